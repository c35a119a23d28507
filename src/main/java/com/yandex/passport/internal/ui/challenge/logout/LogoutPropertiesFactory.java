/*
 * Supplies ProgressProperties from the account properties of a held LogoutActivityUi, reading them
 * afresh on every get().
 */
package com.yandex.passport.internal.ui.challenge.logout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yandex.passport.internal.properties.ProgressProperties;

public final class LogoutPropertiesFactory implements Factory {
    private final LogoutActivityUi ui;

    public LogoutPropertiesFactory(LogoutActivityUi ui) {
        this.ui = ui;
    }

    public static LogoutPropertiesFactory create(LogoutActivityUi ui) {
        return new LogoutPropertiesFactory(ui);
    }

    public static ProgressProperties provideProperties(LogoutActivityUi ui) {
        // checkNotNullFromProvides rejects a null with NullPointerException. A value that is not
        // ProgressProperties fails the cast with ClassCastException.
        return (ProgressProperties) Preconditions.checkNotNullFromProvides(ui.getAccountProperties());
    }

    @Override
    public ProgressProperties get() {
        return provideProperties(this.ui);
    }
}
