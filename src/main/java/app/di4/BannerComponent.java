package app.di4;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import app.result.factory.BannerFragment;

/**
 * Injects BannerFragment. This is the only screen factory here that takes no screen-specific
 * resource or API argument.
 */
public interface BannerComponent {
    void inject(BannerFragment target);

    interface Factory {
        BannerComponent create(
                AppDependencies payment,
                ContextThemeWrapper contextThemeWrapper,
                Context context,
                Application application
        );
    }
}
