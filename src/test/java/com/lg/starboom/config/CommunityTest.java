/*
 * Checks the store review links, Facebook sharing, the configured community pages and the Naver
 * lounge, each from a fresh launch. startApp reads the test name's prefix and changes the build's
 * store type, the server's lounge settings or the lounge SDK's static init flag before the launch
 * runs. Each test then plays calls through the host and matches the intents, toasts, listener
 * calls and events it reports. The review tests expect the link of the store the build is for. A
 * device that can open no page must leave the game on top.
 */
package com.lg.starboom.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lg.starboom.R;
import com.lg.starboom.host.AppTest;
import com.lg.starboom.host.Settings;
import com.navercorp.nng.android.sdk.NNGLink;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** Reviews, Facebook sharing, the community pages and Naver's lounge, each from the start. */
@Config(shadows = Settings.class)
public class CommunityTest extends AppTest {
    /**
     * The running test's name, read by startApp to pick the setup.
     */
    @Rule
    public TestName name = new TestName();

    @Override
    public void startApp() {
        // Prefix order matters: naverOff must be checked before naver, since every naverOff name
        // also starts with naver.
        String test = name.getMethodName();
        if (test.startsWith("samsung")) {
            // Settings is installed as a shadow by @Config, so a value put here replaces the
            // string resource the app reads as its store type. Host.stop clears these values after
            // each test.
            Settings.values.put(R.string.sg_play_type, "sm");
        } else if (test.startsWith("oneStore")) {
            Settings.values.put(R.string.sg_play_type, "os");
        } else if (test.startsWith("naverOff")) {
            // Turns the lounge switch off in the server's config before the app starts and reads
            // it.
            host.server.config.getJSONObject("NaverCfg").put("NaverSwitch", 0);
            try { // a fresh process: the lounge stand-in keeps its state in a static flag
                // The flag is private and static, so reflection sets it back to false and the test
                // starts with an uninitialized lounge, whatever an earlier test in the same JVM
                // left.
                Field f = NNGLink.class.getDeclaredField("initialized");
                f.setAccessible(true);
                f.set(null, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        } else if (test.startsWith("naver")) {
            // A notice id of "0" is what makes startBanner 4 open nothing in the naver test.
            host.server.config.getJSONObject("NaverCfg").put("NaverNoticeId", "0");
        }
        super.startApp();
    }

    @Test
    public void googleReviewsOpenPlaysPageForThisApp() throws Exception {
        String out = steps("call StarboomManger.onGoogleReviews");
        // The market link resolves to no activity of this package, so the host reports the VIEW
        // intent and then another app on top.
        assertTrue(out, out.contains("intent: android.intent.action.VIEW market://details?id=com.lg.starboom\ntop: (another app)"));
        // While another app is on top, the host's back only brings the app to the front again.
        assertTrue(steps("back").contains("top: AppActivity []"));
    }

    @Test
    public void samsungBuildOpensSamsungsRatingPage() throws Exception {
        String out = steps("call StarboomManger.onGoogleReviews");
        // The sm store type sends the same review call to the Galaxy Store's rating URL instead.
        assertTrue(out, out.contains("intent: android.intent.action.VIEW https://apps.samsung.com/appquery/AppRating.as?appId=com.lg.starboom\n"));
    }

    @Test
    public void samsungStoresReviewAnswerOpensItsLinkInTheStoreOnly() throws Exception {
        // the Galaxy Store is installed, without the in-app review meta-data
        PackageInfo store = new PackageInfo();
        // A bare PackageInfo installs the store's package with no meta-data, which is why the
        // version check must answer false.
        store.packageName = "com.sec.android.app.samsungapps";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(host.top().getPackageManager()).installPackage(store);
        assertFalse(SamSungReviewsManager.getInstance().CheckGalaxyStoreVersion());

        // The receiver has to be registered before the broadcast is sent, or the answer reaches
        // nothing.
        SamSungReviewsManager.getInstance().RegisterReceiver();
        host.top().sendBroadcast(new Intent("com.sec.android.app.samsungapps.RESPONSE_INAPP_REVIEW_AUTHORITY")
                .putExtra("hasAuthority", true).putExtra("deeplinkUri", "samsungapps://AppRating/com.lg.starboom"));
        // A zero wait adds no time; it only settles the queued broadcast handling and reports it.
        String out = steps("wait 0");
        // The deep link goes out with its package set to the store, so only that store's activity
        // can take it.
        assertTrue(out, out.contains("intent: samsungapps://AppRating/com.lg.starboom package=com.sec.android.app.samsungapps\n"));
    }

    @Test
    public void oneStoreBuildShowsLoadingUntilTheAppIsInFrontAgain() throws Exception {
        // 16 000 ms after the OneStore link opens, the app is still away, so no AppActivity line
        // may appear.
        String out = steps("call StarboomManger.onGoogleReviews", "wait 16000");
        assertTrue(out, out.contains("intent: android.intent.action.VIEW onestore://common/product/local.onestore.product\n"));
        assertFalse(out, out.contains("top: AppActivity"));
        // back in front: the loading dialog stays until the next check, 3 s on
        assertTrue(steps("back").contains("top: LoadingDialog [Loading…]"));
        // 3000 ms more lets that next check run and dismiss the loading dialog.
        assertTrue(steps("wait 3000").contains("top: AppActivity []"));
    }

    @Test
    public void shareOpensFacebooksDialogAndTellsItsResult() throws Exception {
        // Each share starts the dialog for a result. result ok and result cancel answer it through
        // the host, which then brings the app back to the front.
        String out = steps("call StarboomManger.ontoShare", "result ok", "call StarboomManger.ontoShare", "result cancel");
        assertTrue(out, out.contains("> call StarboomManger.ontoShare\nintent: com.facebook.SHARE url=http://127.0.0.1:18765/page/fbshare\n"));
        assertTrue(out, out.contains("> result ok\ntoast: Shared successfully.\ntop: AppActivity []"));
        assertTrue(out, out.contains("> result cancel\ntoast: Sharing cancelled.\ntop: AppActivity []"));

        // The call text splits on spaces into three arguments: the URL, Come and shared.
        out = steps("call StarboomManger.shareFacebookImage http://127.0.0.1:18765/page/pic Come shared", "result ok",
                "call StarboomManger.shareFacebookImage http://127.0.0.1:18765/page/pic Come shared", "result cancel");
        // Because of that split, the quote extra is the single word Come.
        assertTrue(out, out.contains("intent: com.facebook.SHARE url=http://127.0.0.1:18765/page/pic ") && out.contains(" quote=Come"));
        // The listener proxy named shared reports onSuccess with its arguments and onCancel with
        // none.
        assertTrue(out, out.contains("> result ok\nshared.onSuccess["));
        assertTrue(out, out.contains("> result cancel\nshared.onCancel()\n"));
    }

    @Test
    public void communityAndLikeOpenTheConfigsPages() throws Exception {
        // Each page leaves the app and back returns to it, so both intents show in one run.
        String out = steps("call StarboomManger.ontoCommunity", "back", "call StarboomManger.ontoLike", "back");
        assertTrue(out, out.contains("intent: android.intent.action.VIEW http://127.0.0.1:18765/page/fbcommunity\ntop: (another app)"));
        assertTrue(out, out.contains("intent: android.intent.action.VIEW http://127.0.0.1:18765/page/fblike\ntop: (another app)"));
        // a device where no app opens the page: nothing opens, and the game goes on
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes starting an intent that no activity resolves throw. The step
        // still ends with the game on top, so the app goes on past that failure.
        assertTrue(steps("call StarboomManger.ontoLike").endsWith("top: AppActivity []\n"));
    }

    @Test
    public void naverBoardsOpenAndTheListenerHears() throws Exception {
        // setNGSDKlistener is given a listener proxy named naver, so its calls show as
        // naver.Method().
        String out = steps("call StarboomManger.setNGSDKlistener naver", "call StarboomManger.startBanner 1",
                "call StarboomManger.startBanner 2", "call StarboomManger.startBanner 3");
        // Banners 1, 2 and 3 open home, sorry and board 12 in turn, each after the listener hears
        // DidLoade.
        assertTrue(out, out.contains("> call StarboomManger.startBanner 1\nnaver.DidLoade()\nevent: open home\n"));
        assertTrue(out, out.contains("> call StarboomManger.startBanner 2\nnaver.DidLoade()\nevent: open sorry\n"));
        assertTrue(out, out.contains("> call StarboomManger.startBanner 3\nnaver.DidLoade()\nevent: open board 12\n"));
        // the notice board's id is "0" in this config: nothing opens
        out = steps("call StarboomManger.startBanner 4");
        assertFalse(out, out.contains("naver.") || out.contains("event: open"));
    }

    @Test
    public void naverOffBeforeInitOnlyLogs() throws Exception {
        // With the switch off the lounge never initializes, so neither the listener nor an open
        // event shows.
        String out = steps("call StarboomManger.setNGSDKlistener naver", "call StarboomManger.startBanner 1");
        assertFalse(out, out.contains("naver.") || out.contains("event: open"));
        assertFalse(NNGLink.checkInitialized());
    }
}
