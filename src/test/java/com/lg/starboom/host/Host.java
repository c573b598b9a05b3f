/*
 * Drives the app under Robolectric as a scripted session. start launches the splash through its
 * launcher intent. Each step then feeds one line, settles the main looper, the local server and
 * the HTTP workers, and returns the report. Activities sit in a stack of controllers that follows
 * moves into the app's own activities and out to other apps; background marks another app on top
 * until back or a result returns. Output collects lines from the redirected System.out, the
 * listener and game proxies, toasts, tagged logs and the web page. stop undoes the redirect and
 * clears static state.
 */
package com.lg.starboom.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lg.starboom.bean.ConfigBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.StarBoomSplActivity;
import com.zhouyou.http.EasyHttp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Stream;

import gameserver.GameServer;

/**
 * The host of the app under Robolectric: starts the server stand-in, runs the app from its launcher
 * activity, plays steps as the game's script and the player give them, and reports what the game
 * received, the server's lines, toasts, the window on top, the web page on top and the scripts sent to
 * it, started intents and analytics events.
 */
public class Host {
    /**
     * The local game server that tests read and change: config, users, mailed codes and recorded
     * requests.
     */
    public final GameServer server = new GameServer();
    /**
     * Controllers of the app's live activities, oldest first; the last is the one on top.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Synchronized because lines arrive through System.out, which any thread may print to; report
     * copies the list under the same lock.
     */
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());
    /**
     * The real System.out, restored on stop and used by run to print past the filter.
     */
    private final PrintStream console = System.out;
    /**
     * The request an outside activity was started for, paired with resultActivity, until a result
     * step answers it.
     */
    private ShadowActivity.IntentForResult pendingResult;
    private Activity resultActivity;
    /**
     * True while an intent to another app has the app paused and stopped; back or a result brings
     * it back.
     */
    private boolean background;
    /**
     * Counts of toasts and log items already reported, so each report adds only new ones.
     */
    private int toasts;
    private int logs;
    /**
     * The page and URL seen at the last report, so a page line appears only when either changes.
     */
    private WebView page;
    private String pageUrl;

    /** A WebView that reports each script the app sends to the page. */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        /**
         * Scripts from every WebView, drained by report and cleared on stop.
         */
        static final List<String> sent = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The script still runs through the shadow before it is recorded.
            super.evaluateJavascript(script, callback);
            sent.add(script);
        }
    }

    /** Starts the server and the app: the splash, its 3 s, then the game activity it opens. */
    public List<String> start() {
        // The server has to be up before the splash asks it for the config.
        server.start();
        // the app's clock is this machine's at the start; then only steps move it
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Only println(String) is filtered. evalString lines become what the game received, server
        // lines join the output, and all other lines go to the console.
        System.setOut(new PrintStream(console, true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("evalString: ")) {
                    // 12 is the length of "evalString: ".
                    output.add("game <- " + line.substring(12));
                } else if (line != null && line.startsWith("server: ")) {
                    output.add(line);
                } else {
                    super.println(line);
                }
            }
        });
        // Drops anything gathered before launch, so the report starts with the app's own lines.
        output.clear();
        // the device knows the installed app with its signing certificate
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app()).signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        // and has an ANDROID_ID, as every device has
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Built the way the system launches an app, with the launcher action and category, so the
        // splash receives a launcher intent.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), StarBoomSplActivity.class.getName());
        // setup takes the splash through create, start and resume to visible.
        stack.add(Robolectric.buildActivity(StarBoomSplActivity.class, launch).setup());
        settle();
        // The splash's own lines, captured before its timer runs.
        List<String> started = report();
        output.clear();
        // Advancing 3000 ms lets the splash's delay elapse; settle then follows the game activity
        // it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        settle();
        // Wrapping has to wait until the game activity is up. If no callbacks are set yet,
        // watchGame finds nothing to wrap and returns.
        watchGame();
        settle();
        ConfigBean config = GameConfig.getInstance().getConfigBean();
        // Lets tests see from started whether the launch loaded the config.
        output.add(config == null ? "config: not loaded" : "config: loaded, ApiHost " + config.getApiHost());
        started.addAll(report());
        return started;
    }

    /** Stops the server and forgets the app's state, so that the next start is a fresh one. */
    public void stop() {
        // Restoring System.out first keeps later prints out of this host's output.
        System.setOut(console);
        server.stop();
        // Clears the app's singletons and static collections, so the next test's start builds them
        // anew.
        resetStatics();
        Settings.values.clear();
        Page.sent.clear();
    }

    /** Runs one step and returns what it printed. */
    public List<String> step(String line) throws Exception {
        // Each step reports only its own lines, beginning with the step echoed after "> ".
        output.clear();
        output.add("> " + line);
        // At most three words: the step, its first argument and the rest. That lets type and
        // mailcode keep spaces in their text.
        String[] w = line.trim().split("\\s+", 3);
        switch (w[0]) {
            case "call":
                // After the trim, substring(5) skips "call " and leaves the call text.
                call(line.trim().substring(5).trim());
                break;
            case "click":
                View view = find(w[1]);
                view.performClick();
                break;
            case "type":
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "mailcode":
                // The code the server mailed to the address in w[2]; w[1] names the field to fill.
                String code = server.emailCodes.get(w[2]);
                if (code == null) {
                    throw new IllegalArgumentException("no code was mailed to " + w[2]);
                }
                ((EditText) find(w[1])).setText(code);
                break;
            case "back":
                back();
                break;
            case "recreate": // the system re-creates the activity on top, as after a rotation
                stack.get(stack.size() - 1).recreate();
                break;
            case "result":
                // result ok, with an optional account name, answers with data; any other word
                // answers cancelled with none.
                result(w[1].equals("ok"), w.length > 2 ? w[2] : null);
                break;
            case "js":
                // substring(2) drops the word js, leaving the JSON.
                js(line.trim().substring(2).trim());
                break;
            case "wait":
                long ms = Long.parseLong(w[1]);
                // The server's ahead offset and the main looper move by the same ms; wait 0 only
                // runs tasks already due.
                server.ahead += ms;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
                break;
            case "server":
                // Split on every space, unlike w, which holds at most three words.
                operate(line.trim().split("\\s+"));
                break;
            case "remote":
                // For example, remote fb_event true publishes fb_event as true.
                FirebaseRemoteConfig.publish(w[1], Boolean.parseBoolean(w[2]));
                break;
            case "shot":
                shot(w[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        // Every step ends by settling, so its report includes what the app did in response.
        settle();
        return report();
    }

    /** Runs the steps of a file, printing what each gives. */
    public void run(Path steps) throws Exception {
        // The launch lines are printed first, then each step's lines in file order.
        for (String line : start()) {
            console.println(line);
        }
        for (String line : Files.readAllLines(steps)) {
            // Blank lines and lines starting with # are skipped.
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            for (String out : step(line)) {
                console.println(out);
            }
        }
    }

    /**
     * With no activity left, get(-1) throws.
     */
    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The dialog fragment showing on top of the top activity, or null. */
    public DialogFragment dialog() {
        // When several dialogs show, the last matching one in the manager's list is taken.
        DialogFragment found = null;
        for (Fragment f : top().getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded() && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                found = (DialogFragment) f;
            }
        }
        return found;
    }

    /** What the game's operator does on the server: {@code ban <UserId>}, {@code openservice on|off}. */
    private void operate(String[] w) {
        // ban needs a known user id. An unknown id leaves user null and, since w[1] is not
        // openservice, ends in the error below.
        GameServer.User user = w[1].equals("ban") ? server.users.get(Integer.parseInt(w[2])) : null;
        if (user != null) {
            user.banned = true;
        } else if (w[1].equals("openservice")) {
            // the popup after login, for a server whose opening time is a day ahead
            server.openService.fluentPut("OpenServicePopupSwitch", w[2].equals("on") ? 1 : 0)
                    .fluentPut("OpenServiceTimestamp", server.now() + 86400000L);
        } else {
            throw new IllegalArgumentException("no such operation: " + String.join(" ", w));
        }
    }

    /** The window of the dialog on top, or of the top activity. */
    private View root(DialogFragment d) {
        return d != null ? d.getDialog().getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private void call(String text) throws Exception {
        String[] parts = text.split("\\s+", 2);
        // A bare name such as gameLogin targets MxBridgeUtil; a dotted name gives its own class.
        String target = parts[0].contains(".") ? parts[0] : "MxBridgeUtil." + parts[0];
        String cls = target.substring(0, target.lastIndexOf('.'));
        String name = target.substring(target.lastIndexOf('.') + 1);
        // Splits on spaces that have an even number of quotes after them, that is spaces outside
        // quotes. {"level":3} rewardCb gives two arguments; a quoted "a b" stays one.
        String[] args = parts.length > 1 ? parts[1].split("\\s+(?=([^\"]*\"[^\"]*\")*[^\"]*$)") : new String[0];
        // MxBridgeUtil and GaltetecSdk are looked up in com.cocos.game, every other class in the
        // config package.
        Class<?> c = Class.forName(cls.equals("MxBridgeUtil") || cls.equals("GaltetecSdk")
                ? "com.cocos.game." + cls : "com.lg.starboom.config." + cls);
        for (Method m : c.getMethods()) {
            // Methods are matched by name and argument count only; the first one in getMethods
            // order is used.
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                Class<?>[] types = m.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    values[i] = value(types[i], args[i]);
                }
                // Instance methods run on the class's getInstance result.
                Object on = Modifier.isStatic(m.getModifiers()) ? null : c.getMethod("getInstance").invoke(null);
                Object r = m.invoke(on, values);
                // Void methods and null results add no returned line.
                if (r != null) {
                    output.add("returned: " + r);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no method " + target + " with " + args.length + " arguments");
    }

    private Object value(Class<?> type, String arg) {
        // Strips one pair of surrounding quotes; a lone quote character stays as it is.
        String a = arg.length() > 1 && arg.startsWith("\"") && arg.endsWith("\"") ? arg.substring(1, arg.length() - 1) : arg;
        if (type == String.class) {
            return a;
        } else if (type == int.class) {
            return Integer.parseInt(a);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(a);
        } else if (type.isInterface()) {
            // An interface parameter becomes a reporting listener named by the argument text.
            return listener(type, a);
        }
        // Any other type is parsed from the argument as JSON by fastjson.
        return JSON.parseObject(a, type);
    }

    /** A listener that reports each call it gets. */
    private Object listener(Class<?> type, String name) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                // Object's methods are answered by the proxy itself and add no output: identity
                // for equals, 0 for hashCode, and the name for toString.
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : name;
            }
            // A proxy gets null arguments for a method with no parameters, shown as ().
            output.add(name + "." + m.getName() + (a == null ? "()" : Arrays.toString(a)));
            // Every listener method returns null.
            return null;
        });
    }

    /** The game's own callbacks go on as before; the host also reports each call, as the game hears it. */
    private void watchGame() {
        GameConfig config = GameConfig.getInstance();
        try {
            Field f = GameConfig.class.getDeclaredField("gameManagerInterface");
            f.setAccessible(true);
            Object game = f.get(config);
            // Null means the game has not set its callbacks yet; an existing proxy means it is
            // already wrapped, so a second call changes nothing.
            if (game == null || Proxy.isProxyClass(game.getClass())) {
                return;
            }
            // The proxy implements only the first interface the game's class declares.
            Class<?> type = game.getClass().getInterfaces()[0];
            f.set(config, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
                if (m.getDeclaringClass() != Object.class) {
                    output.add("game." + m.getName() + (a == null ? "()" : Arrays.toString(a)));
                }
                // Each call is still passed to the game's own object, and that object's result is
                // returned.
                return m.invoke(game, a);
            }));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private View find(String idName) {
        // Looks the name up among the app's id resources; an unknown name gives 0, which finds no
        // view.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", app());
        DialogFragment d = dialog();
        View v = null;
        // A view in the showing dialog is preferred over one with the same id in the activity
        // below it.
        if (d != null) {
            v = d.getDialog().getWindow().getDecorView().findViewById(id);
        }
        if (v == null) {
            v = top().findViewById(id);
        }
        // A view that is not shown counts as absent, so steps reach only what the player could
        // see.
        if (v == null || !v.isShown()) {
            throw new IllegalArgumentException("no view " + idName + " on top");
        }
        return v;
    }

    private void back() {
        // While another app is on top, back only returns to the app.
        if (background) {
            foreground();
            return;
        }
        DialogFragment d = dialog();
        if (d != null) {
            // Both the down and the up event are sent, as a real key press delivers them.
            d.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            d.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            top().onBackPressed();
        }
    }

    /** Answers the activity that the app last started for a result. */
    private void result(boolean ok, String account) {
        // A result step needs an outside activity that was started for a result.
        if (pendingResult == null) {
            throw new IllegalStateException("no activity waits for a result");
        }
        Intent data = null;
        if (ok) {
            data = new Intent();
            if (account != null) {
                data.putExtra("account", account);
            }
        }
        // pendingResult is cleared before the callback runs, so a request made during the callback
        // can be recorded anew.
        ShadowActivity.IntentForResult asked = pendingResult;
        pendingResult = null;
        shadowOf(resultActivity).callOnActivityResult(asked.requestCode, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        // Brings the app back; foreground does nothing if the app was not away.
        foreground();
    }

    private void js(String json) throws Exception {
        WebView web = webView();
        // The page's JavaScript interface registered as JsSDK receives the JSON through its
        // execMethod.
        Object bridge = shadowOf(web).getJavascriptInterface("JsSDK");
        if (bridge == null) {
            throw new IllegalStateException("the page on top has no JsSDK");
        }
        Method m = bridge.getClass().getMethod("execMethod", String.class);
        // setAccessible lets the call go through when the bridge class is not public.
        m.setAccessible(true);
        m.invoke(bridge, json);
    }

    private WebView webView() {
        View root = root(dialog());
        // The first WebView in the top window, found depth first.
        WebView web = first(root, WebView.class);
        if (web == null) {
            throw new IllegalStateException("no web page on top");
        }
        return web;
    }

    private void shot(String file) throws Exception {
        View root = root(dialog());
        // Each side is at least 1 px, because createBitmap rejects a zero size, as a window has
        // before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(file))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        output.add("shot: " + file);
    }

    /** Runs the app's queued work until it and the server are quiet, following the activities it starts. */
    private void settle() {
        // Counts rounds in a row with nothing moving; four such rounds end the wait.
        int quiet = 0;
        // 400 rounds with 40 ms of sleep each cap the wait at about 16 s of real time plus the
        // work done.
        for (int round = 0; round < 400 && quiet < 4; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = follow();
            try {
                // The real sleep gives server and HTTP threads time to run and post back to the
                // main looper.
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A started or finished activity, server work, an active HTTP worker or a queued
            // main-looper task resets the count.
            boolean busy = moved || server.busy() || requests() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** The app's HTTP calls under way (the EasyHttp stand-in's worker pool). */
    private static int requests() {
        try {
            // The executor field is read by reflection; getActiveCount gives the workers running a
            // task right now.
            Field f = EasyHttp.class.getDeclaredField("executor");
            f.setAccessible(true);
            return ((ThreadPoolExecutor) f.get(EasyHttp.getInstance())).getActiveCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app's own activities that were asked for, drops finished ones; other intents leave the app. */
    private boolean follow() {
        boolean moved = false;
        Application app = RuntimeEnvironment.getApplication();
        // Taken before the intents are drained, so the first outside intent this round can take
        // over the pending result request.
        ShadowActivity.IntentForResult forResult = shadowOf(top()).getNextStartedActivityForResult();
        Intent intent;
        // Drains every intent the app has started since the last round, in order.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            moved = true;
            output.add("intent: " + describe(intent));
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            // An intent belongs to the app if its component, or the activity it resolves to, is in
            // this package.
            boolean own = intent.getComponent() != null && intent.getComponent().getPackageName().equals(app())
                    || info != null && info.activityInfo != null && info.activityInfo.packageName.equals(app());
            if (own) {
                String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info.activityInfo.name;
                try {
                    Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
                    // A top activity that is already finishing is left to the clean-up below
                    // rather than paused again.
                    if (!top().isFinishing()) {
                        stack.get(stack.size() - 1).pause().stop();
                    }
                    // Sets the component explicitly, so the built activity's intent names the
                    // class it was resolved to.
                    intent.setComponent(new ComponentName(app(), name));
                    stack.add(Robolectric.buildActivity(cls, intent).setup());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else if (!background) {
                if (forResult != null) {
                    // The result request is tied to the activity that was on top when the app
                    // left.
                    pendingResult = forResult;
                    resultActivity = top();
                    forResult = null;
                }
                background = true;
                stack.get(stack.size() - 1).pause().stop();
            }
        }
        // Walks from the top down, so a removal does not shift the indexes still to visit.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> gone = stack.remove(i);
                // i equal to the new size means the top was removed. If the app is in front, the
                // one below is started and resumed before the removed one is destroyed.
                if (i == stack.size() && !stack.isEmpty() && !background) {
                    stack.get(stack.size() - 1).start().resume();
                }
                gone.pause().stop().destroy();
                moved = true;
            }
        }
        return moved;
    }

    private void foreground() {
        if (background) {
            background = false;
            stack.get(stack.size() - 1).start().resume();
        }
    }

    private String describe(Intent intent) {
        StringBuilder b = new StringBuilder();
        b.append(intent.getAction() != null ? intent.getAction() : "");
        if (intent.getData() != null) {
            b.append(' ').append(intent.getData());
        }
        if (intent.getComponent() != null) {
            b.append(' ').append(intent.getComponent().getShortClassName());
        }
        if (intent.getPackage() != null) {
            b.append(" package=").append(intent.getPackage());
        }
        if (intent.getExtras() != null) {
            for (String k : intent.getExtras().keySet()) {
                b.append(' ').append(k).append('=').append(intent.getExtras().get(k));
            }
        }
        return b.toString().trim();
    }

    private List<String> report() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // toasts carries on from the last report, so only newly shown toasts are added.
        for (; toasts < shown.size(); toasts++) {
            Toast t = shown.get(toasts);
            TextView tv = t.getView() == null ? null : first(t.getView(), TextView.class);
            // A toast whose view holds no TextView falls back to the latest toast's text.
            output.add("toast: " + (tv != null ? tv.getText() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        }
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logs < items.size(); logs++) {
            ShadowLog.LogItem item = items.get(logs);
            // Only these four log tags count as events; all other logs are left out.
            if (item.tag.equals("Analytics") || item.tag.equals("FairBid") || item.tag.equals("NNGLink") || item.tag.equals("IronSource")) {
                output.add("event: " + item.msg);
            }
        }
        // While away, or with no activity, no window is inspected.
        boolean onTop = !background && !stack.isEmpty();
        DialogFragment d = onTop ? dialog() : null;
        View root = onTop ? root(d) : null;
        WebView web = root == null ? null : first(root, WebView.class);
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        // A page line appears when the WebView or its last loaded URL differs from the last
        // report.
        if (url != null && (web != page || !url.equals(pageUrl))) {
            output.add("page: " + url);
        }
        // The remembered page is updated only when a window was inspected, so coming back from
        // another app to the same page repeats no line.
        if (root != null) {
            page = web;
            pageUrl = url;
        }
        // Scripts from every WebView are reported, not only the top one, and are cleared
        // afterwards.
        for (String script : Page.sent) {
            output.add("page <- " + script);
        }
        Page.sent.clear();
        if (background) {
            output.add("top: (another app)");
        } else if (root != null) {
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            // Names the showing dialog if there is one, else the top activity, followed by its
            // visible texts in view order.
            output.add("top: " + (d != null ? d.getClass().getSimpleName() : top().getClass().getSimpleName()) + " " + texts);
        }
        // Copying under the list's lock keeps an add from another thread from breaking the copy.
        synchronized (output) {
            return new ArrayList<>(output);
        }
    }

    private static void texts(View v, List<String> into) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Blank texts are skipped, and each text kept is trimmed.
            if (t != null && t.toString().trim().length() > 0) {
                into.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    private static <T> T first(View v, Class<T> type) {
        // Depth first, parent before children; the first match wins.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String app() {
        return RuntimeEnvironment.getApplication().getPackageName();
    }

    /** The app keeps its state in singletons; each start begins with none. */
    private static void resetStatics() {
        // The compiled classes of the app's sources, relative to the working directory.
        Path classes = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(classes)) {
            // Each .class path becomes a class name: a/b/C.class gives a.b.C, and nested classes
            // keep their $.
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = classes.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                // Generated resource classes, R and R$…, are skipped.
                if (name.endsWith(".R") || name.contains(".R$")) {
                    continue;
                }
                // Loaded without initializing; reading or setting a static field below does
                // initialize the class.
                Class<?> c = Class.forName(name, false, Host.class.getClassLoader());
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (!Modifier.isStatic(mod)) {
                        continue;
                    }
                    f.setAccessible(true);
                    // Non-final primitive statics go back to false or 0.
                    if (!Modifier.isFinal(mod) && f.getType().isPrimitive()) {
                        f.set(null, f.getType() == boolean.class ? (Object) false : (Object) (byte) 0);
                    } else if (!Modifier.isFinal(mod) && f.getType() == c) {
                        f.set(null, null);
                    } else if (Modifier.isFinal(mod) && Collection.class.isAssignableFrom(f.getType())) {
                        ((Collection<?>) f.get(null)).clear();
                    } else if (Modifier.isFinal(mod) && Map.class.isAssignableFrom(f.getType())) {
                        ((Map<?, ?>) f.get(null)).clear();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in walking, loading or setting ends the test with its cause attached.
            throw new IllegalStateException(e);
        }
    }
}
