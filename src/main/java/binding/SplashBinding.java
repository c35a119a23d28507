/*
 * Inflates the splash layout without a parent, so its root's layout params are not resolved
 * against one, and keeps that root as the binding's only view.
 */
package binding;

import com.midalor.skazbuka.R;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * View binding for the kit's splash layout (SplashActivity): only its root.
 **/
public final class SplashBinding implements ViewBinding {

    public static SplashBinding inflate(final LayoutInflater inflater) {
        // The cast requires the layout's root to be a FrameLayout.
        return new SplashBinding((FrameLayout) inflater.inflate(R.layout.paymentsdk_activity_splash, null, false));
    }

    private final FrameLayout rootView;

    private SplashBinding(final FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
