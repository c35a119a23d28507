/*
 * Supplies a PassportDatabase built by DatabaseModule's provideDatabase from an Android Context
 * resolved on each get call. Nothing is cached here, so whether repeated calls share one database
 * rests on the module and on whatever wraps this factory.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.internal.database.PassportDatabase;

import di.Factory;
import di.Preconditions;
import inject.Provider;

public final class ProvidePassportDatabaseFactory implements Factory<PassportDatabase> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;

    public ProvidePassportDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProvidePassportDatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider) {
        return new ProvidePassportDatabaseFactory(module, contextProvider);
    }

    /**
     * Static form shared with get; only the Context is needed.
     */
    public static PassportDatabase providePassportDatabase(DatabaseModule module, Context context) {
        return Preconditions.checkNotNull(module.provideDatabase(context));
    }

    @Override
    public PassportDatabase get() {
        return providePassportDatabase(module, contextProvider.get());
    }
}
