/*
 * Checks that TaskPreviewRenderer reveals a finished picture one section at a time on a single
 * frame bitmap. A two-section task is parsed from inline JSON and a solid red bitmap stands in as
 * the finished picture. Drawing section 7 copies red into its top-left rectangle and leaves the
 * rest white, and drawing section 8 with no finished bitmap fills its rectangle with the group's
 * blue.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.test.core.app.ApplicationProvider;
import com.norsalix.art.model.PaintingTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskPreviewRendererTest {
    @Test
    public void replayRevealsFinishedPictureSectionBySection() {
        Context app = ApplicationProvider.getApplicationContext();
        PaintingTask task = new PaintingTask(app, "t1", "t1");
        // The task is 100 by 100 with one blue group: section 7 covers the top-left quarter
        // (0,0)-(50,50) and section 8 the bottom-right quarter (50,50)-(100,100).
        PaintingTask.parseTask(task, "{\"width\":100,\"height\":100,\"groups\":[{\"id\":1,\"color\":\"#0000FF\","
                + "\"sections\":[{\"id\":7,\"rect\":[0,0,50,50]},{\"id\":8,\"rect\":[50,50,100,100]}]}]}");
        // The finished picture is solid red, so any red pixel in the frame comes from revealing
        // it.
        Bitmap finished = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        finished.eraseColor(Color.RED);

        TaskPreviewRenderer renderer = new TaskPreviewRenderer(task, 100, true);
        renderer.prepare(app);
        // Point (10,10) lies in section 7 and shows red, while (75,75) lies in the not-yet-drawn
        // section 8 and is still white.
        Bitmap frame = renderer.drawSection(finished, 7);

        assertEquals(Color.RED, frame.getPixel(10, 10));
        assertEquals(Color.WHITE, frame.getPixel(75, 75));
        // The result of this call is ignored, yet the earlier frame now reads blue at (75,75), so
        // each draw updates the same bitmap in place.
        renderer.drawSection(null, 8);
        assertEquals(Color.BLUE, frame.getPixel(75, 75));
        renderer.release();
    }
}
