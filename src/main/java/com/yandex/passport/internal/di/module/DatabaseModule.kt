/*
 * Wires two storage paths. PassportDatabase, built in provideDatabase, supplies the auth cookie
 * and diary DAOs. DatabaseHelper, built with the string encryption and decryption use cases,
 * supplies ClientTokenDao and AccountDao. Every provider is @Singleton, so all DAOs from one path
 * share the same underlying object.
 */
package com.yandex.passport.internal.di.module

import android.content.Context
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.dao.AccountDao
import com.yandex.passport.internal.dao.ClientTokenDao
import com.yandex.passport.internal.database.AccountDaoImpl
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.database.DatabaseMigrations
import com.yandex.passport.internal.database.PassportDatabase
import com.yandex.passport.internal.database.auth_cookie.AuthCookieDao
import com.yandex.passport.internal.database.auth_cookie.AuthCookieDaoWrapper
import com.yandex.passport.internal.database.diary.DiaryDao
import com.yandex.passport.internal.database.diary.DiaryDao2
import com.yandex.passport.internal.network.mappers.AccountMapper
import com.yandex.passport.internal.usecase.StringEncryptionUseCase
import com.yandex.passport.internal.usecase.StringDecryptionUseCase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class DatabaseModule {

    @Provides
    @Singleton
    fun provideAuthCookieDao(passportDatabase: PassportDatabase): AuthCookieDao {
        return passportDatabase.authCookieDao()
    }

    /**
     * The raw DAO is paired with the shared dispatchers; consumers should inject
     * AuthCookieDaoWrapper when they need that dispatcher handling.
     */
    @Provides
    @Singleton
    fun provideAuthCookieRepository(
        authCookieDao: AuthCookieDao,
        dispatchers: CoroutineDispatchers,
    ): AuthCookieDaoWrapper {
        return AuthCookieDaoWrapper(authCookieDao, dispatchers)
    }

    @Provides
    @Singleton
    fun provideDao(databaseHelper: DatabaseHelper): ClientTokenDao {
        // Taken from the DatabaseHelper singleton, so client tokens and accounts are served by the
        // same helper.
        return databaseHelper.clientTokenDao()
    }

    @Provides
    @Singleton
    fun provideDatabaseHelper(
        applicationContext: Context,
        commonEncryptUseCase: StringEncryptionUseCase,
        commonDecryptUseCase: StringDecryptionUseCase,
        accountMapper: AccountMapper,
    ): DatabaseHelper {
        // The helper receives both the encrypt and decrypt use cases together with AccountMapper,
        // so every DAO derived from it uses them.
        return DatabaseHelper(applicationContext, commonEncryptUseCase,commonDecryptUseCase, accountMapper)
    }

    @Provides
    @Singleton
    fun provideDiaryDao(passportDatabase: PassportDatabase): DiaryDao {
        return passportDatabase.diaryDao()
    }

    @Provides
    @Singleton
    fun provideDiaryRecordDao(passportDatabase: PassportDatabase): DiaryDao2 {
        return passportDatabase.diaryRecordDao()
    }

    @Provides
    @Singleton
    fun provideAccountDao(databaseHelper: DatabaseHelper): AccountDao {
        // AccountDaoImpl wraps the shared DatabaseHelper instead of building its own.
        return AccountDaoImpl(databaseHelper)
    }

    @Provides
    @Singleton
    fun provideDatabase(context: Context): PassportDatabase {
        // Uses the fixed name passport-database and the full list from DatabaseMigrations.all().
        // Because the provider is a singleton, this chain runs once per graph.
        return O1.o_2.a(context, PassportDatabase::class.java, "passport-database")
            .a(DatabaseMigrations.all())
            .b()
    }
}
