/*
 * Static provider that has SbpModule build the SbpView from a Context, a ContextThemeWrapper, an
 * ActionSender and a ViewBinder, throwing NullPointerException on a null view.
 */
package app.sbp.di;

import android.content.Context;
import android.view.ContextThemeWrapper;

import app.di4.ViewBinder;
import action.ActionSender;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.screen.SbpView;

public abstract class UiModule implements Factory {

    public static SbpView provideUi(SbpModule module, Context context, ContextThemeWrapper wrapper, ActionSender actionSender, ViewBinder viewBinder) {
        return (SbpView) Preconditions.checkNotNull(module.provideSbpView(context, wrapper, actionSender, viewBinder));
    }
}
