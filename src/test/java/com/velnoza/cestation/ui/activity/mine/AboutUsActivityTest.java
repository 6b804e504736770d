/*
 * Checks under Robolectric that the About screen shows its title and version text, and that
 * tapping the back arrow finishes it.
 */
package com.velnoza.cestation.ui.activity.mine;

import android.widget.TextView;

import com.velnoza.cestation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheAppAndItsVersionAndGoesBack() {
        // setup() takes the activity through create, start and resume, so its views are inflated
        // and filled in before the test reads them.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
    }
}
