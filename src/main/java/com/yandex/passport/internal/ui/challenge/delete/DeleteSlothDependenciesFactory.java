/*
 * get() reads DeleteAccountProperties from propertiesProvider, and the static provideInstance
 * hands them to the module's provideSlothWebViewSettings. The result, passed through h_2.e, is
 * cast to SlothUiDependencies.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import Xi.e_2;
import Xi.h_2;

import ak.a_2;

import com.yandex.passport.internal.properties.DeleteAccountProperties;
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies;

/**
 * Builds the sloth web-view settings from the fixed module and the DeleteAccountProperties that are current
 * at call time.
 */
public final class DeleteSlothDependenciesFactory implements e_2 {

    private final DeleteForeverModule component;

    /**
     * Queried anew on every get() rather than once at construction, so each build uses whatever
     * this source returns at that moment.
     */
    private final a_2 propertiesProvider;

    public DeleteSlothDependenciesFactory(DeleteForeverModule component, a_2 propertiesProvider) {
        this.component = component;
        this.propertiesProvider = propertiesProvider;
    }

    public static DeleteSlothDependenciesFactory create(DeleteForeverModule component, a_2 propertiesProvider) {
        return new DeleteSlothDependenciesFactory(component, propertiesProvider);
    }

    public static SlothUiDependencies provideInstance(DeleteForeverModule component, DeleteAccountProperties properties) {
        return (SlothUiDependencies) h_2.e(component.provideSlothWebViewSettings(properties));
    }

    @Override
    public SlothUiDependencies get() {
        // The properties value is cast before use, so a value that is not DeleteAccountProperties
        // throws ClassCastException.
        return provideInstance(component, (DeleteAccountProperties) propertiesProvider.get());
    }
}
