/*
 * Drives the user centre through the AppTest host's scripted steps. Each step returns a transcript
 * of the top screen, toasts and calls into the game, and each test checks that transcript together
 * with the requests the host's GameServer recorded. Most tests log in first through guest(), which
 * passes the terms screen and taps the guest button. Server user 10001 is the account that first
 * login gets, and tests edit its email, banned and deleted fields directly to steer what the
 * centre loads. open() waits 2 s before each later open because a call closer than that to the
 * last one is dropped.
 */
package com.lg.starboom.login.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cocos.game.MxBridgeUtil;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.host.AppTest;
import com.lg.starboom.host.Settings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.annotation.Config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The user centre (openusercenter) and its account flows, after a guest, email, Google or Facebook login. */
@Config(shadows = Settings.class)
public class UserCenterTest extends AppTest {
    /**
     * Gives startApp the running test's name, so a test can change a setting before the app
     * starts.
     */
    @Rule
    public final TestName name = new TestName();

    @Override
    public void startApp() {
        // Only tests whose names end in WhenSgLoginIsTrue set sg_login to true, and it is put in
        // place before super.startApp() so the app starts with it.
        if (name.getMethodName().endsWith("WhenSgLoginIsTrue")) {
            Settings.values.put(R.string.sg_login, "true");
        }
        super.startApp();
    }

    @Test
    public void theCentreOpensOnlyAfterALoginOnceIn2sAndBackClosesIt() throws Exception {
        // With no login the centre does not open, and the next line checks that no status request
        // was sent.
        assertFalse(steps("call openusercenter uc").contains("top: UserInfoDialog"));
        assertEquals(0, requests("/api/user/status"));
        guest();
        String out = steps("call openusercenter uc");
        // A guest's centre shows the guest name, the account type with its state, the id 10001 and
        // the bind-email entry; each text comes from resources through s().
        assertTrue(out, out.contains("top: UserInfoDialog [" + s(R.string.guset_tx_tip) + " " + s(R.string.user_number) + ", "
                + s(R.string.guset_tx_tip) + "/" + s(R.string.user_st_no) + ", 10001, " + s(R.string.bing_email) + ","));
        // Each centre that opens asks /api/user/status once, so the count grows by one per open.
        assertEquals(1, requests("/api/user/status"));
        assertTrue(steps("back").endsWith("top: AppActivity []\n"));
        // Waiting 2000 ms puts the next calls past the 2 s window that started with the first
        // open.
        steps("wait 2000");
        // the second of two calls at once comes within 2 s: it is ignored
        MxBridgeUtil.openusercenter("uc");
        MxBridgeUtil.openusercenter("uc");
        // wait 0 runs the work queued by both calls before the counts are read.
        steps("wait 0");
        // Two status requests in all: one from the first open and one from the first call of the
        // pair, while the ignored call sent none.
        assertEquals(2, requests("/api/user/status"));
        // Only one UserInfoDialog is attached, so the ignored call added no second dialog.
        assertEquals(1, host.top().getFragmentManager().getFragments().stream().filter(f -> f instanceof UserInfoDialog).count());
    }

    @Test
    public void aGuestBindsAnEmailToItsOwnAccount() throws Exception {
        // Keeps the guest's userId from its login reply, for comparison after the bind.
        String uid = userId(guest());
        // Opens the bind flow: the bind entry, the address, then confirm, which leads to the code
        // dialog that bind() fills in.
        steps("call openusercenter uc", "click u_bing", "type b_email me@mail.example", "click b_email_yes");
        String out = bind("me@mail.example");
        assertTrue(out, out.contains("toast: " + s(R.string.bing_tip_y)));
        // the guest's own account now has the address and password
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        // After a reopen the bound address replaces the guest label, and the state shows as bound.
        assertTrue(open().contains("top: UserInfoDialog [me@mail.example, " + s(R.string.email_tx_tip) + "/" + s(R.string.user_st_yes)));
        // Switches account and logs back in with the bound address and the password bind() set;
        // the reply carries the guest's userId.
        out = steps("click u_swftch", "click l_email", "type c_email me@mail.example", "type c_pass secret1", "click c_login");
        assertEquals(uid, userId(out));
    }

    @Test
    public void bindingChecksTheAddressTheCountdownTheCodeAndThePasswords() throws Exception {
        guest();
        steps("call openusercenter uc", "click u_bing", "type b_email mail.example");
        // The address mail.example is refused with error5, and BingCodeDialog stays on top.
        assertTrue(steps("click b_email_yes").contains("toast: " + s(R.string.error5) + "\ntop: BingCodeDialog"));
        steps("type b_email me@mail.example", "click b_email_yes");
        // Two taps within the countdown send one code between them; after 60 s the button shows
        // bing_code_tip1 again and a tap sends the next code.
        assertTrue(steps("click b_code").contains(s(R.string.bing_code_tip2)));
        steps("click b_code");
        assertEquals(1, requests("/api/user/sendEmailCode"));
        assertTrue(steps("wait 60000").contains(s(R.string.bing_code_tip1)));
        steps("click b_code");
        assertEquals(2, requests("/api/user/sendEmailCode"));
        // With no code typed, confirm is refused with error2.
        assertTrue(steps("click b_code_yes").contains("toast: " + s(R.string.error2)));
        // With a code but the password 12345, confirm is refused with error4.
        assertTrue(steps("type b_code_et 1", "type b_pass 12345", "click b_code_yes").contains("toast: " + s(R.string.error4)));
        // Passwords that differ give error3, and none of these refusals reached
        // /api/user/checkEmailCode.
        assertTrue(steps("type b_pass secret1", "type b_pass_y secret2", "click b_code_yes").contains("toast: " + s(R.string.error3)));
        assertEquals(0, requests("/api/user/checkEmailCode"));
        // With matching passwords and the code 1, confirm fails with error1, and user 10001 keeps
        // an empty email.
        assertTrue(steps("type b_pass_y secret1", "click b_code_yes").contains("toast: " + s(R.string.error1)));
        assertEquals("", host.server.users.get(10001).email);
    }

    @Test
    public void anEmailLoginBindsThroughTheCodeThenSetsThePasswordOfItsAddress() throws Exception {
        // Creates an email account from the login dialog; the new account is again user 10001.
        steps("call gameLogin \"\" f", "click OneClick_terms", "click l_email", "click c_creat", "type c_email_c em@mail.example",
                "type c_pass_c secret1", "click c_yes_c");
        String out = open();
        // An email account's centre shows the email type as bound even before a second address is
        // bound.
        assertTrue(out, out.contains("top: UserInfoDialog [" + s(R.string.email_tx_tip) + "/" + s(R.string.user_st_yes) + ", 10001, " + s(R.string.bing_email)));
        steps("click u_bing", "type b_email em2@mail.example", "click b_email_yes");
        assertTrue(bind("em2@mail.example").contains("toast: " + s(R.string.bing_tip_y)));
        out = open();
        // After em2 is bound the centre shows that address and offers user_setPass, which u_bing
        // now opens.
        assertTrue(out, out.contains("top: UserInfoDialog [em2@mail.example, ") && out.contains(s(R.string.user_setPass)));
        assertTrue(steps("click u_bing").contains("top: SetPassDialog [em@mail.example, "));
        // Typing the bound em2 in place of the login address is refused with setpass_error.
        assertTrue(steps("type s_email em2@mail.example", "click s_yes").contains("toast: " + s(R.string.setpass_error)));
        out = steps("type s_email em@mail.example", "click s_yes");
        // Setting the password signs the player out: the game hears onLoginSignOut and Firebase
        // has no current user.
        assertTrue(out, out.contains("toast: " + s(R.string.setpass_yes)) && out.contains("game.onLoginSignOut()"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aGoogleUserLogsInAgainThenBinds() throws Exception {
        // result ok alice completes the Google sign-in as the account alice.
        String out = steps("call gameLogin \"\" f", "click OneClick_terms", "click l_google", "result ok alice", "call openusercenter uc");
        assertTrue(out, out.contains("top: UserInfoDialog [" + s(R.string.google_tx_name) + " " + s(R.string.user_number) + ", "
                + s(R.string.email_tx_tip) + "/" + s(R.string.user_st_yes) + ", 10001, " + s(R.string.bing_email)));
        // Binding first asks for a re-login, and a cancelled pick leaves ReLoginDialog on top.
        assertTrue(steps("click u_bing", "click r_relogin", "result cancel").contains("top: ReLoginDialog"));
        // after the cancelled pick, a plain Google login signs in
        out = steps("click r_calcle", "call GaltetecSdk.onSwitchLogin", "click l_google", "result ok alice");
        // The login reply passed to the game's callback f carries result true.
        assertTrue(out, out.contains("game <- f('{") && out.contains("\"result\":true"));
        // wait 2100 passes the 2 s window since the last open; a re-login as the same account then
        // leads on to BingCodeDialog.
        assertTrue(steps("wait 2100", "call openusercenter uc", "click u_bing", "click r_relogin", "result ok alice").contains("top: BingCodeDialog"));
        steps("type b_email al@mail.example", "click b_email_yes");
        assertTrue(bind("al@mail.example").contains("toast: " + s(R.string.bing_tip_y)));
        assertTrue(open().contains("top: UserInfoDialog [al@mail.example, "));
    }

    @Test
    public void aFacebookUserLogsInAgainAsItselfThenBinds() throws Exception {
        steps("call gameLogin \"\" f", "click OneClick_terms", "click l_facebook", "result ok alice", "call openusercenter uc",
                "click u_bing", "click r_relogin");
        // A re-login as bob is refused with Firebase's mismatch message, and ReLoginDialog stays
        // for another try.
        String out = steps("result ok bob");
        assertTrue(out, out.contains("do not correspond to the previously signed in user") && out.contains("top: ReLoginDialog"));
        assertTrue(steps("click r_relogin", "result ok alice").contains("top: BingCodeDialog"));
        steps("type b_email al@mail.example", "click b_email_yes");
        assertTrue(bind("al@mail.example").contains("toast: " + s(R.string.bing_tip_y)));
        // The bound address lands on user 10001's server record.
        assertEquals("al@mail.example", host.server.users.get(10001).email);
    }

    @Test
    public void setPasswordIsRefusedToAGuestUntilLgSetpassIsOnThenSendsTheAddressUnchecked() throws Exception {
        guest();
        // With an email on the server record, u_bing becomes the set-password entry, and a guest
        // is refused it with bing_error.
        host.server.users.get(10001).email = "me@mail.example";
        String out = open() + steps("click u_bing");
        assertTrue(out, out.contains("toast: " + s(R.string.bing_error) + "\ntop: UserInfoDialog"));
        // Publishing lg_setpass as true lifts the refusal; wait 0 runs the queued work before the
        // next click.
        FirebaseRemoteConfig.publish("lg_setpass", true);
        steps("wait 0", "click u_bing", "type s_email " + MMKVUtils.getInstance().getDev("devID") + "@guest-mail.example");
        out = steps("click s_yes");
        assertTrue(out, out.contains("toast: " + s(R.string.setpass_yes)) && out.contains("game.onLoginSignOut()"));
    }

    @Test
    public void deletingNeedsABoundEmailAndItsCodeThenTheUsersNextLoginIsRefused() throws Exception {
        guest();
        // Without a bound email, the delete entry is refused with error6.
        assertTrue(steps("call openusercenter uc", "click u_dele").contains("toast: " + s(R.string.error6)));
        host.server.users.get(10001).email = "me@mail.example";
        // Reopening loads the email that was just put on the server.
        open();
        assertTrue(steps("click u_dele", "click d_dele", "click d_code_get").contains("top: DeleCodeDialog"));
        // The code for deleting is the last request sent, and it carries Type userdel.
        assertEquals("userdel", host.server.requests.get(host.server.requests.size() - 1).fields.getString("Type"));
        // An empty code gives error2; the code 1 on the next line gives error1.
        assertTrue(steps("click d_code_yes").contains("toast: " + s(R.string.error2)));
        assertTrue(steps("type d_code 1", "click d_code_yes").contains("toast: " + s(R.string.error1)));
        // code() reads the code the server issued for the address, so this confirm succeeds.
        String out = steps("type d_code " + code("me@mail.example"), "click d_code_yes");
        // Deleting signs the player out and returns to the full LoginDialog with its guest,
        // Google, Facebook and Email entries.
        assertTrue(out, out.contains("toast: " + s(R.string.dele1)) && out.contains("game.onLoginSignOut()") && out.endsWith("top: LoginDialog [" + s(R.string.guset_tx_tip) + ", Google, Facebook, Email, Privacy Policy, User Agreement]\n"));
        assertTrue(host.server.users.get(10001).deleted);
        // The next guest login is refused: the game gets onLoginFail with 3010, and BannedDialog
        // shows dele_tips.
        out = steps("click l_guest");
        assertTrue(out, out.contains("game.onLoginFail[3010, ") && out.contains("top: BannedDialog [" + s(R.string.dele_tips)));
    }

    @Test
    public void switchAccountSignsOutAndShowsTheLoginDialog() throws Exception {
        guest();
        String out = steps("call openusercenter uc", "click u_swftch");
        // Switching account signs out of Firebase as well as the game, then shows LoginDialog.
        assertTrue(out, out.contains("game.onLoginSignOut()") && out.contains("top: LoginDialog"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void switchAccountShowsNoLoginDialogWhenSgLoginIsTrue() throws Exception {
        guest();
        String out = steps("call openusercenter uc", "click u_swftch");
        // With sg_login true the sign-out leaves AppActivity on top, and no login dialog follows.
        assertTrue(out, out.contains("game.onLoginSignOut()") && out.endsWith("top: AppActivity []\n"));
    }

    @Test
    public void serverCodesWhileTheCentreLoadsBanDeleteOrSignOut() throws Exception {
        guest();
        host.server.users.get(10001).banned = true;
        // A banned record makes the centre's load end in BannedDialog with label_banned and the
        // id.
        assertTrue(steps("call openusercenter uc").contains("top: BannedDialog [" + s(R.string.label_banned) + ", 10001"));
        host.server.users.get(10001).banned = false;
        host.server.users.get(10001).deleted = true;
        // A deleted record ends in BannedDialog with dele_tips instead.
        assertTrue(open().contains("top: BannedDialog [" + s(R.string.dele_tips) + ", 10001"));
        host.server.users.get(10001).deleted = false;
        // The token expired makes the status call sign the player out with no centre, and the
        // stored userToken is reset to Nul.
        MMKVUtils.getInstance().setDev("userToken", "expired");
        String out = open();
        assertTrue(out, out.contains("game.onLoginSignOut()") && !out.contains("top: UserInfoDialog"));
        assertEquals("Nul", MMKVUtils.getInstance().getDev("userToken"));
    }

    @Test
    public void onBingEmailHandsTheGameTheBoundEmail() throws Exception {
        guest();
        // With no bound email the game gets an empty onBingEmail; once the server record has an
        // address, the next call hands it over.
        assertTrue(steps("call StarboomManger.onBingEmail").contains("game.onBingEmail[]"));
        host.server.users.get(10001).email = "me@mail.example";
        assertTrue(steps("call StarboomManger.onBingEmail").contains("game.onBingEmail[me@mail.example]"));
    }

    private String guest() throws Exception {
        // The returned transcript holds the login reply that userId() reads.
        return steps("call gameLogin \"\" f", "click OneClick_terms", "click l_guest");
    }

    /** Sends the code, then types it with the password twice and confirms. */
    private String bind(String email) throws Exception {
        // The code is requested first, so that code() finds one for the address.
        steps("click b_code");
        return steps("type b_code_et " + code(email), "type b_pass secret1", "type b_pass_y secret1", "click b_code_yes");
    }

    private String code(String email) {
        return host.server.emailCodes.get(email);
    }

    private static String userId(String out) {
        // Takes the first userId string field found in the transcript; the assertion fails the
        // test when there is none.
        Matcher m = Pattern.compile("\"userId\":\"([^\"]+)\"").matcher(out);
        assertTrue(out, m.find());
        return m.group(1);
    }

    /** Opens the centre as the game does, more than 2 s after the last call. */
    private String open() throws Exception {
        return steps("wait 2000", "call openusercenter uc");
    }

    private String s(int id) {
        // Resource text read through GameConfig, as the screens show it.
        return GameConfig.getInstance().getResourcesStr(id);
    }

    private int requests(String path) {
        // Counts every request recorded for the path since the app started, not only those of the
        // last step.
        return (int) host.server.requests.stream().filter(r -> r.path.equals(path)).count();
    }
}
