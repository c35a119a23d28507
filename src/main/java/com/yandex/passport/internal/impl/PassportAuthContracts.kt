package com.yandex.passport.internal.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.AccountFilterHolder
import com.yandex.passport.api.AuthResultData
import com.yandex.passport.api.FeatureFlags
import com.yandex.passport.api.FilterHolder
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.PassportAccount2
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.TurboAppAuthProcessor
import com.yandex.passport.api.UidHolder
import com.yandex.passport.api.exception.ParseResultException
import com.yandex.passport.api.exception.UnknownPassportException
import com.yandex.passport.internal.uid.PassportUidBundler

/**
 * Each getter builds a new contract on every call around the same intent factory; nothing is
 * cached, so two calls never return the same instance.
 */
internal class PassportAuthContracts(
    private val intentFactory: IntentFactory
) : FeatureFlags {

    override fun getFlagJ() =
        UriContract(intentFactory)

    override fun getFlagE() =
        AccountContract(intentFactory)

    override fun getFlagO() =
        OptionsContract(intentFactory)

    override fun getFlagC() =
        GetAccountContract(intentFactory)

    override fun getFlagF() =
        PropertiesContract(intentFactory)

    override fun getFlagG() =
        ChooseLoginContract(intentFactory)

    /**
     * This instance is passed in so the contract can reach the private parseUid helper.
     */
    override fun getFlagH() =
        LoginResultContract(intentFactory, this)

    override fun getFlagD() =
        ChooseAccountContract(intentFactory)

    override fun getFlagL() =
        LogoutContract(intentFactory)

    override fun getFlagK() =
        TurboAppAuthContract(intentFactory, this)

    override fun getFlagA() =
        UserMenuContract(intentFactory)

    override fun getFlagN() =
        FilterHolderContract(intentFactory)

    override fun getFlagI() =
        object : ActivityResultContract<AccountFilterHolder, Boolean>() {
            override fun createIntent(context: Context, input: AccountFilterHolder): Intent =
                intentFactory.createFilterIntent(context, input)

            // Only RESULT_OK gives true, whether or not an intent came back; a missing intent does
            // not change the outcome.
            override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
                intent?.let { parseBoolean(resultCode, it) } ?: (resultCode == Activity.RESULT_OK)

            private fun parseBoolean(resultCode: Int, intent: Intent) = when (resultCode) {
                Activity.RESULT_OK -> true
                else -> false
            }
        }

    override fun getFlagB() =
        PassportActivityContract(intentFactory)

    override fun getFlagM() =
        PassportIntentContract(intentFactory)

    /**
     * Throws IllegalStateException with "no extras in result intent" when the result intent has no
     * extras bundle.
     */
    private fun parseUid(intent: Intent): PassportUidImpl =
        checkNotNull(intent.extras?.let { PassportUidBundler.instance.requireUid(it) }) { "no extras in result intent" }

    class LoginResultContract(
        private val intentFactory: IntentFactory,
        private val passportAuthContracts: PassportAuthContracts
    ) : ActivityResultContract<UidHolder, Result<PassportUidImpl>>() {

        override fun createIntent(context: Context, input: UidHolder): Intent =
            intentFactory.createUidIntent(context, input)

        /**
         * A null intent always gives UnknownPassportException, even when the result code is
         * RESULT_OK.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Result<PassportUidImpl> =
            intent?.let { parseUidResult(resultCode, it) } ?: Result.failure(UnknownPassportException())

        /**
         * Code 13 with an Exception under "exception" yields that failure. Code 13 without it, or
         * any other code such as RESULT_CANCELED, falls through to UnknownPassportException.
         */
        private fun parseUidResult(resultCode: Int, intent: Intent): Result<PassportUidImpl> =
            when (resultCode) {
                // An exception from parseUid leaves parseResult directly and is not wrapped in a
                // Result.
                Activity.RESULT_OK -> Result.success(passportAuthContracts.parseUid(intent))
                // the failure cause is passed in the "exception" extra
                13 -> (intent.extras?.getSerializable("exception") as? Exception)?.let { Result.failure(it) }
                else -> null
            } ?: Result.failure(UnknownPassportException())
    }

    class TurboAppAuthContract(
        private val intentFactory: IntentFactory,
        private val passportAuthContracts: PassportAuthContracts
    ) : ActivityResultContract<PassportAccount2, Result<AuthResultData>>() {
        override fun createIntent(context: Context, input: PassportAccount2): Intent =
            intentFactory.createAccountIntent(context, input)

        /**
         * A null intent gives ParseResultException with an empty list for every result code.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Result<AuthResultData> =
            intent?.let { parseAuthResult(resultCode, it) }
                ?: Result.failure(ParseResultException("Activity result parsing failed", emptyList()))

        private fun parseAuthResult(resultCode: Int, intent: Intent): Result<AuthResultData> =
            when (resultCode) {
                // runCatching turns any exception from processing into a failed Result, so this
                // branch does not throw.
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
         * True only for RESULT_OK; the intent, present or null, does not affect the result.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            intent?.let { parseBoolean(resultCode, it) } ?: (resultCode == Activity.RESULT_OK)

        private fun parseBoolean(resultCode: Int, intent: Intent) = when (resultCode) {
            Activity.RESULT_OK -> true
            else -> false
        }
    }
}
