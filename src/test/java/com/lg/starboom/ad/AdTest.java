/*
 * Checks the rewarded and interstitial ad flow and the consent step that runs ahead of it, from
 * launch through the host's steps. The startApp override primes the consent platform's static
 * status before the shared start, so each test gets the launch its name asks for. Tests then read
 * the launch report in started, or play steps and match what the game and the analytics log heard.
 * They also ask the ad classes directly whether each placement is ready.
 */
package com.lg.starboom.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.lg.starboom.host.AppTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

/** Rewarded ads and the consent before them, in the shipped build (debug "false"). */
public class AdTest extends AppTest {
    /**
     * The running test's method name, which startApp reads to decide how consent is primed before
     * launch.
     */
    @Rule
    public TestName name = new TestName();

    @Override
    public void startApp() {
        // Only tests whose names begin with consentFormLeft get the pending form, so the prefix
        // must match the test method's name.
        if (name.getMethodName().startsWith("consentFormLeft")) {
            // an earlier run got the form but no answer
            UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.REQUIRED;
            UserMessagingPlatform.formAvailable = true;
        }
        // Priming has to happen before super.startApp, because host.start runs the whole launch,
        // consent request included.
        super.startApp();
    }

    @Test
    public void startAsksConsentAndStartsTheAdSdkWithItAndThePlacements() {
        // started holds the launch report one line at a time; joining the lines lets the order of
        // events be checked by index.
        String s = String.join("\n", started);
        assertTrue(s, s.contains("GDPR_stat {action=ad_request, errorCode=, errorMsg=true:request"));
        int consent = s.indexOf("event: GDPR consent true");
        // indexOf gives -1 when a line is missing, so consent >= 0 rejects a missing consent line.
        // A missing start line gives -1 as well, which fails the comparison.
        assertTrue(s, consent >= 0 && consent < s.indexOf("event: start 100001"));
        assertTrue(s, s.contains("event: IronSource: consent true"));
        // the first turn of the refresh loop has requested every placement
        assertTrue(Rewarded.isAvailable("200001") && Rewarded.isAvailable("200002"));
        assertTrue(Interstitial.isAvailable("300001") && Interstitial.isAvailable("300002"));
        // The report's last line names the window on top; the empty list means no visible text
        // views on the game activity.
        assertTrue(s, s.endsWith("top: AppActivity []"));
    }

    @Test
    public void consentFormLeftFromAnEarlierRunIsShownAndItsAnswerStartsTheAds() {
        String s = String.join("\n", started);
        int consent = s.indexOf("event: GDPR consent true");
        assertTrue(s, consent >= 0 && consent < s.indexOf("event: start 100001"));
    }

    @Test
    public void rewardedAdSendsItsEventsAndRepliesOnceClosed() throws Exception {
        // The JSON argument stays whole because the host splits call arguments only on spaces
        // outside double quotes. rewardCb is the name the reply comes back under.
        String s = steps("call showRewardVideoAd {\"level\":3} rewardCb");
        assertTrue(s, s.contains("game <- rewardCb('{\"result\":true}');"));
        for (String e : new String[]{"click", "show", "reward"}) {
            // Each of the three events carries the level from the call's JSON, here 3.
            assertTrue(s, s.contains("event: AppsFlyer: iaa_rwdall_" + e + " {level=3,"));
        }
        assertTrue(s, s.contains("event: AppsFlyer: fyber_rwd_pingback {") && s.contains("networkInstanceId=200001")
                && s.contains("valueMicros=10000.0"));
    }

    @Test
    public void usedUpPlacementsAreNotReadyUntilTheRefreshLoopRequestsThemAgain() throws Exception {
        // Readiness is confirmed first, so the later false answer can only come from the two shows
        // using up both placements.
        assertTrue(steps("call getRewardIsReady \"\" readyCb").contains("game <- readyCb('{\"result\":true}');"));
        // Two placements and two shows: by the third show neither placement is loaded.
        String s = steps("call showRewardVideoAd {} first", "call showRewardVideoAd {} second",
                "call getRewardIsReady \"\" readyCb", "call showRewardVideoAd {\"level\":4} third");
        assertTrue(s, s.contains("game <- first(") && s.contains("game <- second("));
        assertTrue(s, s.contains("game <- readyCb('{\"result\":false}');"));
        // nothing loaded: the click and the error go out, the game hears nothing
        assertTrue(s, s.contains("iaa_rwdall_click {level=4,") && s.contains("event: AppsFlyer: fyber_rwd_show_error {}"));
        // With nothing loaded, the third show gives neither a reply to the game nor a show event.
        assertFalse(s, s.contains("game <- third(") || s.contains("iaa_rwdall_show {level=4"));
        assertFalse(Rewarded.isAvailable("200001") || Rewarded.isAvailable("200002"));
        // Moves both the server's ahead offset and the main looper by 50 000 ms, giving the
        // refresh loop room to request both placements again.
        steps("wait 50000");
        assertTrue(Rewarded.isAvailable("200001") && Rewarded.isAvailable("200002"));
        assertTrue(steps("call getRewardIsReady \"\" readyCb").contains("game <- readyCb('{\"result\":true}');"));
    }
}
