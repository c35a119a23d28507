/*
 * Keeps a lifecycle observer tied to one EditText. On ON_CREATE it registers a global-layout
 * listener on the field's view tree. On ON_DESTROY it removes that listener and clears the secure
 * flag on the hosting Activity window. Both callbacks dereference editText and layoutListener, so
 * both must be set before the owner reaches ON_CREATE.
 */
package com.yandex.passport.internal.ui.util;

import android.app.Activity;
import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class ScreenshotDisabler implements LifecycleObserver {

    private EditText editText;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Returns a window only when the EditText's context is itself an Activity. Any other context
     * yields null, and onDestroy then leaves the window flags unchanged.
     */
    private final Window findActivityWindow() {
        Context context = editText.getContext();

        Activity activity = context instanceof Activity ? (Activity) context : null;
        return activity != null ? activity.getWindow() : null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        editText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        // Removes the same listener instance that onCreate added, so the view tree stops calling
        // it once the owner is destroyed.
        editText.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);

        Window window = findActivityWindow();
        // Window.setFlags changes only the bits named in the mask, so passing 0 with this mask
        // clears that one flag and keeps every other window flag as it was.
        if (window != null) {
            // 8192 is FLAG_SECURE; clearing it allows screenshots again
            window.setFlags(0, 8192);
        }
    }
}
