/*
 * Answers a linkage query between two accounts stored on the device. perform casts the generic
 * method. performCheckLinkage converts both uids and runs checkLinkage in a blocking coroutine.
 * checkLinkage looks up both accounts and sends their master tokens, along with master credentials
 * for the first account's environment, to the backend. It then folds the response into a
 * LinkageState, and any failure is rewritten through PerformerErrorMapper on the way out.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.LocalizedMessageException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.data.network.CheckLinkageRequest
import com.yandex.passport.internal.LinkageState
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.network.response.LinkageStatus

internal class CheckLinkagePerformer(
    private val checkLinkageRequest: CheckLinkageRequest,
    private val performerErrorMapper: PerformerErrorMapper,
    private val accountsRetriever: AccountsRetriever,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val environmentDataMapper: EnvironmentMapper
) : MethodPerformer2<ApiMethod> {

    override fun perform(method: ApiMethod): Result<Any?> {
        // The cast throws ClassCastException for any other ApiMethod, so only
        // GetLinkageStateMethod may be routed here.
        return performCheckLinkage(method as ApiMethod.GetLinkageStateMethod)
    }

    /**
     * On failure, recoverCatching rethrows inside its lambda, so the returned Result carries the
     * mapped exception instead of the original. The backend fallback wraps x.message, which
     * becomes the text "null" when the message is absent.
     */
    fun performCheckLinkage(method: ApiMethod.GetLinkageStateMethod): Result<LinkageState?> {
        return CoroutineHelper.runBlockingResult {
            val uid = PassportUidMapper.convertToCoreUid(method.uid)
            val otherUid = PassportUidMapper.convertToCoreUid(method.otherUid)

            // otherUid is passed as the first uid, so its account supplies the environment used
            // for the credentials and the data environment below.
            checkLinkage(otherUid, uid)
        }.recoverCatching { x ->
            throw performerErrorMapper.mapError(x, backendErrorException = LocalizedMessageException(x.message.toString()))
        }
    }

    private suspend fun checkLinkage(
        firstCoreUid: Uid,
        secondCoreUid: Uid
    ): Result<LinkageState?> {

        // Both lookups use this one snapshot, and the first uid is checked first. Each uid missing
        // from the snapshot fails with an AccountNotFoundException naming that uid.
        val accounts = accountsRetriever.retrieve()

        val firstAccount = accounts.getAccountByUid(firstCoreUid)
            ?: throw AccountNotFoundException(firstCoreUid)
        val secondAccount = accounts.getAccountByUid(secondCoreUid)
            ?: throw AccountNotFoundException(secondCoreUid)

        val firstMasterToken = firstAccount.masterToken
        val secondMasterToken = secondAccount.masterToken
        val serverTimeDelta = 0L // the stored account keeps no server time delta
        // Credentials and environment come only from the first account; the second account's
        // environment is never consulted.
        val privateMasterToken =
            masterCredentialsProvider.getMasterCredentials(firstAccount.uid.environment)
        val environment = environmentDataMapper.toDataEnvironment(firstAccount.uid.environment)


        val checkResult = checkLinkageRequest.execute(
            CheckLinkageRequest.Params(
                firstMasterToken,
                secondMasterToken,
                privateMasterToken,
                environment,
                serverTimeDelta
            )
        )

        // mapCatching turns an exception thrown by LinkageState.create into a failed Result rather
        // than letting it escape.
        return checkResult.mapCatching {
            LinkageState.create(
                when {
                    it.linked -> {
                        LinkageStatus.LINKED
                    }

                    it.allowed -> {
                        LinkageStatus.ALLOWED
                    }

                    else -> {
                        LinkageStatus.DENIED
                    }
                },
                it.uids.toList()
            )
        }
    }
}
