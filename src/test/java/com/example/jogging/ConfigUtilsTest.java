/*
 * Checks the values ConfigUtils stores: token and login state, identity read back as text, keys
 * shared between setters, and the first-start flag. Robolectric gives each test a fresh
 * application, so every test starts with empty storage.
 */
package com.example.jogging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.jogging.utils.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tokenDecidesLoginAndIsRemoved() {
        // Nothing has been stored yet, so the user is not logged in.
        assertFalse(ConfigUtils.isLogin(context));
        ConfigUtils.setUserToken(context, "");
        assertTrue(ConfigUtils.isLogin(context));
        ConfigUtils.setUserToken(context, "abc");
        assertEquals("abc", ConfigUtils.getUserToken(context));
        ConfigUtils.removeUserToken(context);
        // Removing the token makes both the token read and isLogin fall back to the logged-out
        // state.
        assertNull(ConfigUtils.getUserToken(context));
        assertFalse(ConfigUtils.isLogin(context));
    }

    @Test
    public void identityReadsBackAsStringFromBothSetters() {
        // The int setter stores a value that reads back as the text "3".
        ConfigUtils.setIdentity(context, 3);
        assertEquals("3", ConfigUtils.getIdentity(context));
        ConfigUtils.setIdentity(context, "1");
        assertEquals("1", ConfigUtils.getIdentity(context));
        ConfigUtils.removeIdentity(context);
        assertNull(ConfigUtils.getIdentity(context));
    }

    @Test
    public void otherKeysShareTheFile() {
        assertNull(ConfigUtils.getOther(context, "never_written"));
        // A value written under the key "token" through setOther is what getUserToken returns, so
        // both use the same file and key.
        ConfigUtils.setOther(context, "token", "t");
        assertEquals("t", ConfigUtils.getUserToken(context));
    }

    @Test
    public void firstStartUntilSplashEndSavesTheVersion() {
        assertTrue(ConfigUtils.isFirst(context));
        ConfigUtils.SplashEnd(context);
        assertFalse(ConfigUtils.isFirst(context));
    }
}
