/*
 * Declares the component that injects ExitScreenFragment, and its factory. The factory takes
 * AppDependencies, the three Android context objects and an ExitResIdProvider, the same type that
 * ProvideProcessorFactory consumes.
 */
package app.di4;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import app.exitres.ExitResIdProvider;
import app.exitscreen.ExitScreenFragment;

public interface SheetComponent {
    void inject(ExitScreenFragment target);

    interface Factory {
        SheetComponent create(
                AppDependencies payment,
                ContextThemeWrapper contextThemeWrapper,
                Context context,
                Application application,
                ExitResIdProvider exitResIdProvider
        );
    }
}
