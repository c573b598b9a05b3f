/*
 * Checks the calls the game makes on StarboomManger and the signed server requests behind them.
 * startApp reads the test name's prefix and changes the build's store type, the country the server
 * reports or the config URL before launch. Tests then play call steps through the host and match
 * what the game heard, the value returned or the last request the server recorded.
 */
package com.lg.starboom.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lg.starboom.R;
import com.lg.starboom.host.AppTest;
import com.lg.starboom.host.Settings;
import com.lg.starboom.login.dialog.LoginDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

/** StarboomManger's calls from the game, and the signed requests they rest on. */
@Config(shadows = Settings.class)
public class ManagerCallsTest extends AppTest {
    /**
     * Read by startApp to choose the launch setup.
     */
    @Rule
    public final TestName test = new TestName();

    /** Some tests start another build of the app, or with a server that answers otherwise. */
    @Override
    public void startApp() {
        String name = test.getMethodName();
        if (name.startsWith("storeTypeOfBuild")) {
            // The rest of the name after the prefix, lower-cased, becomes the store type:
            // storeTypeOfBuildSm gives sm.
            Settings.values.put(R.string.sg_play_type, name.substring("storeTypeOfBuild".length()).toLowerCase());
        } else if (name.startsWith("userLocalGives")) {
            // The server's init then answers with KR, which userLocal should pass on to the game.
            host.server.countryIso = "KR";
        } else if (name.startsWith("beforeTheConfig")) {
            // A config URL under which the launch loads no config, as the test confirms through
            // started.
            Settings.values.put(R.string.sg_config_url, GameServer.HOST + "noconfig");
        }
        super.startApp();
    }

    @Test
    public void onBackPressedReachesTheGameOnlyWhileNoSdkDialogIsUp() throws Exception {
        assertTrue(steps("back").contains("game.onBackPressed()"));
        // While the login dialog is up, back, a click inside it and a direct onBackPressed call
        // must all stay out of the game.
        String out = steps("call gameLogin \"\" loginCb", "back", "click OneClick_terms",
                "call StarboomManger.onBackPressed", "back");
        assertTrue(host.dialog() instanceof LoginDialog);
        assertFalse(out, out.contains("game.onBackPressed"));
        // Choosing guest takes the dialog down, after which back reaches the game again.
        assertTrue(steps("click l_guest", "back").contains("game.onBackPressed()"));
    }

    @Test
    public void userLocalGivesTheCountryOfTheServersInit() throws Exception {
        assertTrue(steps("call StarboomManger.userLocal").contains("game.onUserLocal[KR]"));
    }

    @Test
    public void storeTypeOfBuildGp() throws Exception {
        // gp, the suffix of this test's name, maps to Google.
        assertTrue(steps("call StarboomManger.getStoreType").contains("returned: Google\n"));
    }

    @Test
    public void storeTypeOfBuildSm() throws Exception {
        assertTrue(steps("call StarboomManger.getStoreType").contains("returned: SamSung\n"));
    }

    @Test
    public void storeTypeOfBuildOs() throws Exception {
        assertTrue(steps("call StarboomManger.getStoreType").contains("returned: One\n"));
    }

    @Test
    public void storeTypeOfBuildLd() throws Exception {
        assertTrue(steps("call StarboomManger.getStoreType").contains("returned: Game\n"));
    }

    @Test
    public void aSignedRequestSignsItsSortedUrlEncodedFieldsWithTheSignKey() throws Exception {
        // The values hold &, =, /, +, a space, non-ASCII letters and %, so encoding before signing
        // must keep each one whole.
        steps("call GaltetecSdk.gameEvent {\"Action\":\"RoleLvUp\",\"ServerId\":\"7\",\"ServerName\":\"A&B=C/1+2\","
                + "\"RoleName\":\"名字%\",\"RoleId\":\"r 1\",\"RoleLv\":\"10\",\"VipLv\":\"0\"}");
        // The server records requests in order, so the last one is this event's.
        GameServer.Req r = host.server.requests.get(host.server.requests.size() - 1);
        assertEquals("/api/event/collect", r.path);
        assertEquals("A&B=C/1+2", r.fields.getString("ServerName"));
        assertEquals("名字%", r.fields.getString("RoleName"));
        // every field is present, so the server checks Sign against GameServer.sign(fields) alone
        assertTrue(r.signOk);
        assertEquals(0, r.code);
    }

    @Test
    public void beforeTheConfigHasLoadedARequestShowsNetErrorAndSendsNothing() throws Exception {
        // The host adds this line after launch when GameConfig holds no config bean.
        assertTrue(started.contains("config: not loaded"));
        String out = steps("call gameEvent");
        // The expected toast is the app's own net_error string, read from its resources.
        assertTrue(out, out.contains("toast: " + RuntimeEnvironment.getApplication().getString(R.string.net_error)));
        assertTrue(out.contains("event: AppsFlyer: EnterGame"));
        // No path under /api/ reached the server, so the request was stopped before it was sent.
        assertFalse(host.server.requests.stream().anyMatch(q -> q.path.startsWith("/api/")));
        // nor has the server said which country: the game hears "US"
        assertTrue(steps("call StarboomManger.userLocal").contains("game.onUserLocal[US]"));
    }
}
