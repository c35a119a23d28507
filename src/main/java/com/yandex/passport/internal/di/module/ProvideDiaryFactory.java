/*
 * Supplies a DiaryRecordDao. Each get call resolves a PassportDatabase from its provider and
 * passes it to DatabaseModule's provideDiaryRecordDao. Nothing is cached, so every call reaches
 * the module.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.database.PassportDatabase;
import com.yandex.passport.internal.database.diary.DiaryRecordDao;

import di.Factory;
import di.Preconditions;
import inject.Provider;

public final class ProvideDiaryFactory implements Factory<DiaryRecordDao> {
    private final DatabaseModule module;
    private final Provider<PassportDatabase> databaseProvider;

    public ProvideDiaryFactory(DatabaseModule module, Provider<PassportDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static ProvideDiaryFactory create(DatabaseModule module, Provider<PassportDatabase> databaseProvider) {
        return new ProvideDiaryFactory(module, databaseProvider);
    }

    /**
     * Static form shared with get; the module's DiaryRecordDao result is passed through
     * Preconditions.checkNotNull before it reaches the caller.
     */
    public static DiaryRecordDao provideDiary(DatabaseModule module, PassportDatabase db) {
        return Preconditions.checkNotNull(module.provideDiaryRecordDao(db));
    }

    @Override
    public DiaryRecordDao get() {
        return provideDiary(module, databaseProvider.get());
    }
}
