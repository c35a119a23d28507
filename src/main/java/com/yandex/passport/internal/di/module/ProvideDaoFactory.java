/*
 * Creates an AccountDao for dependency injection. Each get call resolves a DatabaseHelper from its
 * provider and passes it to DatabaseModule's provideAccountDao. No instance is kept, so repeated
 * calls each reach the module again.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.dao.AccountDao;
import com.yandex.passport.internal.database.DatabaseHelper;

import di.Factory;
import di.Preconditions;
import inject.Provider;

public final class ProvideDaoFactory implements Factory<AccountDao> {
    private final DatabaseModule module;
    private final Provider<DatabaseHelper> databaseProvider;

    public ProvideDaoFactory(DatabaseModule module, Provider<DatabaseHelper> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static ProvideDaoFactory create(DatabaseModule module, Provider<DatabaseHelper> databaseProvider) {
        return new ProvideDaoFactory(module, databaseProvider);
    }

    /**
     * Static variant for callers that already hold the DatabaseHelper; get funnels through it, so
     * both paths share the null check.
     */
    public static AccountDao provideDao(DatabaseModule module, DatabaseHelper db) {
        return Preconditions.checkNotNull(module.provideAccountDao(db));
    }

    @Override
    public AccountDao get() {
        return provideDao(module, databaseProvider.get());
    }
}
