/*
 * Checks that PrefsUtils' write and read forms all go through the same "misc_prefs"
 * shared-preferences file, whether they take a Context, a preferences object or neither. It also
 * checks that getStringSet hands back a set whose changes are not stored until putStringSet is
 * called with it.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import java.lang.ref.WeakReference;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsUtilsTest {
    @Test
    public void everyFormUsesMiscPrefs() {
        Context app = ApplicationProvider.getApplicationContext();
        // The forms that take no Context must find the application somewhere, so the static
        // reference is set before the first call.
        DebugFlags2.contextRef = new WeakReference<>(app);
        PrefsUtils.putBoolean("prefShared", true);
        // This overload takes the value first and the key second.
        PrefsUtils.putInt(3, "prefHighlightAreaPattern");
        PrefsUtils.put("paint_app_version_code", 1, PrefsUtils.getPreferences());
        // Reading straight from the platform file named misc_prefs proves that the context-free
        // putBoolean wrote there.
        assertTrue(app.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE).getBoolean("prefShared", false));
        assertEquals(3, PrefsUtils.getInt(app, "prefHighlightAreaPattern"));
        assertEquals(1, PrefsUtils.get("paint_app_version_code", 0, Integer.class, PrefsUtils.getPreferences()));
        // A missing key yields the supplied default, 7 here.
        assertEquals(7, PrefsUtils.getInt(app, "prefMissing", 7));

        Set<String> ids = PrefsUtils.getStringSet(app, "prefTaskIdSetShownEnterAd");
        ids.add("a");
        // Adding "a" to the returned set did not change what is stored, so a fresh read still
        // lacks it.
        assertFalse(PrefsUtils.getStringSet(app, "prefTaskIdSetShownEnterAd").contains("a"));
        PrefsUtils.putStringSet(app, "prefTaskIdSetShownEnterAd", ids);
        // After putStringSet, the read through getPrefs sees "a", so the two read forms share the
        // same file.
        assertTrue(PrefsUtils.getStringSet(PrefsUtils.getPrefs(app), "prefTaskIdSetShownEnterAd").contains("a"));
    }
}
