/*
 * Drives the app's login flows end to end: each test plays text steps (game bridge calls, clicks,
 * typing, waits, intent results) and checks the returned transcript, the recording game server's
 * requests and users, and values stored on the device. Transcript lines mark the screen on top
 * ("top:"), toasts, launched intents and callbacks into the game ("game <-"). The private helpers
 * parse the last loginCb reply out of a transcript, find the last server request to a path, read
 * the URL shown in a dialog's web view and count occurrences. startApp reads the running test's
 * name so four tests can put other string resources and server settings in place before the app
 * starts, through the Settings shadow this class installs.
 */
package com.lg.starboom.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cocos.game.MxBridgeUtil;
import com.google.firebase.auth.FirebaseAuth;
import com.lg.starboom.R;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.host.AppTest;
import com.lg.starboom.host.Settings;
import com.lg.starboom.login.dialog.TermsDialog;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

/** Every login path from the game's gameLogin call, and the checks they rest on. */
@Config(shadows = Settings.class)
public class LoginTest extends AppTest {
    /**
     * Calls gameLogin with an empty first argument and loginCb as the callback name; replies come
     * back as "game <- loginCb('...')" lines, which reply() parses.
     */
    private static final String LOGIN = "call gameLogin \"\" loginCb";
    /**
     * Gives the running test's method name, which startApp switches on to pick per-test settings.
     */
    @Rule
    public TestName name = new TestName();

    /** Builds with other settings, by test: put before the start, as such a build has them. */
    @Override
    public void startApp() {
        // Tests not named here match no case, so they run with the build's own resources and the
        // server's default config.
        switch (name.getMethodName()) {
            case "loginUiOtherThanZeroLogsInAsGuestAtOnce":
                Settings.values.put(R.string.sg_login_ui, "1");
                // The server config is changed as well as the resource, so the compliance popup is
                // switched off for this build too.
                host.server.config.put("IsShowCompliancePopup", "0");
                break;
            case "qooBuildInChinaRepliesAtOnceThroughQoo":
                Settings.values.put(R.string.sg_play_type, "qoo");
                // The server reports the country as CN, which the qoo test needs for its direct
                // store path; the abroad qoo test below keeps the server's default country.
                host.server.countryIso = "CN";
                break;
            case "qooBuildAbroadLogsInAsUsualAndBindsQoo":
                Settings.values.put(R.string.sg_play_type, "qoo");
                break;
            case "sgLoginTrueSignsOutWithoutLoginDialog":
                Settings.values.put(R.string.sg_login, "true");
                break;
        }
        // Runs only after the values are put, because the app reads these resources and server
        // settings as it starts.
        super.startApp();
    }

    @Test
    public void termsDialogAsksForBothBoxesAndShowsTheDocuments() throws Exception {
        // GoOn_terms is clicked with no box ticked and again with only the user agreement ticked,
        // so exactly two refusal toasts appear and the dialog stays on top with its four labels.
        has(steps(LOGIN), "top: TermsDialog");
        String out = steps("click GoOn_terms", "click click_UserAgreement_terms", "click GoOn_terms");
        assertEquals(2, count(out, "toast: Please agree to the User Agreement and the Privacy Policy"));
        assertTrue(out.endsWith("top: TermsDialog [User Agreement, Privacy Policy, Agree to all, Continue]\n"));

        has(steps("click UserAgreement_terms"), "top: PrivacyDialog [User Agreement]");
        // The document dialog loads the URL from the server config with "?Language=en" appended.
        assertEquals(host.server.config.getString("UserAgreementUrl") + "?Language=en", page());
        has(steps("click p_black"), "top: TermsDialog");
        has(steps("click PrivacyServices_term"), "top: PrivacyDialog [Privacy Policy]");
        assertEquals(host.server.config.getString("PrivacyUrl") + "?Language=en", page());
        has(steps("back"), "top: TermsDialog");
        // OnePlay stays "Nul" while the terms are unaccepted; it becomes "false" once Continue
        // succeeds below.
        assertEquals("Nul", MMKVUtils.getInstance().getDev("OnePlay"));

        // the user agreement tick was kept across the documents
        out = steps("click click_PrivacyServices_term", "click GoOn_terms");
        // Ticking the privacy box alone is enough here, since the user agreement tick survived
        // opening and closing both documents.
        assertFalse(out.contains("toast:"));
        has(out, "top: LoginDialog [Guest, Google, Facebook, Email, Privacy Policy, User Agreement]");
        assertEquals("false", MMKVUtils.getInstance().getDev("OnePlay"));
        has(steps("click l_user"), "top: PrivacyDialog [User Agreement]");
        has(steps("click p_black"), "top: LoginDialog");
    }

    @Test
    public void guestSignsInTheDevicesGuestAccount() throws Exception {
        steps(LOGIN, "click OneClick_terms");
        // OneClick_terms leaves the login box ticked, so this first l_privacy_img click clears it;
        // each of the three sign-in buttons is then refused with a toast, with no intent, game
        // callback or login request.
        String out = steps("click l_privacy_img", "click l_guest", "click l_google", "click l_facebook");
        assertEquals(3, count(out, "toast: Please tick the box to agree"));
        assertFalse(out.contains("intent:") || out.contains("game <-"));
        assertTrue(host.server.requests.stream().noneMatch(r -> r.path.startsWith("/api/login")));

        // Clicking the box again ticks it, and the guest login goes through.
        JSONObject reply = reply(steps("click l_privacy_img", "click l_guest"));
        assertTrue(reply.getBooleanValue("result"));
        assertEquals("Guest", reply.getString("userType"));
        assertEquals("US", reply.getString("local"));
        assertEquals(Boolean.FALSE, reply.get("bindEmail"));
        assertFalse(reply.getString("userSign").isEmpty());
        GameServer.Req login = last("/api/login/firebase");
        assertTrue(login.signOk);
        assertEquals("guest", login.fields.getString("LoginType"));
        assertEquals(reply.getString("userId"), login.fields.getString("FirebaseUserId"));
        // The Firebase user's email is built from the stored device id and the guest mail domain,
        // so a later guest login on this device reaches the same account.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().toString()
                .contains("email=" + MMKVUtils.getInstance().getDev("devID") + "@guest-mail.example"));
        has(steps("call getlogintype \"\" typeCb"), "game <- typeCb('{\"loginType\":\"Guest\",\"result\":true}');");

        // signed out and in again: the same guest account
        out = steps("call GaltetecSdk.onLoginOut", "call getlogintype \"\" typeCb");
        has(out, "game.onLoginSignOut()");
        has(out, "\"loginType\":\"Nul\"");
        has(steps("call GaltetecSdk.onSwitchLogin"), "top: LoginDialog");
        assertEquals(reply.getString("userId"), reply(steps("click l_guest")).getString("userId"));
        // The same userId and a single server user show the guest account was reused rather than
        // created again.
        assertEquals(1, host.server.users.size());
    }

    @Test
    public void googleAndFacebookSignInTheirAccounts() throws Exception {
        steps(LOGIN, "click OneClick_terms");
        String out = steps("click l_google");
        has(out, "intent: com.google.android.gms.auth.GOOGLE_SIGN_IN");
        // Cancelling the Google sign-in intent gives exactly {"result":false}, a toast, and no
        // dialog left on top.
        out = steps("result cancel");
        assertEquals("{\"result\":false}", reply(out).toJSONString());
        has(out, "toast: Login failed. Please try again.");
        assertTrue(out.endsWith("top: AppActivity []\n"));

        JSONObject alice = reply(steps("call GaltetecSdk.onSwitchLogin", "click l_google", "result ok alice"));
        assertEquals("Google", alice.getString("userType"));
        assertEquals("google", last("/api/login/firebase").fields.getString("LoginType"));
        has(steps("call getlogintype \"\" typeCb"), "\"loginType\":\"Google\"");

        has(steps("call GaltetecSdk.onSwitchLogin", "click l_facebook"), "intent: com.facebook.LOGIN");
        JSONObject bob = reply(steps("result ok bob"));
        assertEquals("Facebook", bob.getString("userType"));
        assertEquals("facebook", last("/api/login/firebase").fields.getString("LoginType"));
        has(steps("call getlogintype \"\" typeCb"), "\"loginType\":\"Facebook\"");
        assertNotEquals(alice.getString("userId"), bob.getString("userId"));
        assertNotEquals(alice.getString("userSign"), bob.getString("userSign"));

        out = steps("call GaltetecSdk.onSwitchLogin", "click l_facebook", "result cancel");
        assertFalse(reply(out).getBooleanValue("result"));
        has(out, "toast: Login failed. Please try again.");
        JSONObject again = reply(steps("call GaltetecSdk.onSwitchLogin", "click l_google", "result ok alice"));
        assertEquals(alice.getString("userId"), again.getString("userId"));
        assertEquals(2, host.server.users.size());
    }

    @Test
    public void emailLogsInOrCreatesAndRefusesBadInput() throws Exception {
        steps(LOGIN, "click OneClick_terms", "click l_email");
        // Five login attempts give five different toasts: empty email, missing password, short
        // password "abc", a guest-domain address, and an address with no account yet. Only two of
        // them send a false reply to the game, and none reaches the server's login paths.
        String out = steps("click c_login", "type c_email dave@example.com", "click c_login",
                "type c_pass abc", "click c_login", "type c_email x@guest-mail.example", "type c_pass secret1", "click c_login",
                "type c_email dave@example.com", "click c_login");
        has(out, "toast: Please enter a valid email address.");
        has(out, "toast: Please enter your password.");
        has(out, "toast: Password is too short.");
        has(out, "toast: Could not create an account with this email.");
        has(out, "toast: Wrong email or password."); // no such account yet
        assertEquals(2, count(out, "game <- loginCb('{\"result\":false}');"));
        assertTrue(host.server.requests.stream().noneMatch(r -> r.path.startsWith("/api/login")));

        // Creating an account through the c_creat form logs in at once as an Email user.
        out = steps("click c_creat", "type c_email_c dave@example.com", "type c_pass_c secret1", "click c_yes_c");
        JSONObject dave = reply(out);
        assertEquals("Email", dave.getString("userType"));
        assertEquals("email", last("/api/login/firebase").fields.getString("LoginType"));
        has(steps("call getlogintype \"\" typeCb"), "\"loginType\":\"Email\"");

        // the remembered address and password fill the form; a wrong password, then the right one
        out = steps("call GaltetecSdk.onSwitchLogin", "click l_email");
        // The remembered address and password fill the form, shown in the dialog's label list.
        has(out, "top: EmailLoginDialog [dave@example.com, secret1,");
        out = steps("type c_pass wrong11", "click c_login");
        has(out, "toast: Wrong email or password.");
        assertFalse(reply(out).getBooleanValue("result"));
        assertEquals(dave.getString("userId"), reply(steps("type c_pass secret1", "click c_login")).getString("userId"));

        out = steps("call GaltetecSdk.onSwitchLogin", "click l_email", "click c_creat",
                "type c_email_c dave@example.com", "type c_pass_c secret2", "click c_yes_c");
        has(out, "toast: This email is already in use or cannot be bound.");
        assertFalse(out.contains("game <-"));
        JSONObject erin = reply(steps("type c_email_c erin@example.com", "click c_yes_c"));
        assertNotEquals(dave.getString("userId"), erin.getString("userId"));
        assertEquals(2, host.server.users.size());

        // "remember" unticked: the password is not kept on the device
        out = steps("call GaltetecSdk.onSwitchLogin", "click l_email", "click c_numpass", "type c_email dave@example.com",
                "type c_pass secret1", "click c_login");
        assertEquals(dave.getString("userId"), reply(out).getString("userId"));
        assertEquals("Nul", MMKVUtils.getInstance().getDev("Passnum"));
    }

    @Test
    public void deletedAndBannedAccountsShowBannedDialog() throws Exception {
        String uid = guest();
        GameServer.User user = host.server.users.values().iterator().next();
        // The flag is set directly on the server's user record; the client still sends the same
        // FirebaseUserId, and the server answers with code 3010.
        user.deleted = true;
        String out = steps("call GaltetecSdk.onSwitchLogin", "click l_guest");
        assertEquals(uid, last("/api/login/firebase").fields.getString("FirebaseUserId"));
        assertFalse(reply(out).getBooleanValue("result"));
        has(out, "game.onLoginFail[3010,");
        has(out, "top: BannedDialog [This account has been deleted., " + user.userId + ", Exit game, Sign out]");

        out = steps("click f_id");
        has(out, "toast: ID copied.");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the account's userId as text, compared here as a string.
        assertEquals("" + user.userId, clip.getPrimaryClip().getItemAt(0).getText().toString());
        out = steps("click f_numout");
        has(out, "game.onLoginSignOut()");
        has(out, "top: LoginDialog");

        user.deleted = false;
        // A banned account gives 3011 instead, and the dialog's first label comes from the
        // label_banned resource.
        user.banned = true;
        out = steps("click l_guest");
        assertFalse(reply(out).getBooleanValue("result"));
        has(out, "game.onLoginFail[3011,");
        has(out, "top: BannedDialog [" + host.top().getString(R.string.label_banned) + ", " + user.userId + ", Exit game, Sign out]");
    }

    @Test
    public void autoLoginCountsDownAndLogsInWithTheStoredToken() throws Exception {
        String uid = guest();
        String token = MMKVUtils.getInstance().getDev("userToken");
        // Waiting 2100 ms gets past the two-second guard on repeated gameLogin calls, so the next
        // LOGIN is handled.
        steps("wait 2100");
        String out = steps(LOGIN);
        // With a stored login the countdown dialog appears at 3 and drops by one each 1000 ms; the
        // token login is only sent when it ends, 3000 ms after the call.
        has(out, "top: ActivionDialog [Account:Guest, 3, Switch account]");
        has(steps("wait 1000"), "top: ActivionDialog [Account:Guest, 2,");
        has(steps("wait 1000"), "top: ActivionDialog [Account:Guest, 1,");
        assertTrue(host.server.requests.stream().noneMatch(r -> r.path.equals("/api/login/token")));
        JSONObject reply = reply(out = steps("wait 1000"));
        assertTrue(out.endsWith("top: AppActivity []\n"));
        assertTrue(reply.getBooleanValue("result"));
        assertEquals(uid, reply.getString("userId"));
        assertEquals("Guest", reply.getString("userType"));
        // The stored token is sent as the request's authorization, and the token in the reply
        // becomes the new stored one.
        assertEquals(token, last("/api/login/token").authorization);
        assertEquals(MMKVUtils.getInstance().getDev("userToken"), reply.getString("token"));
        has(steps("call getlogintype \"\" typeCb"), "\"loginType\":\"Guest\"");

        // "switch" stops the countdown, signs out and shows LoginDialog
        steps("wait 2100");
        // Counts token logins before switching, so the 4000 ms wait can prove the stopped
        // countdown sent no further token login.
        int tokenLogins = (int) host.server.requests.stream().filter(r -> r.path.equals("/api/login/token")).count();
        out = steps(LOGIN, "click a_swfitch");
        has(out, "game.onLoginSignOut()");
        assertTrue(out.endsWith("top: LoginDialog [Guest, Google, Facebook, Email, Privacy Policy, User Agreement]\n"));
        out = steps("wait 4000");
        assertFalse(out.contains("game <-"));
        assertEquals(tokenLogins, host.server.requests.stream().filter(r -> r.path.equals("/api/login/token")).count());
        assertEquals("Nul", MMKVUtils.getInstance().getDev("loginType"));
    }

    @Test
    public void unknownOrBannedTokenEndsTheAutoLogin() throws Exception {
        guest();
        host.server.users.values().iterator().next().banned = true;
        steps("wait 2100");
        String out = steps(LOGIN, "wait 3000");
        // Token login for a banned account returns 3011 and shows BannedDialog rather than signing
        // out.
        assertEquals(3011, last("/api/login/token").code);
        has(out, "top: BannedDialog");

        // a token the server does not know (403) signs out; the game hears of it through onLoginSignOut
        MMKVUtils.getInstance().setDev("userToken", "unknown-token");
        steps("wait 2100");
        out = steps(LOGIN, "wait 3000");
        // A token the server does not know gives 403: a toast, sign-out, a false reply, and both
        // loginType and userToken reset to "Nul".
        assertEquals(403, last("/api/login/token").code);
        has(out, "toast: token invalid");
        has(out, "game.onLoginSignOut()");
        has(out, "game <- loginCb('{\"result\":false}');");
        assertEquals("Nul", MMKVUtils.getInstance().getDev("loginType"));
        assertEquals("Nul", MMKVUtils.getInstance().getDev("userToken"));
    }

    @Test
    public void recreatedGameClosesTheDialogOnTopAndCanLogInAgain() throws Exception {
        has(steps(LOGIN), "top: TermsDialog");
        assertTrue(steps("recreate").endsWith("top: AppActivity []\n"));
        // The wait is needed again because recreating does not lift the two-second guard on
        // gameLogin.
        steps("wait 2100");
        has(steps(LOGIN), "top: TermsDialog");
    }

    @Test
    public void secondGameLoginWithinTwoSecondsIsIgnored() throws Exception {
        MxBridgeUtil.gameLogin("", "loginCb");
        MxBridgeUtil.gameLogin("", "loginCb");
        // "wait 0" lets work the two direct calls queued run; only one TermsDialog results.
        steps("wait 0");
        assertEquals(1, host.top().getFragmentManager().getFragments().stream().filter(f -> f instanceof TermsDialog).count());
        steps("wait 2100");
        steps(LOGIN);
        // After the guard has passed, a new call adds a second TermsDialog while the first stays,
        // so the count is 2.
        assertEquals(2, host.top().getFragmentManager().getFragments().stream().filter(f -> f instanceof TermsDialog).count());
    }

    @Test
    public void loginUiOtherThanZeroLogsInAsGuestAtOnce() throws Exception {
        String out = steps(LOGIN);
        assertFalse(out.contains("Dialog"));
        JSONObject reply = reply(out);
        assertEquals("Guest", reply.getString("userType"));
        assertEquals("guest", last("/api/login/firebase").fields.getString("LoginType"));
        has(steps("call getlogintype \"\" typeCb"), "\"loginType\":\"Guest\"");
    }

    @Test
    public void qooBuildInChinaRepliesAtOnceThroughQoo() throws Exception {
        String out = steps(LOGIN);
        assertFalse(out.contains("Dialog"));
        assertTrue(reply(out).getBooleanValue("result"));
        // In China the qoo build skips all dialogs and logs in through /api/login/third with Type
        // qoo.
        GameServer.Req third = last("/api/login/third");
        assertEquals("qoo", third.fields.getString("Type"));
        assertEquals("qoo-stand-in-user", third.fields.getString("ThirdUserId"));
        has(out, "toast: This version uses your store account");
        // no 2 s guard here, and no account switching
        assertTrue(reply(steps(LOGIN)).getBooleanValue("result"));
        out = steps("call GaltetecSdk.onSwitchLogin");
        has(out, "toast: This version uses your store account");
        assertFalse(out.contains("game.onLoginSignOut()") || out.contains("LoginDialog"));
    }

    /**
     * Abroad the qoo build uses the usual guest login, then binds qoo to the Firebase user through
     * bindThirdUser, and never calls /api/login/third.
     */
    @Test
    public void qooBuildAbroadLogsInAsUsualAndBindsQoo() throws Exception {
        String uid = guest();
        GameServer.Req bind = last("/api/user/bindThirdUser");
        assertEquals(uid, bind.fields.getString("FirebaseUserId"));
        assertEquals("qoo", bind.fields.getString("Type"));
        assertTrue(host.server.requests.stream().noneMatch(r -> r.path.equals("/api/login/third")));
    }

    @Test
    public void sgLoginTrueSignsOutWithoutLoginDialog() throws Exception {
        guest();
        steps("wait 2100");
        String out = steps(LOGIN, "click a_swfitch");
        has(out, "game.onLoginSignOut()");
        assertTrue(out.endsWith("top: AppActivity []\n"));
        out = steps("call GaltetecSdk.onSwitchLogin");
        has(out, "game.onLoginSignOut()");
        assertTrue(out.endsWith("top: AppActivity []\n"));
    }

    /** Accepts the terms and logs in as guest; returns the game's userId. */
    private String guest() throws Exception {
        // Accepts the terms with OneClick_terms and logs in as guest, failing the test if the
        // reply is not a success.
        JSONObject reply = reply(steps(LOGIN, "click OneClick_terms", "click l_guest"));
        assertTrue(reply.getBooleanValue("result"));
        return reply.getString("userId");
    }

    /** The last login reply the game received. */
    private static JSONObject reply(String out) {
        String tag = "game <- loginCb('";
        // Takes the last tag in the transcript, then the text up to the first "');" after it.
        // Example: "game <- loginCb('{"result":false}');" gives {"result":false}. If there is no
        // reply, the test fails and the message shows the whole transcript.
        int at = out.lastIndexOf(tag);
        assertTrue("no login reply in:\n" + out, at >= 0);
        return JSON.parseObject(out.substring(at + tag.length(), out.indexOf("');", at)));
    }

    private GameServer.Req last(String path) {
        GameServer.Req found = null;
        // Keeps overwriting found, so the result is the last request to that exact path in the
        // server's request order; with no match the test fails.
        for (GameServer.Req r : host.server.requests) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        assertTrue("no request " + path, found != null);
        return found;
    }

    private String page() {
        // Reads the p_webView of the dialog the host reports as current and returns the URL it
        // last loaded, through Robolectric's WebView shadow.
        WebView web = host.dialog().getDialog().findViewById(R.id.p_webView);
        return shadowOf(web).getLastLoadedUrl();
    }

    private static void has(String out, String text) {
        // Fails with the missing text and the whole transcript, so a failure shows what the app
        // actually printed.
        assertTrue("no " + text + " in:\n" + out, out.contains(text));
    }

    private static int count(String out, String text) {
        // Counts non-overlapping occurrences. The text is quoted so characters like "(" or "."
        // match literally, and limit -1 keeps trailing empty pieces. Example: "a X b X" split on
        // "X" gives "a ", " b ", "", so 3 - 1 = 2.
        return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }
}
