package com.lg.starboom.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets a test build the app with other settings (string resources), as another build of the app
 * would have them: {@code Settings.values.put(R.string.sg_play_type, "sm")} before the start.
 */
@Implements(Resources.class)
public class Settings extends ShadowResources {
    public static final Map<Integer, String> values = new HashMap<>();
    @RealObject
    private Resources real;

    @Implementation
    protected String getString(int id) {
        String value = values.get(id);
        return value != null ? value : reflector(Real.class, real).getString(id);
    }

    @ForType(Resources.class)
    interface Real {
        @Direct
        String getString(int id);
    }
}
