/*
 * Drives the crop screen under Robolectric through its ratio controls, checking the selected state
 * of the tab views, the first ratio item and the 4:3 frame view, and the frame's label text before
 * and after a second tap on it.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The crop screen starts on 1:1; the 4:3 tab selects the 4:3 frame, and tapping that frame again turns it to 3:4. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {
    @Test
    public void ratioTabsSelectAndSwapTheFrame() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // setup() runs the activity's lifecycle through resume, and visible() attaches its window,
        // so clicks reach views that are shown.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent(context, CropActivity.class)).setup().visible().get();
        MainScreenStart.idle();
        // Both the 1:1 tab and entry 0 of ratioItems must start selected; the later check that
        // entry 0 is deselected shows that the 4:3 click moves the selection away from it.
        assertTrue(crop.tvRatio1_1.isSelected() && crop.ratioItems.get(0).isSelected());

        crop.findViewById(R.id.tv_ratio_4_3).performClick();
        ViewGroup frame43 = crop.findViewById(R.id.crop_aspect_ratio_4_3);
        assertTrue(crop.tvRatio43.isSelected() && frame43.isSelected() && !crop.ratioItems.get(0).isSelected());
        assertEquals("4:3", ((TextView) frame43.getChildAt(0)).getText().toString());
        frame43.performClick();
        assertEquals("3:4", ((TextView) frame43.getChildAt(0)).getText().toString());
    }
}
