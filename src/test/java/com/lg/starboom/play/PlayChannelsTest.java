/*
 * Runs the pay flow on each of the other store builds: startApp sets sg_play_type to the test
 * name's lower-case prefix. Each store class has a static purchaseAnswer that decides whether its
 * flow pays, like BillingClient's in PayTest, and all five are reset to unpaid after every test.
 * unpaidThenPaid() covers the shared path of a closed store followed by a paid one. web() follows
 * a channel of the web pay panel to its page's JsSDK answer.
 */
package com.lg.starboom.play;

import static com.lg.starboom.play.PayTest.pay;
import static com.lg.starboom.play.PayTest.reply;
import static com.lg.starboom.play.PayTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.gaa.sdk.iap.PurchaseClient;
import com.ld.sdk.LDSdkManager;
import com.lg.starboom.R;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.host.AppTest;
import com.lg.starboom.host.Settings;
import com.qooapp.opensdk.QooAppOpenSDK;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import gameserver.GameServer;

/** The other builds' payment channels: each test's name starts with the sg_play_type of its build. */
@Config(shadows = Settings.class)
public class PlayChannelsTest extends AppTest {
    @Rule
    public TestName name = new TestName();

    @Override
    public void startApp() {
        // replaceAll cuts from the first capital letter, e.g.
        // smRecoveryPostsAStoredPurchaseOncePerStart gives sm and pdShowsTheNotice… gives pd.
        Settings.values.put(R.string.sg_play_type, name.getMethodName().replaceAll("[A-Z].*", ""));
        // Only smRecovery tests store a purchase before start, with OrderSn SB0_10001, the
        // purchase id samsung-0 and index 2.
        if (name.getMethodName().startsWith("smRecovery")) {
            // a Samsung purchase of an earlier run whose callback failed
            MMKVUtils.getInstance().setPLaySku("gem_0", "{\"OrderSn\":\"SB0_10001\",\"ProductId\":\"samsung-0\",\"index\":2}");
        }
        super.startApp();
    }

    @After
    public void storesAnswerUnpaid() {
        BillingClient.purchaseAnswer = (a, b) -> false;
        PurchaseClient.purchaseAnswer = (a, b) -> false;
        IapHelper.purchaseAnswer = (a, b) -> false;
        QooAppOpenSDK.purchaseAnswer = (a, b) -> false;
        LDSdkManager.purchaseAnswer = (a, b) -> false;
    }

    List<GameServer.Req> requests(String path) {
        return host.server.requests.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    GameServer.Req last(String path) {
        List<GameServer.Req> all = requests(path);
        return all.get(all.size() - 1);
    }

    /** The first pay is unpaid (the player closes the store), the second is paid. */
    String unpaidThenPaid(String failure) throws Exception {
        String out = steps(pay("g1", "gem_1"));
        assertTrue(out, out.contains(failure) && out.contains(reply("g1", "gem_1", false)));
        assertTrue(out.contains("toast: " + text(R.string.play_no)));
        // From here on, every store class answers paid, whatever the build.
        PurchaseClient.purchaseAnswer = (a, b) -> true;
        IapHelper.purchaseAnswer = (a, b) -> true;
        QooAppOpenSDK.purchaseAnswer = (a, b) -> true;
        LDSdkManager.purchaseAnswer = (a, b) -> true;
        // The gem_2 price sets the revenue 1.99 that the qoo and ld tests find in af_revenue.
        host.server.prices.put("gem_2", 1.99);
        out = steps(pay("g2", "gem_2"));
        assertTrue(out, out.contains(reply("g2", "gem_2", true)));
        return out;
    }

    @Test
    public void osPaysThroughOneStore() throws Exception {
        // A closed flow on this build reaches the game as onPlayFail code 1.
        String out = unpaidThenPaid("game.onPlayFail[1, ");
        GameServer.Req callback = last("/api/lp1-ra2-y3/callback/onestore");
        assertTrue(callback.signOk);
        assertEquals(0, callback.code);
        assertEquals("gem_2", callback.fields.getString("ProductId"));
        assertEquals("gem_2", last("/api/lp1-ra2-y3/submit").fields.getString("ItemCode"));
        assertTrue(out.contains("toast: " + text(R.string.play_yes)) && out.contains("type=handlePurchase"));

        // recovery from the store: paid, its callback refused, and the local record lost
        PurchaseClient.purchaseAnswer = (product, payload) -> host.server.orders.remove(payload.substring(0, payload.indexOf('_'))) != null;
        steps(pay("g3", "gem_3"));
        assertEquals(6600, last("/api/lp1-ra2-y3/callback/onestore").code);
        // Removing the local record leaves the store as the only holder of the gem_3 purchase.
        MMKVUtils.getInstance().removePlaySku("gem_3");
        PurchaseClient.purchaseAnswer = (a, b) -> false;
        // The next pay call finds the owned purchase at the store and posts it with its product
        // id.
        steps(pay("g4", "gem_4"));
        assertEquals("the product id, not the purchase id", "gem_3", last("/api/lp1-ra2-y3/callback/onestore").fields.getString("ProductId"));
    }

    @Test
    public void smPaysThroughSamsung() throws Exception {
        String out = unpaidThenPaid("game.onPlayFail[1, ");
        GameServer.Req callback = last("/api/lp1-ra2-y3/callback/samsung");
        assertTrue(callback.signOk);
        assertEquals(0, callback.code);
        assertTrue(out.contains("toast: " + text(R.string.play_yes)) && out.contains("type=handlePurchase"));
    }

    @Test
    public void smRecoveryPostsAStoredPurchaseOncePerStart() throws Exception {
        // The stored purchase is posted during the first pay call, with OrderSn SB0, the part
        // before the underscore, and PurchaseId samsung-0.
        steps(pay("g1", "gem_1"));
        assertEquals(1, requests("/api/lp1-ra2-y3/callback/samsung").size());
        GameServer.Req callback = last("/api/lp1-ra2-y3/callback/samsung");
        assertEquals("SB0", callback.fields.getString("OrderSn"));
        assertEquals("samsung-0", callback.fields.getString("PurchaseId"));
        // A second pay call in the same run does not post it again.
        steps(pay("g2", "gem_1"));
        assertEquals(1, requests("/api/lp1-ra2-y3/callback/samsung").size());
    }

    @Test
    public void qooPaysThroughQooApp() throws Exception {
        String out = unpaidThenPaid("game.onPlayFail[17, ");
        assertTrue(out, out.contains("toast: " + text(R.string.play_yes)));
        // The paid purchase is handled without any qoo_error.
        assertTrue("consumed", out.contains("type=handlePurchase") && !out.contains("qoo_error"));
        assertTrue(out, out.contains("af_currency=USD, af_revenue=1.99}"));
    }

    @Test
    public void ldPaysThroughLdPlayer() throws Exception {
        // started holds the startup transcript, in which the ld SDK's init result is logged.
        assertTrue(started.toString(), started.toString().contains("AppsFlyer: ldinit {code=初始化成功"));
        // Only the ld test logs in as a guest before paying.
        steps("call gameLogin \"\" f", "click OneClick_terms", "click l_guest");
        String out = unpaidThenPaid("game.onPlayFail[17, ");
        assertTrue(out.contains("toast: " + text(R.string.ld_play_sucess)));
        assertTrue(out, out.contains("af_currency=USD, af_revenue=1.99}"));
    }

    @Test
    public void pdShowsTheNoticeThenTheChannelsOfThePayList() throws Exception {
        // The pay list is fetched at start with Channel mycard.
        assertEquals("mycard", last("/api/sdkConfig/getPayList").fields.getString("Channel"));
        String out = steps(pay("g1", "gem_1"));
        assertTrue(out, out.contains("top: PlayTipsDialog"));
        // The notice WebView sits in the dialog's p_webView and loads page/thirdpay.
        WebView notice = (WebView) host.dialog().getDialog().findViewById(R.id.p_webView);
        assertEquals(GameServer.HOST + "page/thirdpay", shadowOf(notice).getLastLoadedUrl());
        // l_play_img takes off the tick that is on by default, so this play_bt does not hide the
        // notice; the next play_bt, with the tick left on, hides it for the day.
        out = steps("click l_play_img", "click play_bt");
        // PlayDialog lists four channels in the order of its labels.
        assertTrue(out, out.contains("top: PlayDialog [" + text(R.string.label_pay_mc) + ", " + text(R.string.label_pay_gp) + ", "
                + text(R.string.label_pay_ig) + ", " + text(R.string.label_pay_rg) + "]"));
        // The mycard page answers playSucc, and the game gets a paid reply.
        out = web("p_mc", "mycard", "playSucc");
        assertTrue(out, out.contains(reply("g1", "gem_1", true)));

        out = steps(pay("g2", "gem_2"));
        assertTrue("not hidden: the tick was taken off", out.contains("top: PlayTipsDialog"));
        steps("click play_bt");
        out = web("p_ig", "igamebuy", "playError");
        assertTrue(out, out.contains("game.onPlayFail[17, ") && out.contains(reply("g2", "gem_2", false)));

        out = steps(pay("g3", "gem_3"));
        assertTrue("hidden for the day", out.contains("top: PlayDialog"));
        // closeView on the pay page sends nothing to the game.
        out = web("p_rg", "mol", "closeView");
        assertFalse(out, out.contains("game <-") || out.contains("game.on"));

        steps(pay("g4", "gem_4"));
        // p_gp uses the Google flow with PayWith googlepay, which stays unpaid by default.
        out = steps("click p_gp");
        assertEquals("googlepay", last("/api/lp1-ra2-y3/submit").fields.getString("PayWith"));
        assertTrue(out, out.contains(reply("g4", "gem_4", false)));
    }

    /** Picks a channel of the panel; its order's pay page answers through JsSDK. */
    String web(String channel, String payWith, String func) throws Exception {
        // The channel submits an order with its PayWith value and opens MyCardActivity on page/pay
        // with that order's OrderSn; the JsSDK func then returns to AppActivity.
        String out = steps("click " + channel);
        GameServer.Req submit = last("/api/lp1-ra2-y3/submit");
        assertEquals(payWith, submit.fields.getString("PayWith"));
        assertTrue(out, out.contains("MyCardActivity url=" + GameServer.HOST + "page/pay?OrderSn="));
        assertTrue(out.contains("top: MyCardActivity"));
        out = steps("js {\"func\":\"" + func + "\"}");
        assertTrue(out, out.contains("top: AppActivity"));
        return out;
    }

    @Test
    public void xsOpensTheWebPaymentAtOnce() throws Exception {
        // With Channel xsolla, the pay call goes straight to the web page, with no notice or
        // channel panel.
        assertEquals("xsolla", last("/api/sdkConfig/getPayList").fields.getString("Channel"));
        String out = steps(pay("g1", "gem_1"));
        assertTrue(out, out.contains("top: MyCardActivity"));
        out = steps("js {\"func\":\"playSucc\"}");
        assertTrue(out, out.contains(reply("g1", "gem_1", true)) && out.contains("top: AppActivity"));
    }
}
