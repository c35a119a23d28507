// Part of the start (and of the job tests): plays the system's activity manager under Robolectric,
// where a started activity does not run by itself. It builds each activity that a screen starts,
// hands the result back to the screen that asked for it when the activity finishes, and plays the
// user's touches on the screen on top.
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

public final class Screens {

    /** A running screen and the request that started it (request code -1: no result wanted). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final IntentForResult request;

        Entry(ActivityController<? extends Activity> controller, IntentForResult request) {
            this.controller = controller;
            this.request = request;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();

    /** Real time the main looper's clock has caught up to: work delayed on the main thread comes due as time passes. */
    private long clockMillis = System.currentTimeMillis();

    /** The fragments the screen on top shows, outermost first: a screen inside an activity counts as a change too. */
    private String shown = "";

    public Screens(ActivityController<? extends Activity> root) {
        stack.push(new Entry(root, null));
    }

    /**
     * As the system does when the app is installed and its process starts: grants the permissions
     * the manifest asks for (the accounts SDK checks the wake lock before it uses its job service),
     * and creates the content providers the manifest declares, so their onCreate runs (the pay
     * core's PlusContentProvider keeps the application context there). Robolectric would create
     * one only when it is first queried.
     */
    @SuppressWarnings("unchecked")
    public static void startProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(requested == null ? new String[0] : requested);
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    public Activity top() {
        return stack.peek().controller.get();
    }

    /**
     * Runs the main looper and opens and closes screens until nothing changes; true when a screen
     * was opened or closed, or the fragments shown on top changed.
     */
    public boolean settle() throws Exception {
        boolean changed = false;
        for (boolean step = true; step; ) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clockMillis)));
            clockMillis = now;
            step = false;
            // The started-activity lists are the instrumentation's, shared by every screen.
            IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
            if (started != null) {
                shadowOf(top()).getNextStartedActivity();
                open(started);
                step = true;
            } else if (stack.size() > 1 && top().isFinishing()) {
                close();
                step = true;
            }
            String screen = fragments(top());
            if (!screen.equals(shown)) {
                shown = screen;
                if (!screen.isEmpty()) {
                    System.out.println("shows:" + screen);
                }
                step = true;
            }
            changed |= step;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void open(IntentForResult started) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        stack.peek().controller.pause();
        stack.push(new Entry(Robolectric.buildActivity(type, started.intent).setup(), started));
        System.out.println("screen: " + type.getSimpleName());
    }

    private void close() {
        Entry closed = stack.pop();
        Activity activity = closed.controller.get();
        int code = shadowOf(activity).getResultCode();
        System.out.println("closed: " + activity.getClass().getSimpleName() + " (result " + code + ")");
        closed.controller.pause().stop().destroy();
        Entry parent = stack.peek();
        if (closed.request.requestCode >= 0) {
            shadowOf(parent.controller.get()).receiveResult(closed.request.intent, code, shadowOf(activity).getResultIntent());
        }
        parent.controller.resume();
    }

    private static String fragments(Activity activity) {
        StringBuilder names = new StringBuilder();
        if (activity instanceof FragmentActivity) {
            collect(((FragmentActivity) activity).getSupportFragmentManager(), names);
        }
        return names.toString();
    }

    private static void collect(FragmentManager manager, StringBuilder names) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isVisible()) {
                names.append(' ').append(fragment.getClass().getSimpleName());
                collect(fragment.getChildFragmentManager(), names);
            }
        }
    }

    /** The user presses the control showing [text] on the dialog or the screen on top; false when there is none or it is disabled. */
    public boolean tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (found == null) {
            found = find(top().getWindow().getDecorView(), text);
        }
        // A row's text is often a child of the clickable row itself.
        while (found != null && !found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found != null && found.isEnabled() && found.performClick();
    }

    /**
     * The user types into a field of the screen on top: [line] is the field's hint, or the label
     * shown just before it, then the text; false when no field shows such a hint or label.
     */
    public boolean type(String line) {
        return type(top().getWindow().getDecorView(), line, null);
    }

    private static boolean type(View view, String line, CharSequence label) {
        if (view instanceof EditText && view.isShown()) {
            for (CharSequence name : new CharSequence[] {((EditText) view).getHint(), label}) {
                if (name != null && name.length() > 0 && line.startsWith(name + " ")) {
                    ((EditText) view).setText(line.substring(name.length() + 1));
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View before = i > 0 ? group.getChildAt(i - 1) : null;
                if (type(group.getChildAt(i), line, before instanceof TextView && !(before instanceof EditText) ? ((TextView) before).getText() : label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user presses the system's back key on the screen on top. */
    public void back() {
        top().onBackPressed();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of [type] on the screen on top, or null. */
    public <V extends View> V findView(Class<V> type) {
        return findView(top().getWindow().getDecorView(), type);
    }

    private static <V extends View> V findView(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
