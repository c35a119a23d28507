/*
 * Assembles a DatabaseHelper for dependency injection from four inputs: an Android Context, a
 * StringEncryptionUseCase, a DatabaseUseCase and an AccountMapper. On each get call the four
 * providers are resolved in that order, and their values go to DatabaseModule's
 * provideDatabaseHelper. The result then passes through Preconditions.checkNotNull. Nothing is
 * cached in this class, so any reuse of one helper depends on how its providers and the module
 * behave.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.network.mappers.AccountMapper;
import com.yandex.passport.internal.usecase.DatabaseUseCase;
import com.yandex.passport.internal.usecase.StringEncryptionUseCase;

import di.Factory;
import di.Preconditions;
import inject.Provider;

public final class ProvideDatabaseFactory implements Factory<DatabaseHelper> {
    private final DatabaseModule module;
    private final Provider<Context> contextProvider;
    private final Provider<StringEncryptionUseCase> useCaseProvider;
    /**
     * Supplies the DatabaseUseCase, which is the third value passed to the module.
     */
    private final Provider<DatabaseUseCase> filterProvider;
    private final Provider<AccountMapper> mapperProvider;

    public ProvideDatabaseFactory(DatabaseModule module, Provider<Context> contextProvider, Provider<StringEncryptionUseCase> useCaseProvider, Provider<DatabaseUseCase> filterProvider, Provider<AccountMapper> mapperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.useCaseProvider = useCaseProvider;
        this.filterProvider = filterProvider;
        this.mapperProvider = mapperProvider;
    }

    public static ProvideDatabaseFactory create(DatabaseModule module, Provider<Context> contextProvider, Provider<StringEncryptionUseCase> useCaseProvider, Provider<DatabaseUseCase> filterProvider, Provider<AccountMapper> mapperProvider) {
        return new ProvideDatabaseFactory(module, contextProvider, useCaseProvider, filterProvider, mapperProvider);
    }

    public static DatabaseHelper provideDatabase(DatabaseModule module, Context context, StringEncryptionUseCase useCase, DatabaseUseCase filter, AccountMapper mapper) {
        return Preconditions.checkNotNull(module.provideDatabaseHelper(context, useCase, filter, mapper));
    }

    @Override
    public DatabaseHelper get() {
        // Providers are resolved left to right, so the context is obtained first and the mapper
        // last.
        return provideDatabase(module, contextProvider.get(), useCaseProvider.get(), filterProvider.get(), mapperProvider.get());
    }
}
