/*
 * Supplies a DiaryDao. Each get call resolves a PassportDatabase from its provider and passes it
 * to DatabaseModule's provideDiaryDao.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.database.PassportDatabase;
import com.yandex.passport.internal.database.diary.DiaryDao;

import di.Factory;
import di.Preconditions;
import inject.Provider;

public final class ProvideDiaryDaoFactory implements Factory<DiaryDao> {
    private final DatabaseModule module;
    /**
     * Resolved anew at each get; this factory keeps no database of its own.
     */
    private final Provider<PassportDatabase> databaseProvider;

    public ProvideDiaryDaoFactory(DatabaseModule module, Provider<PassportDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static ProvideDiaryDaoFactory create(DatabaseModule module, Provider<PassportDatabase> databaseProvider) {
        return new ProvideDiaryDaoFactory(module, databaseProvider);
    }

    /**
     * Static path for callers that already hold the database. get uses it too, so both share the
     * Preconditions.checkNotNull step.
     */
    public static DiaryDao provideDiaryDao(DatabaseModule module, PassportDatabase db) {
        return Preconditions.checkNotNull(module.provideDiaryDao(db));
    }

    @Override
    public DiaryDao get() {
        return provideDiaryDao(module, databaseProvider.get());
    }
}
