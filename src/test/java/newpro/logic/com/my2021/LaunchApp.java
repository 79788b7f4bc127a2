package newpro.logic.com.my2021;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The app's start. Android is the app's host; here Robolectric is, and this class does the host's
 * part: it starts the manifest's launcher activity, starts each activity that the app asks for and
 * comes back to the one below when the top one finishes, answers permission requests as a user who
 * allows them, and lets the main looper run, drawing the top screen and a dialog that it shows into
 * a bitmap after each run, as a display would. It prints the current screen as its visible text
 * views, by id name. Taps come as -Dtaps=id,id,...: a touch down and up on the visible view with
 * that id; while a dialog shows, only its views take taps.
 * Run: mvn -q test -Dtest=LaunchApp -Dtaps=mainAgree,enterTv
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    /** What the app opened outside itself (links, the Wi-Fi picker). */
    final List<Intent> outside = new ArrayList<>();
    private PrintStream out = new PrintStream(PrintStream.nullOutputStream());

    @Test
    public void run() {
        out = System.out;
        start();
        for (String id : System.getProperty("taps", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            out.println("-- tap " + id.trim());
            if (tap(id.trim())) print();
            else out.println("(no visible view '" + id.trim() + "' on this screen)");
        }
        close();
    }

    /** Starts the launcher activity and prints the first screen. */
    void start() {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        print();
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Starts an activity of the app as the system would, over the current one. */
    void open(Intent intent) {
        ComponentName component = intent.getComponent();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return; // answered in settle
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            out.println("(opens outside the app: " + intent.getAction() + " " + intent.getData() + ")");
            outside.add(intent);
            return;
        }
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) below.pause();
        try {
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null) below.stop();
    }

    /** Lets the main looper run until the app asks for nothing more. */
    void settle() {
        while (true) {
            idle(Duration.ofSeconds(1));
            Activity top = top();
            if (top != null) {
                ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
                if (request != null && answered.add(request)) {
                    String[] asked = request.requestedPermissions;
                    out.println("(permissions asked and allowed: " + Arrays.toString(asked) + ")");
                    shadowOf(app).grantPermissions(asked);
                    int[] results = new int[asked.length];
                    Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                    top.onRequestPermissionsResult(request.requestCode, asked, results);
                    continue;
                }
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                continue;
            }
            if (!removeFinished()) return;
        }
    }

    /** Lets the main looper run for this long, then draws the shown windows as a display would. */
    void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        if (top() == null) return;
        for (View window : windows()) {
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    private boolean removeFinished() {
        ActivityController<? extends Activity> oldTop = stack.peek();
        boolean removed = false;
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                controller.close();
                it.remove();
                removed = true;
            }
        }
        if (stack.peek() != oldTop && !stack.isEmpty()) stack.peek().restart().resume();
        return removed;
    }

    /** A touch down and up on the visible view with that id name; false when there is none. */
    boolean tap(String idName) {
        View view = find(idName);
        if (view == null) return false;
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return true;
    }

    void close() {
        while (!stack.isEmpty()) stack.pop().close();
    }

    private void print() {
        Activity top = top();
        if (top == null) {
            out.println("(the app has closed)");
            return;
        }
        out.println("== " + top.getClass().getSimpleName() + " ==");
        for (View window : windows()) {
            for (View view : shownViews(window)) {
                if (view instanceof TextView) out.println(idName(view) + ": " + ((TextView) view).getText());
            }
        }
    }

    /** The activity's window and the dialogs that it shows over it, the top one last. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        windows.add(top().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context != top() && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
            if (dialog.isShowing() && context == top()) windows.add(dialog.getWindow().getDecorView());
        }
        return windows;
    }

    /** The shown view with that id name in the top window, on screen first (a pager's current page). */
    private View find(String idName) {
        if (top() == null) return null;
        List<View> windows = windows();
        View shown = null;
        for (View view : shownViews(windows.get(windows.size() - 1))) {
            if (!idName.equals(idName(view))) continue;
            if (view.getGlobalVisibleRect(new Rect())) return view;
            if (shown == null) shown = view;
        }
        return shown;
    }

    private static List<View> shownViews(View view) {
        List<View> found = new ArrayList<>();
        if (!view.isShown()) return found;
        if (view.getId() != View.NO_ID) found.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(shownViews(group.getChildAt(i)));
        }
        return found;
    }

    private static String idName(View view) {
        return view.getResources().getResourceEntryName(view.getId());
    }
}
