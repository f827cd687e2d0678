/*
 * Before MainApplication's own startup runs, resets three static fields by reflection so this
 * application builds them afresh.
 */
package net.brivabex.fm;

import java.lang.reflect.Field;

import app.calldb.ContactDatabase;
import app.device.DeviceInfo;
import app.remoteconfig.RemoteConfig;

/**
 * The app as tests run it (robolectric.properties): each test gets a new application, so the
 * singletons that an earlier test's application left behind are cleared before it starts.
 */
public class TestApp extends MainApplication {

    @Override
    public void onCreate() {
        clear(RemoteConfig.class, "instance");
        clear(DeviceInfo.class, "instance");
        clear(ContactDatabase.class, "videoDir");
        super.onCreate();
    }

    /**
     * Passing null as the target works only for static fields; a missing field or refused access
     * becomes an IllegalStateException, which stops the application from starting.
     */
    static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
