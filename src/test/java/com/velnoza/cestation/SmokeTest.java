package com.velnoza.cestation;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void loadsResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("文化驿站", app.getString(R.string.app_name));
        assertEquals("com.velnoza.cestation", app.getPackageName());
    }
}
