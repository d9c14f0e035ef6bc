package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.ixvonix.lib.PrefsUtils;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My Works' log-in button signs in with the sign-in stand-in, which syncs every kind of saved data; its account image logs out. */
@RunWith(RobolectricTestRunner.class)
public class LogInSyncTest {
    @Test
    public void logInSyncsSavedDataAndLogOutClearsIt() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        GoogleSignIn.setSignedIn(context, false);
        PaintingTaskListActivity main = MainScreenStart.open(context);
        ViewGroup tabs = main.findViewById(R.id.ll_tab_container);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        MainScreenStart.idle();
        main.findViewById(R.id.tv_log_in_button).performClick();
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        Robolectric.buildActivity(SignInHubActivity.class, signIn).create();
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, null);
        MainScreenStart.idle();

        assertEquals("SYNCED", PrefsUtils.getString(context, "prefSyncState"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_log_in_synced).getVisibility());
        Set<String> uploads = new HashSet<>();
        for (JobInfo job : ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            uploads.add(job.getExtras().getString("extra_type"));
        }
        assertTrue(uploads.contains("type_my_work") && uploads.contains("type_settings") && uploads.contains("type_execute"));

        main.findViewById(R.id.iv_account_image).performClick();
        MainScreenStart.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreenStart.idle();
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
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        MainScreenStart.idle();
        assertEquals(context.getString(R.string.log_in_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsUtils.getString(context, "prefSyncState"));
        for (JobInfo job : ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            assertNull("no upload after a cancelled sign-in", job.getExtras().getString("extra_type"));
        }
    }
}
