/*
 * Creates a new DeleteForeverSlabProvider on each get(), built from the
 * DeleteForeverSlothDependencies read from the held dependenciesProvider.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import Xi.e_2;

import ak.a_2;

public final class DeleteForeverSlothUiFactory implements e_2 {

    private final a_2 dependenciesProvider;

    public DeleteForeverSlothUiFactory(a_2 dependenciesProvider) {
        this.dependenciesProvider = dependenciesProvider;
    }

    public static DeleteForeverSlothUiFactory create(a_2 dependenciesProvider) {
        return new DeleteForeverSlothUiFactory(dependenciesProvider);
    }

    public static DeleteForeverSlabProvider provideInstance(DeleteForeverSlothDependencies dependencies) {
        return new DeleteForeverSlabProvider(dependencies);
    }

    @Override
    public DeleteForeverSlabProvider get() {
        // The value from dependenciesProvider.get() is cast, so a value of a different type throws
        // ClassCastException here.
        return provideInstance((DeleteForeverSlothDependencies) dependenciesProvider.get());
    }
}
