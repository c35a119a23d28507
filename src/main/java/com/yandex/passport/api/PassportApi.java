package com.yandex.passport.api;

import androidx.activity.result.ActivityResultCaller;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public interface PassportApi {
    /**
     * Suspend-style: returns either the result or Kotlin's COROUTINE_SUSPENDED marker, then
     * resumes the continuation later.
     */
    Object fetchAccount(PassportUid uid, Continuation continuation);

    Object getAccountByLogin(String login, Continuation continuation);

    Object getAccounts(FilterOptions filterOptions, Continuation continuation);

    Object getAllAccounts(Continuation continuation);

    FeatureFlags getFlags();

    Object loginUser(PassportUid uid, Continuation continuation);

    Object logout(PassportUid uid, Continuation continuation);

    Object refreshAccount(PassportUid uid, Credentials credentials, Continuation continuation);

    /**
     * Takes no Continuation and returns the listener directly. The caller supplies the scope.
     */
    AccountListener startSession(ActivityResultCaller sessionOptions, CoroutineScope scope);

    Object removeAccount(PassportUid uid, Continuation continuation);

    Object setAccountName(PassportUid uid, String name, Continuation continuation);

    Object setAccountPassword(PassportUid uid, String password, Continuation continuation);

    Object withAccounts(Function1 block, Continuation continuation);
}
