package com.velnoza.cestation.ui.activity;

/**
 * Robolectric uses this in place of App (Test + the application's name): SoLoader, which Fresco
 * starts, needs a native library directory, which Robolectric leaves unset.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        super.onCreate();
    }
}
