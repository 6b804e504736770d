/*
 * With no token stored, LoginData.getToken must return the very same empty-string instance, not
 * just an equal one, because assertSame compares references and so do the callers.
 */
package com.velnoza.cestation.configs;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LoginDataTest {

    @Test
    public void missingTokenIsTheEmptyLiteralItself() {
        Context context = RuntimeEnvironment.getApplication();
        // callers test "no token" with LoginData.getToken(this) != ""
        assertSame("", LoginData.getToken(context));
    }
}
