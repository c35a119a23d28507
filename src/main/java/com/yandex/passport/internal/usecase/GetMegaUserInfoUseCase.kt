/*
 * Fetches a user's profile for a master token and adds an account-upgrade status and, when
 * allowed, a rotated master token. `run` delegates to `doExecute`, which sends one user-info
 * request and maps its JSON to a domain user. It builds the uid from the requested environment and
 * then, if the response asks for it, calls the rotation use case and resolves the upgrade status
 * against the stored account. A failed request is passed on as a failure. A failed rotation
 * becomes null, so the user info still succeeds. The rotated credentials' client id is written
 * into the personal-info JSON.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.SkipStatus
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.common.time.Clock
import com.yandex.passport.data.network.CompleteStatusRequest.NetworkRequest
import com.yandex.passport.data.network.GetUserInfoRequest
import com.yandex.passport.internal.MasterCredentials as Credentials
import com.yandex.passport.internal.EnvironmentUtils
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.UidFactory
import com.yandex.passport.internal.entities.UserInfo2
import com.yandex.passport.internal.flags.Flags
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import com.yandex.passport.internal.network.mappers.UserInfoMapper
import com.yandex.passport.internal.rotation.MasterTokenRotationUseCase
import org.json.JSONObject

/**
 * Error types:
 * @see GetUserInfoRequest
 */
internal class GetMegaUserInfoUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getUserInfoRequest: GetUserInfoRequest,
    private val accountsRetriever: AccountsRetriever,
    private val flagRepository: FlagsManager,
    private val masterTokenRotationUseCase: MasterTokenRotationUseCase,
    private val environmentDataMapper: EnvironmentMapper,
    private val userInfoMapper: UserInfoMapper,
) : UseCase<GetMegaUserInfoUseCase.Params, GetMegaUserInfoUseCase.MegaUserInfo>(coroutineDispatchers.io) {

    /**
     * Each field is forwarded into the request parameters; only the environment is converted,
     * through the environment mapper.
     */
    data class Params(
        val masterToken: MasterToken,
        val environment: Environment,
        val locationId: Long,
        val language: String?,
        val eTag: String?,
    )

    /**
     * `doExecute` never sets `masterMembers`, so it always keeps its empty-list default here.
     */
    data class MegaUserInfo(
        val userInfo: UserInfo2,
        val passportAccountUpgradeStatus: SkipStatus? = null,
        val members: List<*> = emptyList<Any>(),
        val masterMembers: List<*> = emptyList<Any>(),
        val newMasterToken: MasterToken? = null,
    )

    override suspend fun run(parameters: Params): Result<MegaUserInfo> {
        return doExecute(parameters)
    }

    protected suspend fun doExecute(parameters: Params): Result<MegaUserInfo> {
        val result = getUserInfoRequest.execute(
            GetUserInfoRequest.Params(
                masterToken = parameters.masterToken,
                environment = environmentDataMapper.toDataEnvironment(parameters.environment),
                locationId = parameters.locationId,
                language = parameters.language,
                eTag = parameters.eTag
            )
        )
        // When `isFailure` is true, `exceptionOrNull` holds the exception, so the same exception
        // is rewrapped as this use case's failure.
        if (result.isFailure) {
            return Result.failure(result.exceptionOrNull()!!)
        }
        val response = result.getOrThrow()
        val domainUserInfo = userInfoMapper.toUserInfo(response.userInfoJson)
        // The uid pairs the environment the caller asked for with the uid value taken from the
        // mapped response.
        val uid = UidFactory.create(parameters.environment, domainUserInfo.uidValue)
        val tokenRotationResult = response.rotationToken
        // Rotation runs only if the flag is on, the server asks for it, the environment is not
        // excluded, and a rotation token came back. `getOrNull` turns a rotation failure into
        // null, so the result has no new token and unchanged personal info.
        val rotationCredentials = if (shouldRotateMasterToken(response.shouldRotateToken, parameters.environment) && tokenRotationResult != null) {
            val account = accountsRetriever.retrieve().getAccount(uid)
            masterTokenRotationUseCase.execute(
                MasterTokenRotationUseCase.Params(
                    account = account,
                    currentMasterToken = parameters.masterToken,
                    environment = parameters.environment,
                    locationId = parameters.locationId,
                    clientToken = tokenRotationResult,
                    uid = uid
                )
            ).getOrNull()
        } else {
            null
        }
        // The status stays null when the response carries no upgrade request.
        val upgradeStatus = response.upgradeRequest?.let {
            resolveUpgradeStatus(it, uid)
        }
        return Result.success(
            MegaUserInfo(
                userInfo = addXTokenClientId(domainUserInfo, rotationCredentials?.credentials),
                passportAccountUpgradeStatus = upgradeStatus,
                members = response.members,
                newMasterToken = rotationCredentials?.newMasterToken
            )
        )
    }

    private fun resolveUpgradeStatus(networkRequest: NetworkRequest, uid: Uid): SkipStatus {
        val account = accountsRetriever.retrieve().getAccount(uid)
        // Stays null when no stored account is found for the uid, so the skip-time check below
        // cannot pass.
        val lastSkipTime = account?.let { Clock(it.upgradeSkipTime) }
        // The first true branch wins. For example, a request that is both required and complete
        // gives REQUIRED. A skippable, incomplete request gives NOT_NEEDED while the stored skip
        // time is still after now, and SKIPPED otherwise, including when there is no account.
        return when {
            networkRequest.isRequired -> SkipStatus.REQUIRED
            networkRequest.isNeeded -> SkipStatus.NEEDED
            networkRequest.isComplete -> SkipStatus.NOT_NEEDED
            !networkRequest.isSkippable -> SkipStatus.NOT_NEEDED
            lastSkipTime != null && lastSkipTime.isAfter(Clock.now()) -> SkipStatus.NOT_NEEDED
            else -> SkipStatus.SKIPPED
        }
    }

    private fun addXTokenClientId(
        userInfo: UserInfo2,
        credentials: Credentials?
    ): UserInfo2 {
        if (credentials != null) {
            return try {
                val clientId = credentials.clientId
                // A null `personalInfo` or malformed JSON throws here. The catch then returns the
                // user info without the client id.
                val personalInfo = JSONObject(userInfo.personalInfo!!)
                    .put("x_token_client_id", clientId)
                    .toString()
                userInfo.copy(personalInfo = personalInfo)
            } catch (e: Exception) {
                userInfo
            }
        }
        return userInfo
    }

    private fun shouldRotateMasterToken(shouldRotate: Boolean, environment: Environment): Boolean {
        // The flag is checked first. Because `&&` short-circuits, the other conditions are not
        // evaluated when it is off.
        return flagRepository.resolveFlag(Flags.masterTokenRotation) && shouldRotate && !EnvironmentUtils.isExcludedFromRotation(environment)
    }
}
