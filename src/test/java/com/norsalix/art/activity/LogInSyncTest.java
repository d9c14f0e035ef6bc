/*
 * Drives My Works' sign-in flow on the main screen and checks what signing in and out leave
 * behind. One test delivers RESULT_OK to the sign-in request and checks the sync state, the synced
 * view and the pending upload jobs. It then runs SavedGamesJobService for the preferences type and
 * checks the JSON file, and logs out through the account image's dialog. The other test delivers
 * RESULT_CANCELED and checks the failure toast and that no pending job carries an upload type.
 * jobParameters builds the JobParameters that onStartJob needs by reflection.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.ixvonix.lib.PrefsUtils;
import com.norsalix.art.service.SavedGamesJobService;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My Works' log-in button signs in with the sign-in stand-in, which syncs every kind of saved data (the upload job writes it to the saved-games stand-in); its account image logs out. */
@RunWith(RobolectricTestRunner.class)
public class LogInSyncTest {
    @Test
    public void logInSyncsSavedDataAndLogOutClearsIt() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Each test begins signed out, so the log-in button goes through the sign-in request, not
        // an existing account.
        GoogleSignIn.setSignedIn(context, false);
        PaintingTaskListActivity main = MainScreenStart.open(context);
        ViewGroup tabs = main.findViewById(R.id.ll_tab_container);
        // The last child of the tab container is My Works.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        MainScreenStart.idle();
        main.findViewById(R.id.tv_log_in_button).performClick();
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        // The sign-in screen is only created from its intent. Its result is then handed to the
        // main screen by hand, with no data.
        Robolectric.buildActivity(SignInHubActivity.class, signIn).create();
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, null);
        MainScreenStart.idle();

        assertEquals("SYNCED", PrefsUtils.getString(context, "prefSyncState"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_log_in_synced).getVisibility());
        Set<String> uploads = new HashSet<>();
        // The extra_type of each pending job goes into a set. The check below needs these three
        // types among them and allows others.
        for (JobInfo job : ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            uploads.add(job.getExtras().getString("extra_type"));
        }
        assertTrue(uploads.contains("type_my_work") && uploads.contains("type_settings") && uploads.contains("type_execute"));
        // The upload job writes the app preferences as the account's saved game.
        PersistableBundle extras = new PersistableBundle();
        extras.putString("extra_type", "type_shared_preference");
        // onStartJob is called directly. The file is written off the test thread, so the loop
        // below polls for it for up to 100 × 50 ms, about five seconds.
        Robolectric.setupService(SavedGamesJobService.class).onStartJob(jobParameters(extras));
        File saved = new File(context.getFilesDir(), "saved_games/type_shared_preference.json");
        for (int i = 0; i < 100 && !saved.exists(); i++) Thread.sleep(50);
        // The saved file must contain the sync-state key, showing the preferences were written.
        assertTrue(new String(Files.readAllBytes(saved.toPath())).contains("prefSyncState"));

        // The account image opens a confirmation dialog. Its positive button, pressed below, logs
        // out.
        main.findViewById(R.id.iv_account_image).performClick();
        MainScreenStart.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreenStart.idle();
        // After logging out, no Firebase user remains, the sync state reads NONE and the
        // not-logged-in view shows.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("NONE", PrefsUtils.getString(context, "prefSyncState"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_not_log_in).getVisibility());
    }

    @Test
    public void cancelledSignInSyncsNothing() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        GoogleSignIn.setSignedIn(context, false);
        PaintingTaskListActivity main = MainScreenStart.open(context);
        ViewGroup tabs = main.findViewById(R.id.ll_tab_container);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        MainScreenStart.idle();
        main.findViewById(R.id.tv_log_in_button).performClick();
        // The cancelled result goes back to the main screen without creating the sign-in screen.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        MainScreenStart.idle();
        assertEquals(context.getString(R.string.log_in_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsUtils.getString(context, "prefSyncState"));
        for (JobInfo job : ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            // No pending job may carry an upload type; with no pending jobs at all the check
            // passes.
            assertNull("no upload after a cancelled sign-in", job.getExtras().getString("extra_type"));
        }
    }

    /** The system builds JobParameters; here its constructor gets the job's extras and plain values. */
    private static JobParameters jobParameters(PersistableBundle extras) throws Exception {
        // Picks the declared constructor with the most parameters. For example, a constructor
        // taking (int, PersistableBundle) would get 1 and the extras.
        Constructor<?> constructor = JobParameters.class.getDeclaredConstructors()[0];
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) if (c.getParameterCount() > constructor.getParameterCount()) constructor = c;
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        // Every int gets 1, every boolean false and every PersistableBundle the given extras, so
        // getExtras returns them; any other type gets null.
        for (int i = 0; i < types.length; i++) args[i] = types[i] == int.class ? 1 : types[i] == boolean.class ? false : types[i] == PersistableBundle.class ? extras : null;
        // The constructor is not public, so access must be granted before newInstance.
        constructor.setAccessible(true);
        return (JobParameters) constructor.newInstance(args);
    }
}
