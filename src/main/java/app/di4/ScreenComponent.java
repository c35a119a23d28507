/*
 * Declares the component that injects LicenseFragment, and its factory. The factory takes
 * AppDependencies, the three Android context objects and a LicenseResIdProvider, all fixed at
 * creation.
 */
package app.di4;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import app.license2.LicenseResIdProvider;
import license.LicenseFragment;

public interface ScreenComponent {
    void inject(LicenseFragment target);

    interface Factory {
        ScreenComponent create(
                AppDependencies payment,
                ContextThemeWrapper contextThemeWrapper,
                Context context,
                Application application,
                LicenseResIdProvider licenseResIdProvider
        );
    }
}
