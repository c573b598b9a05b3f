/*
 * Checks the Google Play payment path. The game's pay call makes the SDK submit an order, launch
 * the store's flow, post the purchase to the Google callback and answer the game's payCb.
 * BillingClient.purchaseAnswer decides, per test, whether the store reports the flow as paid, and
 * it is reset to unpaid after each test. Purchases whose callback was refused are posted again on
 * later login and pay calls, and after the third post they are checked through /ordercheck.
 */
package com.lg.starboom.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.lg.starboom.R;
import com.lg.starboom.host.AppTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import gameserver.GameServer;

/** Payments of the default (gp) build, from the game's pay call, and the recovery of purchases. */
public class PayTest extends AppTest {
    /**
     * The order submit path; it carries a /down prefix when ApiHost is repointed.
     */
    static final String SUBMIT = "/api/lp1-ra2-y3/submit";
    @Rule
    public TestName name = new TestName();

    @Override
    public void startApp() {
        // Tests named serverDown… point the API at a down/ prefix, where the submit gets 404.
        if (name.getMethodName().startsWith("serverDown")) {
            host.server.config.put("ApiHost", GameServer.HOST + "down/");
        }
        super.startApp();
    }

    @After
    public void storesAnswerUnpaid() {
        BillingClient.purchaseAnswer = (a, b) -> false;
    }

    static String pay(String order, String item) {
        // Builds a pay step with every role field filled and payCb as the reply name; these fields
        // reappear unchanged in the submit.
        return "call pay {\"GameOrderSn\":\"" + order + "\",\"ServerId\":\"1\",\"ServerName\":\"s1\",\"RoleId\":\"r1\","
                + "\"RoleName\":\"Ann\",\"RoleLv\":\"3\",\"RoleVipLv\":\"0\",\"ItemCode\":\"" + item + "\","
                + "\"RoleCreateTime\":\"1700000000\",\"CPExtra\":\"x\"} payCb";
    }

    static String reply(String order, String item, boolean paid) {
        // E.g. reply("g1","gem_1",false) gives game <-
        // payCb('{"gameOrderSn":"g1","itemCode":"gem_1","result":false}');
        return "game <- payCb('{\"gameOrderSn\":\"" + order + "\",\"itemCode\":\"" + item + "\",\"result\":" + paid + "}');";
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    List<GameServer.Req> requests(String path) {
        return host.server.requests.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    GameServer.Req last(String path) {
        List<GameServer.Req> all = requests(path);
        // The last request to the path; with none, get(-1) throws and the test fails.
        return all.get(all.size() - 1);
    }

    /** Posts of the Google callback for one order. */
    long callbacks(String orderSn) {
        // Counts by OrderSn, so posts for other orders are left out.
        return requests("/api/lp1-ra2-y3/callback/google").stream().filter(r -> orderSn.equals(r.fields.getString("OrderSn"))).count();
    }

    /** The store pays, but the server has lost the order: the purchase's callback is answered 6600. */
    void paysButTheServerRefuses() {
        // Pays only while the order is still on the server and removes it, so the callback for
        // that order finds it gone; a second flow for the same order is unpaid.
        BillingClient.purchaseAnswer = (product, order) -> host.server.orders.remove(order) != null;
    }

    @Test
    public void googlePayUnpaidThenPaid() throws Exception {
        steps("call gameLogin \"\" f", "click OneClick_terms", "click l_guest");
        // The store answers unpaid by default, so the game gets result false and the play_no
        // toast.
        String out = steps(pay("g1", "gem_1"));
        assertTrue(out, out.contains(reply("g1", "gem_1", false)));
        assertTrue(out.contains("toast: " + text(R.string.play_no)));
        GameServer.Req submit = last(SUBMIT);
        // The submit is signed and carries every field of the pay call, plus PayWith googlepay,
        // Currency USD and Source 0.
        assertTrue(submit.signOk);
        JSON.parseObject("{\"GameOrderSn\":\"g1\",\"ServerId\":\"1\",\"ServerName\":\"s1\",\"RoleId\":\"r1\",\"RoleName\":\"Ann\","
                + "\"RoleLv\":\"3\",\"RoleVipLv\":\"0\",\"ItemCode\":\"gem_1\",\"RoleCreateTime\":\"1700000000\",\"CPExtra\":\"x\","
                + "\"PayWith\":\"googlepay\",\"Currency\":\"USD\",\"Source\":\"0\"}").forEach((k, v) -> assertEquals(k, v, submit.fields.get(k)));

        List<String> flows = new ArrayList<>();
        // Records each launched flow and returns true, so the store pays.
        BillingClient.purchaseAnswer = (product, account) -> flows.add(product + " " + account);
        out = steps(pay("g2", "gem_2"));
        GameServer.Req callback = last("/api/lp1-ra2-y3/callback/google");
        String orderSn = callback.fields.getString("OrderSn");
        assertEquals("the product's flow is launched with the order as account id", List.of("gem_2 " + orderSn), flows);
        assertTrue(callback.signOk);
        assertEquals(0, callback.code);
        // GooglePurchase holds the purchase JSON, whose productId is the item.
        assertTrue(callback.fields.getString("GooglePurchase").contains("\"productId\":\"gem_2\""));
        assertTrue(out, out.contains(reply("g2", "gem_2", true)));
        assertTrue(out.contains("toast: " + text(R.string.play_yes)));
        // the config's FbRecordPay is on: Facebook hears of the product bought
        assertTrue(out, out.contains("event: Facebook: fb_mobile_purchase {") && out.contains("fb_content=[{\"id\": \"gem_2\", \"quantity\": 1}]"));
        // The purchase is then checked at /ordercheck with its product, the app's package and the
        // same purchase token.
        GameServer.Req check = last("/ordercheck");
        assertEquals("gem_2", check.fields.getString("productId"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), check.fields.getString("packageName"));
        assertTrue(callback.fields.getString("GooglePurchase").contains(check.fields.getString("purchaseToken")));
    }

    @Test
    public void serverDownOrderRequestFailsAndMissingKeyGetsNoReply() throws Exception {
        String out = steps("call pay {\"GameOrderSn\":\"g1\",\"ItemCode\":\"gem_1\"} payCb");
        // A call without the role fields gets no reply and sends no submit.
        assertFalse(out, out.contains("game <-") || out.contains("game.on"));
        assertTrue(requests("/down" + SUBMIT).isEmpty());

        out = steps(pay("g2", "gem_1"));
        // With ApiHost down the submit gets 404, and the game gets onPlayFail 17 and an unpaid
        // reply.
        assertEquals(404, last("/down" + SUBMIT).code);
        assertTrue(out, out.contains("game.onPlayFail[17, "));
        assertTrue(out.contains(reply("g2", "gem_1", false)));
    }

    @Test
    public void recoveryPostsAStoredPurchaseThreeTimesThenAcknowledgesIt() throws Exception {
        paysButTheServerRefuses();
        String out = steps(pay("g1", "gem_1"));
        assertTrue("nothing stored: the store's owned purchases are asked", out.contains("type=queryPurchasesAsync_code"));
        String orderSn = last("/api/lp1-ra2-y3/callback/google").fields.getString("OrderSn");
        // The callback is answered 6600, and g1 gets no reply.
        assertEquals(6600, last("/api/lp1-ra2-y3/callback/google").code);
        assertFalse(out, out.contains("game <-"));

        // The next gameLogin posts the stored purchase a second time, without querying the store
        // and without /ordercheck.
        out = steps("call gameLogin \"\" f");
        assertEquals(2, callbacks(orderSn));
        assertFalse(out, out.contains("type=queryPurchasesAsync_code"));
        assertTrue(requests("/ordercheck").isEmpty());

        BillingClient.purchaseAnswer = (a, b) -> false;
        // The next pay call makes the third post, after which the purchase is checked; the unpaid
        // g2 still gets its own reply.
        out = steps(pay("g2", "gem_2"));
        assertEquals(3, callbacks(orderSn));
        assertEquals("acknowledged and consumed after the third try", "gem_1", last("/ordercheck").fields.getString("productId"));
        assertTrue(out, out.contains(reply("g2", "gem_2", false)));

        // "already owned" goes to recovery without a reply
        paysButTheServerRefuses();
        // g3 is paid and refused in the same way, which leaves a gem_3 purchase stored.
        steps(pay("g3", "gem_3"));
        String owned = last("/api/lp1-ra2-y3/callback/google").fields.getString("OrderSn");
        // Paying gem_3 again gets the store's code 7, and the stored purchase goes through
        // recovery to three posts and /ordercheck, while g4 gets no reply.
        out = steps(pay("g4", "gem_3"));
        assertTrue(out, out.contains("type=google_play_code") && out.contains("code=7"));
        assertFalse(out.contains("game <-"));
        assertEquals(3, callbacks(owned));
        assertEquals("gem_3", last("/ordercheck").fields.getString("productId"));
    }

    @Test
    public void preRegistrationRewardAndQueryReward() throws Exception {
        String bean = "{\"RoleId\":\"r1\",\"RoleName\":\"Ann\",\"ServerId\":\"1\",\"ServerName\":\"s1\",\"Type\":5}";
        // Before any purchase both reward calls answer false.
        String out = steps("call StarboomManger.onQueryReward " + bean, "call StarboomManger.onRegistrationPlay " + bean);
        assertTrue(out, out.contains("game.onQueryReward[false]"));
        assertTrue(out.contains("game.onRegistrationPlay[false]"));

        paysButTheServerRefuses();
        // The paid prereg_item purchase whose callback was refused is what onRegistrationPlay then
        // claims.
        steps(pay("g1", "prereg_item"));
        out = steps("call StarboomManger.onRegistrationPlay " + bean);
        assertTrue(out, out.contains("game.onRegistrationPlay[true]"));
        // The claim is a signed give of Type 5 to /api/award/index that carries the purchase JSON,
        // followed by /ordercheck for the item.
        GameServer.Req award = last("/api/award/index");
        assertTrue(award.signOk);
        assertEquals("give", award.fields.getString("Action"));
        assertEquals(5, award.fields.getIntValue("Type"));
        assertTrue(award.fields.getString("GooglePurchase").contains("\"productId\":\"prereg_item\""));
        assertEquals("prereg_item", last("/ordercheck").fields.getString("productId"));

        out = steps("call StarboomManger.onQueryReward " + bean);
        // After the claim, onQueryReward answers true.
        assertTrue(out, out.contains("game.onQueryReward[true]"));
    }
}
