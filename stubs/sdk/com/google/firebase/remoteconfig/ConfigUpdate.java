// Stand-in for Firebase Remote Config's ConfigUpdate (the real SDK is not served here).
package com.google.firebase.remoteconfig;

import java.util.Set;

public abstract class ConfigUpdate {
    public abstract Set<String> getUpdatedKeys();
}
