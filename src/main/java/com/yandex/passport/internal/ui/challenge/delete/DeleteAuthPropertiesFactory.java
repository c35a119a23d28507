package com.yandex.passport.internal.ui.challenge.delete;

import Xi.e_2;
import Xi.h_2;

import com.yandex.passport.internal.properties.AuthProperties;

/**
 * Supplies the AuthProperties held by DeleteForeverModule.
 */
public final class DeleteAuthPropertiesFactory implements e_2 {

    private final DeleteForeverModule component;

    public DeleteAuthPropertiesFactory(DeleteForeverModule component) {
        this.component = component;
    }

    public static DeleteAuthPropertiesFactory create(DeleteForeverModule component) {
        return new DeleteAuthPropertiesFactory(component);
    }

    public static AuthProperties provideProperties(DeleteForeverModule component) {
        // Reads the module's properties on every get(). A result that is not an AuthProperties
        // throws ClassCastException.
        return (AuthProperties) h_2.e(component.getProperties());
    }

    @Override
    public AuthProperties get() {
        return provideProperties(component);
    }
}
