/*
 * Checks the launch: the splash shows and opens the game activity through its intent, and the
 * local server's config sets the API host and the stored device values. Also checks that a remote
 * value is still read when its activation throws.
 */
package com.lg.starboom.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.game.AppActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lg.starboom.host.AppTest;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void launcherOpensTheGameActivityWithTheServersConfig() {
        assertTrue(started.toString(), started.contains("top: StarBoomSplActivity []"));
        assertTrue(started.contains("intent: com.lg.starboom.GAME"));
        assertTrue(host.top() instanceof AppActivity);
        assertEquals("http://127.0.0.1:18765/", GameConfig.getInstance().getConfigBean().getApiHost());
        assertEquals("US", MMKVUtils.getInstance().getDev("iso"));
        assertEquals("1", MMKVUtils.getInstance().getDev("IsShowCompliancePopup"));
    }

    @Test
    public void aRemoteValueWhoseActivationFailsIsStillRead() throws Exception {
        // The static error is cleared in finally so that a failed assertion here cannot carry over
        // into later tests.
        FirebaseRemoteConfig.activateError = new IllegalStateException("activation failed");
        try {
            assertTrue(steps("remote fb_event true").endsWith("top: AppActivity []\n"));
        } finally {
            FirebaseRemoteConfig.activateError = null;
        }
        assertTrue(GameConfig.getInstance().isFbEvent());
    }
}
