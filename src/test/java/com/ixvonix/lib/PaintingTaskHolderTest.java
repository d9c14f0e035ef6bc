/*
 * Builds a 100×100 painting from an inline config and fills group 1 through PaintingTaskHolder. It
 * checks the rendered pixels, the move to group 2 and the Processing status. It then reloads a
 * task from the saved executed-sections string and finishes the last section through the reopened
 * holder's painter.
 */
package com.ixvonix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import androidx.test.core.app.ApplicationProvider;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.Section;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingTaskHolderTest {
    /**
     * Read as left, top, right, bottom, the rects put group 1's two red sections side by side
     * across the top half. Group 2's single green section fills the bottom half.
     */
    private static final String CONFIG = "{\"width\":100,\"height\":100,\"groups\":["
            + "{\"id\":1,\"color\":\"#FF0000\",\"sections\":[{\"id\":0,\"rect\":[0,0,50,50]},{\"id\":1,\"rect\":[50,0,100,50]}]},"
            + "{\"id\":2,\"color\":\"#00FF00\",\"sections\":[{\"id\":2,\"rect\":[0,50,100,100]}]}]}";

    private static PaintingTask load(String executed) {
        Context context = ApplicationProvider.getApplicationContext();
        PaintingTask task = new PaintingTask(context, "t1", "Test");
        PaintingTask.parseTask(task, CONFIG);
        task.setExecutedSectionsInfo(executed);
        return task;
    }

    @Test
    public void fillingAGroupMovesOnAndTheSavedStateReopens() {
        PaintingTask task = load("");
        task.setActivatedGroup(1);
        PaintingTaskHolder holder = new PaintingTaskHolder(task);
        // Walks a copy, so the loop is unaffected if executing a section changes the task's list.
        for (Section section : new ArrayList<>(task.getGroupNotExecutedSectionList(1))) {
            holder.runSectionTask(section, (done, filled) -> task.executeSection(filled));
        }
        // The point (75, 25) lies in section 1, the right side of the top half.
        assertEquals(Color.RED, holder.renderTarget.getPixel(75, 25));
        assertTrue(holder.changed);
        assertTrue(task.checkActivateGroup(true));
        assertEquals(2, task.getActivatedGroup());
        // Only one of the two groups is filled, so the task is not yet Done.
        assertEquals(ExecuteStatus.Processing, task.getExecuteStatus());

        PaintingTask reopened = load(task.getExecutedSectionsInfo());
        // Sections 0 and 1 were saved as executed.
        assertEquals(2, reopened.getExecutedSectionCount());
        PaintingTaskHolder reopenedHolder = new PaintingTaskHolder(reopened);
        assertEquals(Color.RED, reopenedHolder.renderTarget.getPixel(10, 10));
        reopenedHolder.painter.executeSection(2);
        // Section 2 was the only section left, so filling it makes the task Done.
        assertEquals(ExecuteStatus.Done, reopened.getExecuteStatus());
    }
}
