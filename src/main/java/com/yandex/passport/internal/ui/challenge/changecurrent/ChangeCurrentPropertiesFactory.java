/*
 * Supplies ProgressProperties taken from the theme of a held SetCurrentAccountModule, calling
 * provideTheme again on each get().
 */
package com.yandex.passport.internal.ui.challenge.changecurrent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yandex.passport.internal.properties.ProgressProperties;

public final class ChangeCurrentPropertiesFactory implements Factory {

    private final SetCurrentAccountModule ui;

    public ChangeCurrentPropertiesFactory(SetCurrentAccountModule ui) {
        this.ui = ui;
    }

    public static ChangeCurrentPropertiesFactory create(SetCurrentAccountModule ui) {
        return new ChangeCurrentPropertiesFactory(ui);
    }

    /**
     * get() uses this static form. checkNotNullFromProvides throws NullPointerException when
     * provideTheme returns null, so a null never reaches the caller.
     */
    public static ProgressProperties provideProperties(SetCurrentAccountModule ui) {
        // If the result of checkNotNullFromProvides is not a ProgressProperties, this cast throws ClassCastException.
        return (ProgressProperties) Preconditions.checkNotNullFromProvides(ui.provideTheme());
    }

    @Override
    public ProgressProperties get() {
        return provideProperties(ui);
    }
}
