/*
 * Supplies the Passport activity-result contracts. Each property getter builds a new contract
 * around the shared IntentFactory on every access, so callers never get a cached instance. Each
 * contract turns its input into an Intent through one IntentFactory method. It then maps the
 * returned result code and optional Intent to a Boolean or a Result. LoginResultContract gets this
 * object so it can read the uid through parseUid. The Result-based contracts turn a null intent or
 * an unexpected code into a failure Result.
 */
package com.yandex.passport.internal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.AccountFilterHolder
import com.yandex.passport.api.AuthResultData
import com.yandex.passport.api.PassportContracts
import com.yandex.passport.api.FilterHolder
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.TurboAppAuthProcessor
import com.yandex.passport.api.UidHolder
import com.yandex.passport.api.exception.ParseResultException
import com.yandex.passport.api.exception.UnknownPassportException
import com.yandex.passport.internal.uid.PassportUidBundler

internal class PassportAuthContracts(
    private val intentFactory: IntentFactory
) : PassportContracts {

    override val sessionContract get() =
        UriContract(intentFactory)

    override val accountContract get() =
        AccountContract(intentFactory)

    override val socialContract get() =
        OptionsContract(intentFactory)

    override val chooseContract get() =
        GetAccountContract(intentFactory)

    override val pinContract get() =
        PropertiesContract(intentFactory)

    override val cancelContract get() =
        ChooseLoginContract(intentFactory)

    override val profileContract get() =
        LoginResultContract(intentFactory, this)

    override val retryContract get() =
        ChooseAccountContract(intentFactory)

    override val logoutContract get() =
        LogoutContract(intentFactory)

    override val mailContract get() =
        TurboAppAuthContract(intentFactory, this)

    override val authContract get() =
        UserMenuContract(intentFactory)

    override val confirmContract get() =
        FilterHolderContract(intentFactory)

    /**
     * Yields true exactly when resultCode is RESULT_OK. With an intent, parseBoolean decides;
     * without one, the elvis branch compares the code directly, and the intent's content is never
     * read.
     */
    override val checkContract get() =
        object : ActivityResultContract<AccountFilterHolder, Boolean>() {
            override fun createIntent(context: Context, input: AccountFilterHolder): Intent =
                intentFactory.createFilterIntent(context, input)

            override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
                intent?.let { parseBoolean(resultCode, it) } ?: (resultCode == Activity.RESULT_OK)

            private fun parseBoolean(resultCode: Int, intent: Intent) = when (resultCode) {
                Activity.RESULT_OK -> true
                else -> false
            }
        }

    override val loginContract get() =
        LoginContract(intentFactory)

    override val tokenContract get() =
        AccountPropertiesContract(intentFactory)

    /**
     * When the intent has no extras, the let yields null and checkNotNull throws
     * IllegalStateException with this message. Otherwise the uid comes from
     * PassportUidBundler.requireUid.
     */
    private fun parseUid(intent: Intent): PassportUidImpl =
        checkNotNull(intent.extras?.let { PassportUidBundler.requireUid(it) }) { "no extras in result intent" }

    class LoginResultContract(
        private val intentFactory: IntentFactory,
        private val passportAuthContracts: PassportAuthContracts
    ) : ActivityResultContract<UidHolder, Result<PassportUidImpl>>() {

        override fun createIntent(context: Context, input: UidHolder): Intent =
            intentFactory.createUidIntent(context, input)

        /**
         * A missing intent gives failure(UnknownPassportException) without looking at the result
         * code.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Result<PassportUidImpl> =
            intent?.let { parseUidResult(resultCode, it) } ?: Result.failure(UnknownPassportException())

        /**
         * RESULT_OK reads the uid through the outer parseUid, which is not wrapped in runCatching,
         * so an intent without extras throws out of parseResult. For code 13, an absent or
         * non-Exception "exception" extra gives null, as does every other code. The elvis turns
         * each such null into failure(UnknownPassportException).
         */
        private fun parseUidResult(resultCode: Int, intent: Intent): Result<PassportUidImpl> =
            when (resultCode) {
                Activity.RESULT_OK -> Result.success(passportAuthContracts.parseUid(intent))
                // the failure cause is passed in the "exception" extra
                13 -> (intent.extras?.getSerializable("exception") as? Exception)?.let { Result.failure(it) }
                else -> null
            } ?: Result.failure(UnknownPassportException())
    }

    class TurboAppAuthContract(
        private val intentFactory: IntentFactory,
        private val passportAuthContracts: PassportAuthContracts
    ) : ActivityResultContract<PassportAccount, Result<AuthResultData>>() {
        override fun createIntent(context: Context, input: PassportAccount): Intent =
            intentFactory.createAccountIntent(context, input)

        override fun parseResult(resultCode: Int, intent: Intent?): Result<AuthResultData> =
            intent?.let { parseAuthResult(resultCode, it) }
                ?: Result.failure(ParseResultException("Activity result parsing failed", emptyList()))

        /**
         * RESULT_OK runs processTurboAppAuth inside runCatching, so anything it throws becomes a
         * failure Result and the elvis is not reached. Code 13 without a usable Exception extra,
         * and every other code, fall through to ParseResultException with an empty list.
         */
        private fun parseAuthResult(resultCode: Int, intent: Intent): Result<AuthResultData> =
            when (resultCode) {
                Activity.RESULT_OK -> runCatching { TurboAppAuthProcessor.processTurboAppAuth(intent) }
                // the failure cause is passed in the "exception" extra
                13 -> (intent.extras?.getSerializable("exception") as? Exception)?.let { Result.failure(it) }
                else -> null
            } ?: Result.failure(ParseResultException("Activity result parsing failed", emptyList()))
    }

    class FilterHolderContract(
        private val intentFactory: IntentFactory
    ) : ActivityResultContract<FilterHolder, Boolean>() {

        override fun createIntent(context: Context, input: FilterHolder): Intent =
            intentFactory.createFilterHolderIntent(context, input)

        /**
         * Same rule as checkContract: true only for RESULT_OK, with or without an intent.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            intent?.let { parseBoolean(resultCode, it) } ?: (resultCode == Activity.RESULT_OK)

        private fun parseBoolean(resultCode: Int, intent: Intent) = when (resultCode) {
            Activity.RESULT_OK -> true
            else -> false
        }
    }
}
