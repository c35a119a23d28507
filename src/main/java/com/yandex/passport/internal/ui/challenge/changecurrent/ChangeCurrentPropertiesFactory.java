package com.yandex.passport.internal.ui.challenge.changecurrent;

import Xi.e_2;
import Xi.h_2;

import com.yandex.passport.internal.properties.ProgressProperties;

/**
 * Builds ProgressProperties from the module's theme. get() and the static method give the same
 * result, so either can be wired.
 */
public final class ChangeCurrentPropertiesFactory implements e_2 {

    private final SetCurrentAccountModule ui;

    public ChangeCurrentPropertiesFactory(SetCurrentAccountModule ui) {
        this.ui = ui;
    }

    public static ChangeCurrentPropertiesFactory create(SetCurrentAccountModule ui) {
        return new ChangeCurrentPropertiesFactory(ui);
    }

    public static ProgressProperties provideProperties(SetCurrentAccountModule ui) {
        // If the result of h_2.e is not a ProgressProperties, this cast throws ClassCastException.
        return (ProgressProperties) h_2.e(ui.getTheme());
    }

    @Override
    public ProgressProperties get() {
        return provideProperties(ui);
    }
}
