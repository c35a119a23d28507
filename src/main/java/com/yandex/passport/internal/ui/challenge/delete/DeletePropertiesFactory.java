/*
 * Supplies ProgressProperties derived from the theme of a held DeleteForeverModule on each get(),
 * with no caching between calls.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import Xi.e_2;
import Xi.h_2;

import com.yandex.passport.internal.properties.ProgressProperties;

public final class DeletePropertiesFactory implements e_2 {

    private final DeleteForeverModule component;

    public DeletePropertiesFactory(DeleteForeverModule component) {
        this.component = component;
    }

    public static DeletePropertiesFactory create(DeleteForeverModule component) {
        return new DeletePropertiesFactory(component);
    }

    public static ProgressProperties provideProperties(DeleteForeverModule component) {
        // The result of h_2.e is cast to ProgressProperties. A value of another type throws
        // ClassCastException.
        return (ProgressProperties) h_2.e(component.provideTheme());
    }

    @Override
    public ProgressProperties get() {
        return provideProperties(component);
    }
}
