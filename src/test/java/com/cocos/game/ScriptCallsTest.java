/*
 * Drives the app through the host's script steps and checks what the SDK sends back to the game
 * and to analytics. Each test passes script lines to steps and gets a text transcript back; reply
 * pulls the JSON that a named game callback received out of that transcript, and lastEvent takes
 * the newest event-collect request from the fake server. The device-id test recomputes the session
 * id with md5 over a time window to show how it is derived.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.host.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDisplay;

import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gameserver.GameServer;

/** The game script's small calls and its events, from the start. */
public class ScriptCallsTest extends AppTest {

    @Test
    public void getsignEchoesTheSignWithThisAppsSigningAndDeviceDetails() throws Exception {
        // The call sends "abc" as data and names signCb as the callback, and the reply echoes that
        // data as md5sign.
        JSONObject r = reply(steps("call getsign abc signCb"), "signCb");
        assertTrue(r.getBoolean("result"));
        assertEquals("abc", r.getString("md5sign"));
        // SHA-1 of the certificate the host installs the app with
        assertEquals("31:90:F4:ED:79:5E:36:63:13:AF:5D:B1:7F:B1:E4:0F:6F:2E:C1:E7", r.getString("sha1"));
        // The remaining fields come from DeviceUtils: the package name, ANDROID_ID, and the
        // versionName and versionCode of the test build.
        assertEquals("com.lg.starboom", r.getString("pkgname"));
        assertEquals("9774d56d682e549c", r.getString("androidid"));
        assertEquals("1.0", r.getString("versionname"));
        assertEquals(1, r.getIntValue("versioncode"));
    }

    @Test
    public void getscreensizeGivesTheWholeDisplayAndTheAppsPart() throws Exception {
        // An empty quoted argument stands for no data; on the default display the real size and
        // the app's size agree.
        JSONObject r = reply(steps("call getscreensize \"\" sizeCb"), "sizeCb");
        assertTrue(r.getBoolean("result"));
        assertEquals(360, r.getIntValue("screenwidth"));
        assertEquals(640, r.getIntValue("screenheight"));
        assertEquals(360, r.getIntValue("screenwidth_bar"));
        assertEquals(640, r.getIntValue("screenheight_bar"));
        // a navigation bar outside the app's part of the display
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(720);
        r = reply(steps("call getscreensize \"\" sizeCb"), "sizeCb");
        // screenheight follows the real display height, while screenheight_bar keeps the app's
        // 640, so the two now differ by 80 pixels.
        assertEquals(720, r.getIntValue("screenheight"));
        assertEquals(640, r.getIntValue("screenheight_bar"));
    }

    @Test
    public void copytoclipboardPutsTheTextUnderCopiedText() throws Exception {
        // The quotes keep the space and the & inside one argument, so the clipboard text matches
        // it exactly.
        steps("call copytoclipboard \"code 42&x\"");
        ClipData clip = host.top().getSystemService(ClipboardManager.class).getPrimaryClip();
        assertEquals("Copied Text", clip.getDescription().getLabel());
        assertEquals("code 42&x", clip.getItemAt(0).getText().toString());
    }

    @Test
    public void openurlStartsAViewIntentForTheUrl() throws Exception {
        String out = steps("call openurl https://example.com/page?a=1");
        // The transcript shows the VIEW intent carrying the URL unchanged, followed by another app
        // at the top.
        assertTrue(out, out.contains("intent: android.intent.action.VIEW https://example.com/page?a=1\ntop: (another app)"));
    }

    @Test
    public void getlogintypeGivesTheStoredLoginType() throws Exception {
        // Before any login the stored type is the marker Nul.
        assertEquals("Nul", reply(steps("call getlogintype \"\" typeCb"), "typeCb").getString("loginType"));
        // Accepting the terms and choosing guest login stores Guest, which the next getlogintype
        // call reads back.
        String out = steps("call gameLogin \"\" loginCb", "click OneClick_terms", "click l_guest", "call getlogintype \"\" typeCb");
        JSONObject r = reply(out, "typeCb");
        assertTrue(r.getBoolean("result"));
        assertEquals("Guest", r.getString("loginType"));
    }

    @Test
    public void onCreateSendsAfActivateAtStart() {
        // started holds the start-up transcript; af_activate must appear for AppsFlyer and then on
        // the very next line for Firebase, with no data fields besides time_lg.
        String out = String.join("\n", started);
        assertTrue(out, Pattern.compile("event: AppsFlyer: af_activate \\{map=Nul, time_lg=\\d+}\n"
                + "event: Firebase: af_activate \\{map=Nul, time_lg=\\d+}").matcher(out).find());
    }

    @Test
    public void afEventSendsTheDataAsValuesToEachAnalytics() throws Exception {
        // Empty data shows as map=Nul; below, each key of a JSON object becomes its own value,
        // e.g. level=3 and name=x, and time_lg is appended in both cases.
        String out = steps("call afEvent lv_up \"\"");
        for (String sdk : new String[]{"AppsFlyer", "Firebase", "Facebook"}) {
            assertTrue(out, out.matches("(?s).*event: " + sdk + ": lv_up \\{map=Nul, time_lg=\\d+}\n.*"));
        }
        out = steps("call afEvent lv_up {\"level\":3,\"name\":\"x\"}");
        for (String sdk : new String[]{"AppsFlyer", "Firebase", "Facebook"}) {
            assertTrue(out, out.matches("(?s).*event: " + sdk + ": lv_up \\{level=3, name=x, time_lg=\\d+}\n.*"));
        }
        // the ad pingbacks never go on to Facebook
        out = steps("call afEvent fyber_rwd_pingback \"\"");
        assertTrue(out.contains("event: Firebase: fyber_rwd_pingback"));
        assertFalse(out.contains("Facebook"));
        // nor does anything once the remote flag fb_event is true (as ConfigUtils.getRemote sets it)
        GameConfig.getInstance().setFbEvent(true);
        out = steps("call afEvent lv_up \"\"");
        assertTrue(out.contains("event: Firebase: lv_up"));
        assertFalse(out.contains("Facebook"));
    }

    @Test
    public void gameEventGoesToAnalyticsAndSignedToTheServerWithASessionFromTheDeviceId() throws Exception {
        String devId = MMKVUtils.getInstance().getDev("devID");
        // DevInfo.init makes devID from a random UUID with its dashes removed, so it is 32
        // lowercase hex digits.
        assertTrue(devId, devId.matches("[0-9a-f]{32}"));
        // the app reads the looper's clock, which only steps move
        long before = SystemClock.uptimeMillis();
        String out = steps("call gameEvent");
        long after = SystemClock.uptimeMillis();
        GameServer.Req r = lastEvent();
        assertTrue(r.signOk);
        assertEquals("EnterGame", r.fields.getString("Action"));
        assertEquals(devId, r.fields.getString("DeviceId"));
        String session = r.fields.getString("SessionId");
        boolean fromDevId = false;
        // The app reads the clock at some point between before and after, so each millisecond in
        // that range is tried until md5(devID + t) matches; e.g. with before 1000 and after 1002
        // the candidates are devID+"1000", devID+"1001" and devID+"1002".
        for (long t = before; t <= after && !fromDevId; t++) {
            fromDevId = md5(devId + t).equals(session);
        }
        assertTrue("SessionId is md5(devID + ms)", fromDevId);
        // The same event goes to AppsFlyer and Firebase, with Action first and the server's
        // SessionId among the fields.
        assertTrue(out, out.contains("event: AppsFlyer: EnterGame {Action=EnterGame"));
        assertTrue(out.contains("event: Firebase: EnterGame {Action=EnterGame"));
        assertTrue(out.contains("SessionId=" + session));
        // the session id stays for the next events
        steps("call gameEvent");
        // Two collect requests in all show the second call also reached the server, and its
        // SessionId must equal the first one.
        assertEquals(2, host.server.requests.stream().filter(q -> q.path.equals("/api/event/collect")).count());
        assertEquals(session, lastEvent().fields.getString("SessionId"));
    }

    /**
     * Reducing to the right-hand element gives the last matching request; with none, the test
     * fails with an AssertionError.
     */
    private GameServer.Req lastEvent() {
        return host.server.requests.stream().filter(q -> q.path.equals("/api/event/collect"))
                .reduce((a, b) -> b).orElseThrow(() -> new AssertionError("no event/collect request"));
    }

    /** What the game's function received. */
    private static JSONObject reply(String out, String func) {
        // The dot does not cross newlines, so the group is the text inside the quotes on the
        // callback's own line, taken greedily up to the last "'); " on that line.
        Matcher m = Pattern.compile("game <- " + func + "\\('(.*)'\\);").matcher(out);
        assertTrue(out, m.find());
        return JSON.parseObject(m.group(1));
    }

    /**
     * Lowercase hex of the MD5 of the string's default-charset bytes, 32 characters long; & 255
     * turns negative bytes into 0–255 so each one prints as two digits.
     */
    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) {
            hex.append(String.format("%02x", b & 255));
        }
        return hex.toString();
    }
}
