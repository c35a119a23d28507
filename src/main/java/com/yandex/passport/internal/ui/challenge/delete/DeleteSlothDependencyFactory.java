/*
 * Assembles a DeleteForeverSlothDependencies from four held sources: SlothUi, SlothDependencies, a
 * SlothWishHandler and SlothUiDependencies. get() calls get() on each source in that order, casts
 * each result and passes them to provideInstance. provideInstance builds a new object every time.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import Xi.e_2;

import ak.a_2;

import com.yandex.passport.internal.ui.bouncer.sloth.SlothDependencies;
import com.yandex.passport.internal.ui.sloth.SlothUi;
import com.yandex.passport.internal.ui.sloth.SlothWishHandler;
import com.yandex.passport.sloth.ui.dependencies.SlothUiDependencies;

public final class DeleteSlothDependencyFactory implements e_2 {

    private final a_2 slothProvider;
    private final a_2 slothDependenciesProvider;
    private final a_2 wishHandlerProvider;
    private final a_2 uiDependenciesProvider;

    public DeleteSlothDependencyFactory(a_2 slothProvider, a_2 slothDependenciesProvider, a_2 wishHandlerProvider, a_2 uiDependenciesProvider) {
        this.slothProvider = slothProvider;
        this.slothDependenciesProvider = slothDependenciesProvider;
        this.wishHandlerProvider = wishHandlerProvider;
        this.uiDependenciesProvider = uiDependenciesProvider;
    }

    public static DeleteSlothDependencyFactory create(a_2 slothProvider, a_2 slothDependenciesProvider, a_2 wishHandlerProvider, a_2 uiDependenciesProvider) {
        return new DeleteSlothDependencyFactory(slothProvider, slothDependenciesProvider, wishHandlerProvider, uiDependenciesProvider);
    }

    /**
     * Static wrapper around the constructor. The four arguments reach
     * DeleteForeverSlothDependencies in the order listed.
     */
    public static DeleteForeverSlothDependencies provideInstance(SlothUi sloth, SlothDependencies slothDependencies, SlothWishHandler wishHandler, SlothUiDependencies uiDependencies) {
        return new DeleteForeverSlothDependencies(sloth, slothDependencies, wishHandler, uiDependencies);
    }

    @Override
    public DeleteForeverSlothDependencies get() {
        // A result of the wrong type fails its cast with ClassCastException, and the object is
        // never built.
        return provideInstance((SlothUi) slothProvider.get(), (SlothDependencies) slothDependenciesProvider.get(), (SlothWishHandler) wishHandlerProvider.get(), (SlothUiDependencies) uiDependenciesProvider.get());
    }
}
