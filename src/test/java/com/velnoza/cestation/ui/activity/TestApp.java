package com.velnoza.cestation.ui.activity;

import com.velnoza.cestation.utils.MagazineUtils;

import java.lang.reflect.Field;

/**
 * Robolectric uses this in place of App (Test + the application's name): SoLoader, which Fresco
 * starts, needs a native library directory, which Robolectric leaves unset. Each test has a new App
 * and database, while MagazineUtils keeps the database of the App it first met: it starts afresh too.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        super.onCreate();
        try {
            Field magazineUtils = MagazineUtils.class.getDeclaredField("magazineUtils");
            magazineUtils.setAccessible(true);
            magazineUtils.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
