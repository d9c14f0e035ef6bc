package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.FinishScreenTest;
import com.norsalix.art.activity.MyWorksTest;
import com.norsalix.art.activity.StoreEntriesTest;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.Section;
import com.smartcross.app.pushmsg.PushMsgManager;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import server.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: runs the app as Android would, under Robolectric. Robolectric creates the
 * manifest's Application; this launches the launcher activity, follows every activity it starts, lets the
 * main looper (its clock moving on) and the app's background work settle, then writes target/start/step-N.png and prints the top
 * activity and the texts on screen. The property start.steps names what to do next, in order, separated by
 * spaces: a view id name to tap as a finger does (the touch goes from the window's root to what lies at its middle; ID#N the N-th shown), text:WORDS to tap the shown text (likewise; _ for a
 * space), long:ID to long-press, type:ID=TEXT to type, scroll:ID=N to scroll a list to item N, back for the back key,
 * paint to tap, on the painting screen, the middle of every region, each number picked in the colour bar first,
 * search:ID for the keyboard's search key on that field, away:SECONDS to leave the app and come back after that long,
 * reopen to close the app and launch it again with its data kept, push:TYPE=VALUE for a push message with that target
 * (the app's push library posts its notification), notification to tap the newest notification.
 * Run by: mvn test -Dtest=StartApp -Dstart.steps="..." (not part of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FinishScreenTest.Wallpaper.class, qualifiers = "w360dp-h760dp")
public class StartApp {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** Activities that away stopped, until they come back or close. */
    private final Set<Activity> stopped = new HashSet<>();
    /** What hands each activity started for a result back to its caller. */
    private final Map<Activity, Runnable> results = new HashMap<>();
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    /** Each SurfaceView given its surface, with the size last told. */
    private final Map<View, String> surfaces = new HashMap<>();

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        System.out.println("Application: " + context.getClass().getName());
        // As a device does when the process starts, the manifest's content providers are created (androidx.startup's
        // provider sets up WorkManager).
        for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // As on a device, frames come as the clock moves on (an endless animation leaves the looper idle between them).
        ShadowChoreographer.setPaused(true);
        // The device has the Play Store's billing service, a video encoder and (the shadow above) a wallpaper service.
        StoreEntriesTest.withPlayStore((Application) context);
        MyWorksTest.withVideoEncoder();
        // The app's server is the local stand-in, at the address the app's server_base_url names.
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)),
                new File("stubs/server/data"));
        try {
            launch();
            settle();
            int step = 0;
            report(step);
            String steps = System.getProperty("start.steps", "").trim();
            for (String s : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
                perform(s);
                settle();
                report(++step);
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the launcher activity, as a tap on the app's icon does. */
    private void launch() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String launcher = launch.getComponent().getClassName();
        try {
            open(Class.forName(launcher).asSubclass(Activity.class), launch);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("The launcher activity " + launcher
                    + " can't be created: its class is not in the build yet (see pending.txt)");
        }
    }

    private ActivityController<? extends Activity> open(Class<? extends Activity> cls, Intent intent) {
        System.out.println("Starting " + cls.getName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c;
    }

    /** Home: the activities pause and stop, the app hears that its UI is hidden; the time passes; the top activity comes back. */
    private void away(int seconds) throws InterruptedException {
        ActivityController<? extends Activity> back = topController();
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed() && stopped.add(started.get(i).get())) started.get(i).pause().stop();
        }
        ((Application) ApplicationProvider.getApplicationContext()).onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // The wall clock (which the app reads) and the main looper's clock move on.
        Thread.sleep(seconds * 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        if (stopped.remove(back.get())) back.restart().resume();
    }

    /**
     * The app is closed and launched again: its activities finish, and the next launch is a new process, whose Application
     * (with no activity callbacks registered yet) is created again over the data the app keeps; then the launcher starts.
     */
    private void reopen() throws Exception {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).get().finish();
            close(started.get(i));
        }
        started.clear();
        Application app = ApplicationProvider.getApplicationContext();
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        ((List<?>) callbacks.get(app)).clear();
        app.onCreate();
        launch();
    }

    /** An intent with FLAG_ACTIVITY_CLEAR_TOP finishes a running instance of its class and every screen above it, as Android does. */
    private void clearTop(String className) {
        for (int i = 0; i < started.size(); i++) {
            Activity a = started.get(i).get();
            if (!a.getClass().getName().equals(className) || a.isFinishing() || a.isDestroyed()) continue;
            for (int j = started.size() - 1; j >= i; j--) started.get(j).get().finish();
            return;
        }
    }

    /**
     * A finishing activity pauses (unless away stopped it), one started for a result hands it back, the screen it
     * uncovers comes back, then it stops and is destroyed, in a device's order (the app never sees no screen started).
     */
    private void close(ActivityController<? extends Activity> c) {
        if (c.get().isDestroyed()) return;
        boolean shown = !stopped.remove(c.get());
        if (shown) c.pause();
        Runnable result = results.remove(c.get());
        if (result != null) result.run();
        ActivityController<? extends Activity> below = topController();
        if (below != null && stopped.remove(below.get())) below.restart().resume();
        if (shown) c.stop();
        c.destroy();
    }

    /**
     * A permission request is answered as a user tapping Allow; one the manifest doesn't declare for this SDK is denied
     * without asking, as Android does.
     */
    private void answerPermissions(Activity activity) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || activity.isDestroyed() || !answered.add(request)) return;
        String[] declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        int[] grants = new int[request.requestedPermissions.length];
        for (int i = 0; i < grants.length; i++) {
            if (Arrays.asList(declared).contains(request.requestedPermissions[i])) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions[i]);
            } else {
                grants[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        System.out.println("Permissions " + Arrays.toString(request.requestedPermissions) + ": " + Arrays.toString(grants));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
    }

    /** A shown SurfaceView gets its surface, as on a device: its holder's callbacks hear it created, then each size it is laid out to. */
    private void createSurfaces(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof SurfaceView && v.isAttachedToWindow()) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            if (surfaces.putIfAbsent(v, "") == null) {
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
            }
            String size = v.getWidth() + "x" + v.getHeight();
            if (v.getWidth() > 0 && v.getHeight() > 0 && !size.equals(surfaces.put(v, size))) {
                holder.emitSurfaceChanged(PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) createSurfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    private ActivityController<? extends Activity> topController() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return started.get(i);
        }
        return null;
    }

    private Activity top() {
        ActivityController<? extends Activity> c = topController();
        return c == null ? null : c.get();
    }

    /** Runs the main looper, lets background threads post back, and opens each activity that was started. */
    private void settle() throws Exception {
        for (int round = 0; round < 40; round++) {
            // The main looper's clock moves on as it would on a device, so animations and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A frame is drawn now and then, as a screen would, for views that start their work when first drawn.
            if (round % 5 == 4 && top() != null) draw(root());
            boolean opened = false;
            for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
                // The same start stands last in both of the instrumentation's lists; the one for results has its request code.
                ShadowActivity.IntentForResult next = shadowOf(c.get()).getNextStartedActivityForResult();
                shadowOf(c.get()).getNextStartedActivity();
                if (next != null && next.intent.getComponent() == null) System.out.println("Intent: " + next.intent);
                if (next != null && next.intent.getComponent() != null) {
                    if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) clearTop(next.intent.getComponent().getClassName());
                    // The screen below pauses and stops while the new one covers it, and comes back when that one goes.
                    ActivityController<? extends Activity> below = topController();
                    Activity caller = below == null ? null : below.get();
                    boolean covers = caller != null && stopped.add(caller);
                    if (covers) below.pause();
                    Activity callee = open(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).get();
                    if (covers) below.stop();
                    // Started for a result: the result goes back to the caller when the started activity finishes.
                    if (next.requestCode >= 0) results.put(callee, () -> shadowOf(caller).receiveResult(next.intent,
                            shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent()));
                    opened = true;
                }
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
                if (c.get().isFinishing()) close(c);
                answerPermissions(c.get());
            }
            if (top() != null) createSurfaces(root());
            if (!opened) Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The top window's root, or null when no screen is left (back closed the app). */
    private View root() {
        if (top() == null) return null;
        Dialog dialog = dialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        return top().getWindow().getDecorView().getRootView();
    }

    /** The newest dialog that shows on the top activity (one left on a screen underneath doesn't count). */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (!dialog.isShowing()) continue;
            Context context = dialog.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
            if (context == top()) return dialog;
        }
        return null;
    }

    /** The view with that id that shows (as a finger can only tap what shows): on screen first, else in a shown branch. */
    private View find(String idName) {
        String[] name = idName.split("#", 2);
        int nth = name.length > 1 ? Integer.parseInt(name[1]) : 1;
        Context context = top();
        int id = context.getResources().getIdentifier(name[0], "id", context.getPackageName());
        for (boolean onScreen : new boolean[] {true, false}) {
            for (View window : new View[] {root(), top().getWindow().getDecorView()}) {
                List<View> found = new ArrayList<>();
                if (id != 0) shown(window, id, onScreen, found);
                if (found.size() >= nth) return found.get(nth - 1);
            }
        }
        throw new AssertionError("No shown view with id " + idName + " on " + top().getClass().getName());
    }

    private static void shown(View v, int id, boolean onScreen, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && (!onScreen || v.getGlobalVisibleRect(new Rect()))) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), id, onScreen, found);
        }
    }

    private void perform(String step) throws Exception {
        System.out.println("Step: " + step);
        if (top() == null && !step.matches("reopen|push:.*|notification")) throw new AssertionError("No screen is left for " + step + ": the app is closed (reopen opens it)");
        if (step.equals("back")) {
            Dialog dialog = dialog();
            if (dialog != null) dialog.onBackPressed();
            else top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            if (dialog == null || !dialog.isShowing()) top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("long:")) {
            tap(find(step.substring(5)), true);
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            ((EditText) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
        } else if (step.startsWith("search:")) {
            ((TextView) find(step.substring(7))).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else if (step.startsWith("away:")) {
            away(Integer.parseInt(step.substring(5)));
        } else if (step.equals("reopen")) {
            reopen();
        } else if (step.startsWith("push:")) {
            // The push service delivers a message whose target is TYPE=VALUE; the app's push library posts its notification.
            String[] kv = step.substring(5).split("=", 2);
            JSONObject target = new JSONObject().put("targetType", Integer.parseInt(kv[0])).put("targetValue", kv.length > 1 ? kv[1] : "");
            JSONObject notification = new JSONObject().put("title", "Push " + kv[0]).put("targetInfo", target);
            Bundle message = new Bundle();
            message.putString("msg", new JSONObject().put("data", new JSONObject().put("pubId", step.hashCode())
                    .put("content", new JSONObject().put("notification", notification))).toString());
            PushMsgManager.onAction("action_reg_msg", message);
        } else if (step.equals("notification")) {
            // A tap on the newest notification: its content intent starts the activity it names.
            Notification newest = null;
            for (Notification n : shadowOf((NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                if (newest == null || n.when >= newest.when) newest = n;
            }
            if (newest == null) throw new AssertionError("No notification to tap");
            System.out.println("Notification: " + newest.extras.getCharSequence(Notification.EXTRA_TITLE));
            Intent intent = shadowOf(newest.contentIntent).getSavedIntent();
            open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } else if (step.startsWith("scroll:")) {
            String[] kv = step.substring(7).split("=", 2);
            ((RecyclerView) find(kv[0])).scrollToPosition(Integer.parseInt(kv[1]));
        } else if (step.equals("paint")) {
            PaintingTaskActivity screen = (PaintingTaskActivity) top();
            List<PaintingTask.SectionGroup> groups = screen.paintingTask.getGroupList();
            for (int g = 0; g < groups.size(); g++) {
                screen.rvGroupIdList.scrollToPosition(g);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                screen.rvGroupIdList.findViewHolderForAdapterPosition(g).itemView.performClick();
                for (Section section : groups.get(g).getSectionList()) {
                    PointF point = screen.taskView.sourceToViewCoord(section.getRegionRect().exactCenterX(), section.getRegionRect().exactCenterY());
                    long now = SystemClock.uptimeMillis();
                    screen.taskView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
                    screen.taskView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                }
            }
        } else if (step.startsWith("text:")) {
            View v = findText(root(), step.substring(5).replace('_', ' '));
            if (v == null) throw new AssertionError("No text " + step.substring(5) + " on " + top().getClass().getName());
            tap(v, false);
        } else {
            tap(find(step), false);
        }
    }

    /**
     * A finger's tap (or long press) on the middle of a view's shown part: the touch goes from the root of the view's
     * window to whatever lies under that point (a label laid over a button image lets the button take it; a disabled
     * view takes it and does nothing). A view off screen, which a finger can't reach, gets the touch on its own middle
     * and, where it takes none, its nearest clickable parent clicks.
     */
    private static void tap(View v, boolean longPress) {
        View target = v;
        Rect shown = new Rect();
        int[] at = new int[2];
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        if (v.getLocalVisibleRect(shown)) {
            v.getLocationInWindow(at);
            target = v.getRootView();
            x = at[0] + shown.exactCenterX();
            y = at[1] + shown.exactCenterY();
        }
        long now = SystemClock.uptimeMillis();
        if (target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))) {
            // The finger stays down past the long-press timeout, the clock moving on in small steps as a device's does.
            for (int held = 0; longPress && held <= ViewConfiguration.getLongPressTimeout(); held += 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            long up = SystemClock.uptimeMillis() + 50;
            target.dispatchTouchEvent(MotionEvent.obtain(now, up, MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        if (target != v) return;
        while (!(longPress ? v.isLongClickable() : v.isClickable()) && v.getParent() instanceof View) v = (View) v.getParent();
        if (!v.isEnabled()) return;
        if (longPress) v.performLongClick();
        else v.performClick();
    }

    /** The first shown text view whose text is the given one (a tab's title, a row's label). */
    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void report(int step) throws Exception {
        Activity activity = top();
        View view = root();
        System.out.println("Screen " + step + ": " + (activity == null ? "(no activity)" : activity.getClass().getName()));
        if (view == null) return;
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        for (String t : texts) System.out.println("  text: " + t);
        if (ShadowToast.getLatestToast() != null) System.out.println("  last toast: " + ShadowToast.getTextOfLatestToast());
        Bitmap bitmap = draw(view);
        if (bitmap != null) {
            File out = new File("target/start/step-" + step + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream f = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
            }
            System.out.println("  picture: " + out.getAbsolutePath());
        }
    }

    private static Bitmap draw(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }
}
