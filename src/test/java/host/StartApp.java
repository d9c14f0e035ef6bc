package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.Section;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: runs the app as Android would, under Robolectric. Robolectric creates the
 * manifest's Application; this launches the launcher activity, follows every activity it starts, lets the
 * main looper (its clock moving on) and the app's background work settle, then writes target/start/step-N.png and prints the top
 * activity and the texts on screen. The property start.steps names what to do next, in order, separated by
 * spaces: a view id name to tap (or its clickable parent), text:WORDS to tap the shown text (likewise; _ for a
 * space), long:ID to long-press, type:ID=TEXT to type, scroll:ID=N to scroll a list to item N, back for the back key,
 * paint to tap, on the painting screen, the middle of every region, each number picked in the colour bar first.
 * Run by: mvn test -Dtest=StartApp -Dstart.steps="..." (not part of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        System.out.println("Application: " + context.getClass().getName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String launcher = launch.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("The launcher activity " + launcher
                    + " can't be created: its class is not in the build yet (see pending.txt)");
        }
        // The app's server is the local stand-in, at the address the app's server_base_url names.
        ContentServer server = ContentServer.start(URI.create(context.getString(R.string.server_base_url)),
                new File("stubs/server/data"));
        try {
            open(cls, launch);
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

    private void open(Class<? extends Activity> cls, Intent intent) {
        System.out.println("Starting " + cls.getName());
        started.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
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
                Intent next = shadowOf(c.get()).getNextStartedActivity();
                if (next != null && next.getComponent() == null) System.out.println("Intent: " + next);
                if (next != null && next.getComponent() != null) {
                    open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                    opened = true;
                }
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
                if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
            }
            if (!opened) Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        return top().getWindow().getDecorView().getRootView();
    }

    /** The latest dialog, while it shows on the top activity (one left on a screen underneath doesn't count). */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context == top() ? dialog : null;
    }

    private View find(String idName) {
        Context context = top();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View v = id == 0 ? null : root().findViewById(id);
        if (v == null && id != 0) v = top().getWindow().getDecorView().findViewById(id);
        if (v == null) throw new AssertionError("No view with id " + idName + " on " + top().getClass().getName());
        return v;
    }

    private void perform(String step) {
        System.out.println("Step: " + step);
        if (step.equals("back")) {
            Dialog dialog = dialog();
            if (dialog != null) dialog.onBackPressed();
            else top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            if (dialog == null || !dialog.isShowing()) top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("long:")) {
            View v = find(step.substring(5));
            while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performLongClick();
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            ((EditText) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
        } else if (step.startsWith("scroll:")) {
            String[] kv = step.substring(7).split("=", 2);
            ((RecyclerView) find(kv[0])).scrollToPosition(Integer.parseInt(kv[1]));
        } else if (step.equals("paint")) {
            PaintingTaskActivity screen = (PaintingTaskActivity) top();
            List<PaintingTask.SectionGroup> groups = screen.paintingTask.getGroupList();
            for (int g = 0; g < groups.size(); g++) {
                screen.rvGroupIdList.scrollToPosition(g);
                draw(root());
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
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
        } else {
            View v = find(step);
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
        }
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
