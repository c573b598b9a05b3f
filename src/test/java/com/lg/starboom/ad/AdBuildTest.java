/*
 * Starts the app with the ad debug switch on, an empty second interstitial id and a consent update
 * that fails, then checks the debug button and how ads start without consent. The Settings shadow
 * lets startApp swap string resource values before launch.
 */
package com.lg.starboom.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.lg.starboom.R;
import com.lg.starboom.host.AppTest;
import com.lg.starboom.host.Settings;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A build with the ad debug on and no second interstitial id, on a device where the consent
 * update fails.
 */
@Config(shadows = Settings.class)
public class AdBuildTest extends AppTest {
    @Override
    public void startApp() {
        // The values are put before super.startApp so the app reads them when it launches.
        Settings.values.put(R.string.lg_fyber_debug, "on");
        Settings.values.put(R.string.lg_fyber_interstitial_id_2, "");
        // Makes the consent update fail with code 2 and the given message.
        UserMessagingPlatform.updateError = new FormError(2, "no internet");
        super.startApp();
    }

    @Override
    public void stopApp() {
        // The error is static, so it is cleared here to keep later tests from failing consent.
        UserMessagingPlatform.updateError = null;
        super.stopApp();
    }

    @Test
    public void debugButtonOverTheGameOpensTheTestSuite() throws Exception {
        // With the debug switch on, a button labeled 广告测试组件 shows over AppActivity.
        assertTrue(started.toString(), started.contains("top: AppActivity [广告测试组件]"));
        Button button = button(host.top().getWindow().getDecorView());
        assertNotNull(button);
        button.performClick();
        // wait 0 lets the queued click handling run, so the test-suite event reaches the
        // transcript.
        assertTrue(steps("wait 0").contains("event: test suite"));
    }

    @Test
    public void failedConsentStartsAdsWithoutConsentAndInterstitialsNeedBothIds() {
        String s = String.join("\n", started);
        // The failure is reported with its code and message, and consent false then goes to the ad
        // SDKs before they start.
        assertTrue(s, s.contains("GDPR_stat {action=start_error, errorCode=2, errorMsg=no internet"));
        assertTrue(s, s.contains("event: GDPR consent false") && s.contains("event: IronSource: consent false")
                && s.contains("event: start 100001"));
        assertTrue(Rewarded.isAvailable("200001"));
        // Rewarded ads still load, but the interstitial is unavailable because the second
        // interstitial id is empty.
        assertFalse(Interstitial.isAvailable("300001"));
    }

    /**
     * Depth-first search that returns the first Button with that label; for a view that is not a
     * group the loop ends at once, and null means nothing was found.
     */
    private static Button button(View v) {
        if (v instanceof Button && "广告测试组件".contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
