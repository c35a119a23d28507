/*
 * Exposes the DeleteAccountProperties of a DeleteForeverModule through get(). get() delegates to
 * the static provideProperties, so code that already holds the module can call it without the
 * factory.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import Xi.e_2;
import Xi.h_2;

import com.yandex.passport.internal.properties.DeleteAccountProperties;

/**
 * Supplies the DeleteAccountProperties held by DeleteForeverModule.
 */
public final class DeleteAuthPropertiesFactory implements e_2 {

    /**
     * Set once in the constructor and never replaced, so every get() reads from this same module.
     */
    private final DeleteForeverModule component;

    public DeleteAuthPropertiesFactory(DeleteForeverModule component) {
        this.component = component;
    }

    public static DeleteAuthPropertiesFactory create(DeleteForeverModule component) {
        return new DeleteAuthPropertiesFactory(component);
    }

    /**
     * The value returned by h_2.e is cast to DeleteAccountProperties. A value of any other type
     * throws ClassCastException.
     */
    public static DeleteAccountProperties provideProperties(DeleteForeverModule component) {
        // Reads the module's properties on every get().
        return (DeleteAccountProperties) h_2.e(component.provideProperties());
    }

    @Override
    public DeleteAccountProperties get() {
        return provideProperties(component);
    }
}
