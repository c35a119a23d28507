package app.di4;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import result.ResultFactoryFragment;

/**
 * Injects ResultFactoryFragment. This is the only screen factory here that takes no
 * screen-specific resource or API argument.
 */
public interface BannerComponent {
    void inject(ResultFactoryFragment target);

    interface Factory {
        BannerComponent create(
                AppDependencies payment,
                ContextThemeWrapper contextThemeWrapper,
                Context context,
                Application application
        );
    }
}
