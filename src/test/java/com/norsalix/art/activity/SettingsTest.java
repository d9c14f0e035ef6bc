/*
 * Tests Settings in two ways. The first runs with a ContentServer and opens My Works as the tab
 * container's last child, then follows the settings icon's intent into SettingsActivity. It
 * checks, in order: the vibration switch's stored value; that clear cache deletes a file placed in
 * the cache directory and shows a toast; that rate us's positive button starts a link ending in
 * this package's details id; and that contact us starts FeedbackActivity. The second test builds
 * SettingsActivity directly and stores one finished record. It writes files for a finished and an
 * unfinished picture under files/painting, then checks which files survive clear cache.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.BadgeRepository;
import com.norsalix.art.model.ExecuteStatus;
import java.io.File;
import java.util.concurrent.Executors;
import java.net.URI;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.ContentServer;

/**
 * My Works' settings button opens Settings: a switch stores its value, clear cache empties the cache, rate and contact
 * open their targets. Clear cache removes every picture's download but the progress of finished pictures only.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void settingsSwitchClearCacheRateAndContact() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
        PaintingTaskListActivity main = MainScreenStart.open(context);
        ViewGroup tabs = main.findViewById(R.id.ll_tab_container);
        // My Works is the last tab, so the click goes to the container's last child rather than to
        // a fixed index.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        MainScreenStart.idle();
        main.findViewById(R.id.iv_settings).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();

        SwitchCompat vibration = settings.findViewById(R.id.vibration_switch);
        boolean before = vibration.isChecked();
        vibration.performClick();
        // The old value is passed to getBoolean as the default, so the assertion also fails if the
        // key was never written.
        assertEquals(!before, context.getSharedPreferences("misc_prefs", 0).getBoolean("prefFinishedVibration", before));

        File cached = new File(context.getCacheDir(), "c.bin");
        // 4096 zero bytes give the cache a file to delete; only whether the file still exists is
        // checked afterwards.
        Files.write(cached.toPath(), new byte[4096]);
        settings.findViewById(R.id.tv_clear_cache).performClick();
        // Clearing ends with a toast, so up to 50 idle rounds wait for one to appear before the
        // file is checked.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) MainScreenStart.idle();
        assertFalse(cached.exists());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cleared"));

        settings.findViewById(R.id.tv_rate_us).performClick();
        // Rate us first shows a dialog, and its positive button is what starts the intent checked
        // below.
        Button submit = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        submit.performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        // Only the suffix is checked: details?id= followed by the test's package name, so any host
        // before it passes.
        assertTrue(store.getDataString().endsWith("details?id=" + context.getPackageName()));

        settings.findViewById(R.id.tv_contact_us).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void clearCacheKeepsOnlyUnfinishedPicturesProgress() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // get() blocks until the record is written, so done1 is stored as Done before Settings is
        // built; open1 gets no record and counts as unfinished.
        Executors.newSingleThreadExecutor().submit(() -> BadgeRepository.insertRecord("done1", "", ExecuteStatus.Done, 1, 0, false)).get();
        File painting = new File(context.getFilesDir(), "painting");
        // Each picture gets a 10-byte preview and content.zip, and its folder is created first.
        for (String path : new String[] {"done1/preview", "done1/content.zip", "open1/preview", "open1/content.zip"}) {
            File file = new File(painting, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[10]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(context, SettingsActivity.class)).setup().get();
        settings.findViewById(R.id.tv_clear_cache).performClick();
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) MainScreenStart.idle();
        // For done1 both files must be gone; for open1 content.zip is removed but the preview must
        // survive.
        assertFalse(new File(painting, "done1/preview").exists());
        assertFalse(new File(painting, "done1/content.zip").exists());
        assertTrue(new File(painting, "open1/preview").exists());
        assertFalse(new File(painting, "open1/content.zip").exists());
    }
}
