/*
 * Sets up state so that one picture makes up the whole movie event and is already painted. It then
 * opens the finish screen for that picture with the "movie_event" source against the stub server.
 * Continue must start MovieRewardActivity, and that screen's share button must start an intent
 * that wraps an ACTION_SEND. The picture's record is set back to None in finally, so later tests
 * find it unpainted.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.ixvonix.lib.BadgeRepository;
import com.ixvonix.lib.PrefsUtils;
import com.norsalix.art.model.ExecuteStatus;
import java.io.File;
import java.net.URI;
import java.util.Set;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ContentServer;

/** Once every movie-event picture is painted, the finish screen's continue opens the film reward page, which shares the film. */
@RunWith(RobolectricTestRunner.class)
public class MovieRewardTest {
    @Test
    public void finishingTheLastMoviePictureOpensTheRewardPageThatSharesTheFilm() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        MainScreenStart.forgetLostWork(context);
        String id = "IHjPYg_PvL_5";
        // The movie event's id set holds only this picture, so painting it paints every movie
        // picture.
        PrefsUtils.putStringSet(context, "prefMovieTaskIdSet", Set.of(id));
        // get() blocks until the single-thread executor has written the Done record, so it exists
        // before the finish screen opens. Besides the status, only the fifth argument differs from
        // the reset in finally: 1 here, -1 there.
        Executors.newSingleThreadExecutor().submit(() -> BadgeRepository.insertRecord(id, "", ExecuteStatus.Done, 0, 1, false)).get();
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)), new File("stubs/server/data"));
        try {
            Intent finish = TaskFinishedWithRecommendListActivity.createIntent(context, id, "movie_event", 0, "", "", "", "", "");
            TaskFinishedWithRecommendListActivity screen = Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class, finish).setup().get();
            RecyclerView list = screen.findViewById(R.id.rv_finish_with_recommend_list);
            FinishScreenTest.layOut(list);
            // Twenty rounds run unconditionally so the list settles before continue is tapped.
            for (int round = 0; round < 20; round++) MainScreenStart.idle();
            FinishScreenTest.tap(list, R.id.tv_continue);
            Intent next = null;
            // Each getNextStartedActivity() call takes one intent off the queue. The loop stops at
            // the first one, or after 20 rounds.
            for (int round = 0; round < 20 && next == null; round++) {
                MainScreenStart.idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            assertEquals(MovieRewardActivity.class.getName(), next.getComponent().getClassName());
            MovieRewardActivity reward = Robolectric.buildActivity(MovieRewardActivity.class, next).setup().get();
            reward.findViewById(R.id.tv_share).performClick();
            Intent share = null;
            for (int round = 0; round < 50 && share == null; round++) {
                MainScreenStart.idle();
                share = shadowOf(reward).getNextStartedActivity();
            }
            assertNotNull("the film was not shared", share);
            // The share intent carries the real one in EXTRA_INTENT, and that inner intent must be
            // an ACTION_SEND.
            assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        } finally {
            // The reset uses the same executor-and-get pattern and runs even if an assertion
            // failed.
            Executors.newSingleThreadExecutor().submit(() -> BadgeRepository.insertRecord(id, "", ExecuteStatus.None, 0, -1, false)).get();
            server.stop();
        }
    }
}
