package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays Android's, Unity's and the player's part around the app under Robolectric: launches the
 * launcher activity and follows the activities it starts, grants asked permissions as a player
 * taps Allow, calls MainActivity's methods by name as Unity does, taps views by their text, and
 * prints every toast, dialog and started activity as it appears.
 */
public class Driver {
    private static final long STEP_MILLIS = 50;

    private final PrintStream out;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private int toastsSeen;
    private int dialogsSeen;

    public Driver(PrintStream out) {
        this.out = out;
    }

    /** Starts the launcher activity, as the home screen does, and lets the app run. */
    public void launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent);
        settle();
    }

    /** The activity on top, the one a player sees. */
    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Calls a public method of the top activity by name, with the argument when it takes one. */
    public void call(String name, String argument) throws Exception {
        Activity activity = top();
        Method method;
        try {
            method = activity.getClass().getMethod(name, String.class);
            method.invoke(activity, argument);
        } catch (NoSuchMethodException e) {
            activity.getClass().getMethod(name).invoke(activity);
        }
        settle();
    }

    /** Taps the shown view carrying the text, or its nearest clickable parent. */
    public void tap(String text) {
        View view = null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0 && view == null; i--) {
            if (dialogs.get(i).isShowing()) {
                view = find(dialogs.get(i).getWindow().getDecorView(), text);
            }
        }
        if (view == null && top() != null) {
            view = find(top().getWindow().getDecorView(), text);
        }
        if (view == null) {
            out.println("Nothing shown carries \"" + text + "\"");
            return;
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Runs the main thread, with its clock, until no request is under way and nothing is due. */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int step = 0; quiet < 5 && step < 600; step++) {
            looper.idleFor(Duration.ofMillis(STEP_MILLIS));
            boolean busy = report() | requestsUnderWay();
            quiet = busy || !looper.isIdle() ? 0 : quiet + 1;
            if (busy) {
                sleep(10);
            }
        }
    }

    /** Lets the given time pass on the main thread's clock, as a waiting player does. */
    public void pass(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(millis));
        if (report() | requestsUnderWay() || !looper.isIdle()) {
            settle();
        }
    }

    /** Every text shown in the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown text view carrying the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean report() {
        boolean changed = false;
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.println("Toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
            changed = true;
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog dialog = dialogs.get(dialogsSeen);
            out.println("Dialog: " + (dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "[closed]"));
            changed = true;
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                allow(intent);
            } else {
                start(intent);
            }
            changed = true;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get().isFinishing()) {
                out.println("Activity finished: " + activities.get(i).get().getClass().getSimpleName());
                activities.remove(i).pause().stop().destroy();
                changed = true;
            }
        }
        return changed;
    }

    /** Grants what the top activity asked for and answers its request, as the system dialog does. */
    private void allow(Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        out.println("Permissions allowed: " + Arrays.toString(names));
        shadowOf(app).grantPermissions(names);
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, result);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            out.println("Intent: " + intent);
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            out.println("Activity started: " + type.getSimpleName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
            activities.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean requestsUnderWay() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("BaseRequest")) {
                return true;
            }
        }
        return false;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
