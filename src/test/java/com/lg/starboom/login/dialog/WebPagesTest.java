/*
 * Opens each SDK web page from the game's calls, then checks the address loaded into its WebView.
 * js steps pass a func name and params to the page bridge, and the results are read through
 * shadowOf() as the last loaded URL or the last evaluated script. web() finds the WebView under
 * the top dialog or activity. awards() lists the server's reward requests in order. The
 * open-service popup waits on a time request made on another thread, so afterTimeSource() steps
 * the clock until that is settled.
 */
package com.lg.starboom.login.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.host.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

/** The SDK's web pages: work order, bind email, share, the open-service popup and the privacy pages. */
public class WebPagesTest extends AppTest {
    /**
     * Base of the server's page addresses; each expected URL is built on it.
     */
    private static final String PAGE = GameServer.HOST + "page/";
    /**
     * Role passed with each page call; its RoleId r1 shows up in reward requests and in the
     * work-order URL.
     */
    private static final String ROLE = "{\"ServerId\":\"s1\",\"RoleId\":\"r1\",\"RoleName\":\"Ann\",\"VipLv\":\"3\",\"ServerName\":\"S1\"}";

    private String login() throws Exception {
        return steps("call gameLogin \"\" f", "click OneClick_terms", "click l_guest");
    }

    private WebView web() {
        // A shown DialogFragment takes precedence over the activity, so a WebView inside the
        // dialog is found first.
        DialogFragment d = host.dialog();
        return first(d != null ? d.getDialog().getWindow().getDecorView() : host.top().getWindow().getDecorView());
    }

    private static WebView first(View v) {
        // Depth first: returns the first WebView met in child order, or null when the tree has
        // none.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // When v is not a ViewGroup the loop does not run, and null is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = first(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** The award/index requests: Action/Type/RoleId each. */
    private List<String> awards() {
        List<String> out = new ArrayList<>();
        for (GameServer.Req r : host.server.requests) {
            if (r.path.equals("/api/award/index")) {
                // Each entry also ends with the response code, e.g. give/4/r1/0 for a type 4 give
                // for role r1 that the server answered with 0.
                out.add(r.fields.getString("Action") + "/" + r.fields.getIntValue("Type") + "/" + r.fields.getString("RoleId") + "/" + r.code);
            }
        }
        return out;
    }

    @Test
    public void consultPageLoadsTheWorkOrderWithTheGameInfo() throws Exception {
        // Before any login the page is refused with a toast, and the game stays on top.
        assertTrue(steps("call StarboomManger.showConsultDialog " + ROLE).contains("toast: Please log in first.\ntop: AppActivity []"));
        login();
        String token = MMKVUtils.getInstance().getDev("userToken");
        assertTrue(steps("call StarboomManger.showConsultDialog " + ROLE).contains("top: ConsultDialogActivity []"));
        // The URL carries the stored token, GameId and AppId 1, and the role's ServerId, RoleId,
        // RoleName and VipLv; ServerName is left out.
        String url = PAGE + "workorder?Token=" + token + "&GameId=1&AppId=1&ServerId=s1&RoleId=r1&RoleName=Ann&VipLv=3";
        assertEquals(url, shadowOf(web()).getLastLoadedUrl());

        // the user's data goes only to a page of the work order's origin
        web().loadUrl("http://localhost:18765/page/other");
        steps("js {\"func\":\"getGameUserInfo\",\"params\":{\"callBackName\":\"cb\"}}");
        // A page from another address gets no script back for getGameUserInfo.
        assertNull(shadowOf(web()).getLastEvaluatedJavascript());
        web().loadUrl(url);
        steps("js {\"func\":\"getGameUserInfo\",\"params\":{\"callBackName\":\"cb\"}}");
        String js = shadowOf(web()).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window[\"cb\"]('{") && js.endsWith("}')"));
        // Cuts the 14 characters of window["cb"](' and the closing ') to leave the JSON.
        JSONObject info = JSONObject.parseObject(js.substring(14, js.length() - 2));
        assertEquals("1", info.getString("GameId"));
        assertEquals("1", info.getString("AppId"));
        assertEquals(token, info.getString("Token"));

        // the name is the page's own: it goes into the script as a string
        steps("js {\"func\":\"getGameUserInfo\",\"params\":{\"callBackName\":\"it's\"}}");
        js = shadowOf(web()).getLastEvaluatedJavascript();
        // The apostrophe stays as typed inside the double-quoted key.
        assertTrue(js, js.startsWith("window[\"it's\"]('{"));

        assertTrue(steps("js {\"func\":\"closeView\",\"params\":{\"callBackName\":\"cb\"}}").contains("top: AppActivity []"));
    }

    @Test
    public void bindEmailPageAndItsRewards() throws Exception {
        login();
        assertTrue(steps("call StarboomManger.onBingEmaliDialog " + ROLE).contains("top: WebQueryDialog []"));
        // isBind=0 while the guest has no email.
        assertEquals(PAGE + "bindemail?isBind=0", shadowOf(web()).getLastLoadedUrl());
        steps("js {\"func\":\"receiveBindEmailRewards\"}");
        // receiveBindEmailRewards posts one give of type 4 for r1, answered 0.
        assertEquals(List.of("give/4/r1/0"), awards());

        String out = steps("js {\"func\":\"toBindEmail\"}");
        // toBindEmail opens the user centre of the logged-in guest.
        assertTrue(out, out.contains("top: UserInfoDialog [Guest Account"));
        steps("back");

        // once an email is bound the page is told so
        host.server.users.values().iterator().next().email = "ann@mail.example";
        steps("call StarboomManger.onBingEmaliDialog " + ROLE);
        assertEquals(PAGE + "bindemail?isBind=1", shadowOf(web()).getLastLoadedUrl());
        assertTrue(steps("js {\"func\":\"closeView\"}").contains("top: AppActivity []"));
        // the game re-created with the page on top: the page closes
        assertTrue(steps("call StarboomManger.onBingEmaliDialog " + ROLE, "recreate").endsWith("top: AppActivity []\n"));
    }

    @Test
    public void sharePageOpensFacebookAndGivesItsRewards() throws Exception {
        login();
        assertTrue(steps("call StarboomManger.onShareDialog " + ROLE).contains("top: WebQueryDialog []"));
        assertEquals(PAGE + "fbh5", shadowOf(web()).getLastLoadedUrl());

        // toLike and toCommunity each open their page in another app with a VIEW intent and give
        // rewards of type 1 and 3; back returns after each.
        String out = steps("js {\"func\":\"toLike\"}", "back", "js {\"func\":\"toCommunity\"}", "back");
        assertTrue(out, out.contains("intent: android.intent.action.VIEW " + PAGE + "fblike\n"));
        assertTrue(out, out.contains("intent: android.intent.action.VIEW " + PAGE + "fbcommunity\n"));
        assertEquals(List.of("give/1/r1/0", "give/3/r1/0"), awards());

        // a cancelled share gives nothing; a share made gives its reward
        out = steps("js {\"func\":\"toShare\"}", "result cancel");
        assertTrue(out, out.contains("intent: com.facebook.SHARE url=" + PAGE + "fbshare\n"));
        assertTrue(out, out.contains("toast: Sharing cancelled.\ntop: WebQueryDialog []"));
        // Still two rewards, because the cancelled share added none.
        assertEquals(2, awards().size());
        out = steps("js {\"func\":\"toShare\"}", "result ok");
        assertTrue(out, out.contains("toast: Shared successfully.\ntop: WebQueryDialog []"));
        // The share that was made adds a type 2 reward after the other two.
        assertEquals(List.of("give/1/r1/0", "give/3/r1/0", "give/2/r1/0"), awards());
        assertTrue(steps("js {\"func\":\"closeView\"}").contains("top: AppActivity []"));
    }

    /** Steps until the open-service popup has been decided (the SDK asks the time source on its own thread). */
    private String afterTimeSource() throws Exception {
        StringBuilder out = new StringBuilder();
        // Stops when DialogActivity is on top, after 50 rounds of 100 ms, or once /time has been
        // asked and enough rounds have passed.
        for (int i = 0; i < 50 && !(host.top() instanceof DialogActivity); i++) {
            // asked is read before the wait, so the loop breaks only after at least one more 100
            // ms step since the request was seen.
            boolean asked = host.server.requests.stream().anyMatch(r -> r.path.equals("/time"));
            out.append(steps("wait 100"));
            // i > 10 allows a break only after twelve waits, 1.2 s, even when /time is asked at
            // once.
            if (asked && i > 10) {
                break;
            }
        }
        return out.toString();
    }

    @Test
    public void openServicePopupShowsBeforeTheOpeningTime() throws Exception {
        // Turns the popup on with jump type 1 and the URL that toOpenServiceApp later opens.
        host.server.openService.fluentPut("OpenServicePopupSwitch", 1).fluentPut("OpenServiceJumpType", 1)
                .fluentPut("OpenServiceJumpUrl", "fb://page/123");
        String out = login() + afterTimeSource();
        // The popup is DialogActivity, started by intent, and it loads openservice with the API
        // domain and appId 1.
        assertTrue(out, out.contains("intent: .login.dialog.DialogActivity\n"));
        assertEquals(PAGE + "openservice?apiDomain=" + GameServer.HOST + "&appId=1", shadowOf(web()).getLastLoadedUrl());
        out = steps("js {\"func\":\"toOpenServiceApp\"}");
        // toOpenServiceApp hands the jump URL to another app; back returns to the popup.
        assertTrue(out, out.contains("intent: android.intent.action.VIEW fb://page/123\ntop: (another app)"));
        assertTrue(steps("back").contains("top: DialogActivity []"));
        assertTrue(steps("js {\"func\":\"closeView\"}").contains("top: AppActivity []"));
    }

    @Test
    public void openServicePopupPastTheOpeningTimeShowsNothing() throws Exception {
        // An opening time 60000 ms in the past: the config is still fetched, but no popup follows.
        host.server.openService.fluentPut("OpenServicePopupSwitch", 1)
                .fluentPut("OpenServiceTimestamp", System.currentTimeMillis() - 60000);
        String out = login() + afterTimeSource();
        assertTrue(host.server.requests.stream().anyMatch(r -> r.path.equals("/api/sdkConfig/getOpenServiceCfg")));
        assertFalse(out, out.contains("DialogActivity"));
    }

    @Test
    public void openServiceRefusedShowsNothing() throws Exception {
        host.server.openService.clear();
        String out = login();
        // With an empty config the server answers getOpenServiceCfg with 404, and login ends on
        // AppActivity.
        assertTrue(host.server.requests.stream().anyMatch(r -> r.path.equals("/api/sdkConfig/getOpenServiceCfg") && r.code == 404));
        assertTrue(out, out.endsWith("top: AppActivity []\n"));
    }

    @Test
    public void privacyAndAgreementPagesLoadTheConfigsAddresses() throws Exception {
        // On the first login's terms screen, the user agreement opens PrivacyDialog with
        // terms?Language=en.
        String out = steps("call gameLogin \"\" f", "click UserAgreement_terms");
        assertTrue(out, out.contains("top: PrivacyDialog [User Agreement]"));
        assertEquals(PAGE + "terms?Language=en", shadowOf(web()).getLastLoadedUrl());
        // p_black returns to the screen the page came from: TermsDialog here, LoginDialog later.
        assertTrue(steps("click p_black").contains("top: TermsDialog"));
        assertTrue(steps("click PrivacyServices_term").contains("top: PrivacyDialog [Privacy Policy]"));
        assertEquals(PAGE + "privacy?Language=en", shadowOf(web()).getLastLoadedUrl());
        steps("click p_black", "click OneClick_terms");
        // The login dialog's l_user and l_privacy load the same two addresses as the terms screen.
        assertTrue(steps("click l_user").contains("top: PrivacyDialog [User Agreement]"));
        assertEquals(PAGE + "terms?Language=en", shadowOf(web()).getLastLoadedUrl());
        assertTrue(steps("click p_black").contains("top: LoginDialog"));
        steps("click l_privacy");
        assertEquals(PAGE + "privacy?Language=en", shadowOf(web()).getLastLoadedUrl());
    }
}
