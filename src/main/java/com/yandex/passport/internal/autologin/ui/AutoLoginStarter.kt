package com.yandex.passport.internal.autologin.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import com.yandex.passport.api.AccountHolder
import com.yandex.passport.api.LoginOptions
import com.yandex.passport.internal.impl.LimitedPassportApi
import com.yandex.passport.internal.impl.LimitedPassportApiImpl
import com.yandex.passport.internal.sloth.credentialmanager.CredentialManagerInterface.CredentialResult.PasswordCredentials
import io.appmetrica.analytics.IReporterYandex
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The autologin before Android 14: the credential-manager screen ([credentialLauncher]) reads the
 * credentials the user saved, its answer comes on closeFlow, and the account to sign in is the
 * stored one of that login, or the one the SDK picks by itself when none is saved.
 */
internal class AutoLoginStarter(
    private val limitedApi: LimitedPassportApi,
    private val reporter: IReporterYandex,
) {
    suspend fun start(
        context: Context,
        properties: LoginOptions,
        credentialLauncher: ActivityResultLauncher<Unit>,
        closeFlow: SharedFlow<PasswordCredentials?>,
    ): Result<AccountHolder> {
        val credentials = coroutineScope {
            // closeFlow keeps no answer for later collectors, so it is awaited before the screen starts.
            val answer = async(start = CoroutineStart.UNDISPATCHED) { closeFlow.first() }
            withContext(Dispatchers.Main) { credentialLauncher.launch(Unit) }
            answer.await()
        }
        reporter.reportEvent(LimitedPassportApiImpl.credentialsEvent(credentials), emptyMap())
        return limitedApi.findAutoLoginAccount(credentials, properties)
    }
}
