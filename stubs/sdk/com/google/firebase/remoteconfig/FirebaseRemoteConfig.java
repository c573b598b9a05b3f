// Stand-in for Firebase Remote Config (the real SDK is not served here): no remote values, so
// every flag answers its default (false), and no update is pushed unless test code publishes one.
// A test may set activateError to make activation fail with it.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final List<ConfigUpdateListener> updateListeners = new ArrayList<>();
    private static final Map<String, Boolean> values = new HashMap<>();
    public static Exception activateError;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        updateListeners.add(listener);
    }

    // false: there were no fetched values to activate
    public Task<Boolean> activate() {
        return activateError != null ? Tasks.forException(activateError) : Tasks.<Boolean>forResult(false);
    }

    public boolean getBoolean(String key) {
        return values.getOrDefault(key, false);
    }

    // Publishes a value as the console would, in real time (only test code calls it).
    public static void publish(String key, boolean value) {
        values.put(key, value);
        Set<String> keys = Collections.singleton(key);
        for (ConfigUpdateListener listener : updateListeners) {
            listener.onUpdate(new ConfigUpdate() {
                @Override
                public Set<String> getUpdatedKeys() {
                    return keys;
                }
            });
        }
    }
}
