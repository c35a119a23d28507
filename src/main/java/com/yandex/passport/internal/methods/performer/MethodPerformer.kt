/*
 * Routes each decoded ApiMethod to the performer that handles it and turns that performer's Result
 * into a Bundle. performMethod is the entry point. Inside the block it hands to the method's own
 * resultToBundle, it first records the method with DiaryRecorder. Then createPerformFunction asks
 * selectPerformer for a performer and wraps the perform call with debug logging. Most method types
 * map to a performer injected through the constructor. The rest get a new
 * InternalProviderActionPerformer built from helper and a lambda that forwards the method's fields
 * to one provider call, while the echo method maps to NoOpPerformer. The class keeps no mutable
 * state of its own; every call depends only on the method passed in and the injected
 * collaborators.
 */
package com.yandex.passport.internal.methods.performer

import android.os.Bundle
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.autologin.AutoLoginPerformer
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.ui.AccountUpgradeStatusPerformer
import com.yandex.passport.internal.provider.LegacyPerformerProvider
import com.yandex.passport.internal.report.diary.DiaryRecorder

/*
 * Dispatches a decoded [ApiMethod] to the right performer and serializes the
 * outcome as a Bundle.
 */
internal class MethodPerformer(
    private val helper: LegacyPerformerProvider,
    private val diaryRecorder: DiaryRecorder,
    private val getAccountUpgradeStatus: AccountUpgradeStatusPerformer,
    private val getCodeByUid: GetCodeByUidPerformer,
    private val onAccountUpgradeDeclined: AccountUpgradeRefusePerformer,
    private val logoutPerformer: LogoutPerformer,
    private val syncPerformer: SyncPerformer,
    private val corruptMasterTokenPerformer: AccountsUpdatePerformer,
    private val dropTokenPerformer: ClientTokenDropPerformer,
    private val removeAccountPerformer: RemoveAccountPerformer,
    private val getPersonProfilePerformer: GetPersonProfilePerformer,
    private val setCurrentAccountPerformer: SetCurrentAccountPerformer,
    private val getUidByNormalizedLoginPerformer: GetUidByNormalizedLoginPerformer,
    private val authorizeByRawJsonPerformer: LoginPerformer,
    private val authorizeByUserCredentialsPerformer: AccountRegisterPerformer,
    private val sendAuthToTrackPerformer: SendAuthToTrackPerformer,
    private val getCodeByCookiePerformer: GetCodeByCookiePerformer,
    private val authorizeByForwardTrackPerformer: ForwardTrackAuthorizePerformer,
    private val getDeviceCodePerformer: AuthorizeDevicePerformer,
    private val authorizeByDeviceCodePerformer: DeviceCodeAuthorizePerformer,
    private val authorizeByCookiePerformer: AuthByCookiePerformer,
    private val authorizeByCodePerformer: AuthorizeByCodePerformer,
    private val updateAvatarPerformer: UpdateAvatarPerformer,
    private val uploadDiaryPerformer: UploadDiaryPerformer,
    private val getAccountsListPerformer: GetAccountsPerformer,
    private val getAccountByUidPerformer: GetAccountByUidPerformer,
    private val getAccountByNamePerformer: GetAccountByNamePerformer,
    private val getCurrentAccountPerformer: GetCurrentAccountPerformer,
    private val getAccountByMachineReadableLoginPerformer: GetAccountByMachineReadableLoginPerformer,
    private val isMasterTokenValidPerformer: MasterTokenTombstonePerformer,
    private val acceptDeviceAuthorizationPerformer: AcceptDeviceAuthorizationPerformer,
    private val getTokenPerformer: GetTokenPerformer,
    private val addAccountPerformer: AuthorizeByMasterTokenPerformer,
    private val getChildCodeByUidParentPerformer: GetChildCodeByUidParentPerformer,
    private val autoLoginPerformer: AutoLoginPerformer,
    private val getLinkageStatePerformer: CheckLinkagePerformer,
    private val getTrackPayloadPerformer: TracksPerformer,
    private val getQrLinkPerformer: GetQrLinkPerformer,
    private val authByQrLinkPerformer: AuthorizeByTrackIdPerformer,
    private val trackFromMagicPerformer: TrackMethodPerformer,
    private val updateAuthCookiePerformer: CookieByTokenPerformer,
    private val getAuthCookiePerformer: GetAuthCookiePerformer,
    private val getInvalidateCookiesAndDeleteAuthCookiesPerformer: GetAuthCookiesPerformer,
    private val getLocationIdPerformer: GetLocationIdPerformer,
    private val flagCredentialManagerPerformer: GetFlagPerformer,
    private val updatePropertiesPerformer: UpdatePropertiesPerformer,
    private val onPushMessageReceivedPerformer: OnPushMessageReceivedPerformer,
    private val onNewPushTokenPerformer: PushSubscribePerformer,
    private val getPushCodePerformer: SilentPushPerformer,
    private val getSilentPushConfigPerformer: PushFlagPerformer,
    private val getSavedPushPayloadPerformer: SilentPushPerformer2,
    private val deleteSavedPushPayloadPerformer: SilentPushPerformer3,
    private val tryAddPlusDevicePerformer: AddPlusDeviceMethodPerformer,
    private val getAvailableAccountsPerformer: GetAvailableAccountsPerformer,
    private val pushProviderSupportedPlatformsPerformer: PushProviderSupportedPlatformsPerformer,
    private val getAuthorizationUrlPerformer: GetAuthorizationUrlPerformer,
    private val getUserIdUrlPerformer: GetUserIdUrlPerformer
) {
    /** Sentinel returned for methods that have no work to do (e.g. echo). */
    private object NoOpPerformer : MethodPerformer2<ApiMethod> {
        /**
         * Succeeding with Unit, not null, gives resultToBundle a successful Result whose value is
         * Unit. No side effect happens, so echo only proves that dispatch and serialization work.
         */
        override fun perform(method: ApiMethod): Result<Any?> = Result.success(Unit)
    }

    /**
     * Selects the appropriate [MethodPerformer2] for the given [method].
     *
     * This function performs an exhaustive when over all [ApiMethod] subtypes.
     * The Kotlin compiler enforces exhaustiveness because [ApiMethod] is sealed,
     * so adding a new method type to the sealed hierarchy will cause a compile
     * error here if no branch is added.
     *
     * @return The [MethodPerformer2] that can handle the given [method].
     * @throws IllegalStateException if an internal error occurs in performer selection.
     */
    private fun selectPerformer(method: ApiMethod): MethodPerformer2<*> {
        // The when has two kinds of branches. Injected performers are shared across calls.
        // InternalProviderActionPerformer branches build a new instance on each dispatch. In
        // those, the lambda's explicitly typed parameter m fixes the performer's type argument to
        // that exact subtype, so the lambda can read fields such as uid, cell or trackId without
        // casting. In the PerformLinkageForceMethod branch, uidPair.first() and uidPair.last() are
        // each cast to PassportUidImpl. If a value is not that class, the cast throws
        // ClassCastException while performing. If uidPair holds one element, both arguments are
        // that same uid.
        val performer: MethodPerformer2<*>? = when (method) {
            is ApiMethod.EchoMethod -> NoOpPerformer

            is ApiMethod.GetAccountsListMethod -> getAccountsListPerformer
            is ApiMethod.GetAccountByUidMethod -> getAccountByUidPerformer
            is ApiMethod.GetAccountByNameMethod -> getAccountByNamePerformer
            is ApiMethod.GetAccountByMachineReadableLoginMethod -> getAccountByMachineReadableLoginPerformer
            is ApiMethod.GetUidByNormalizedLoginMethod -> getUidByNormalizedLoginPerformer
            // This branch has no "is", so it matches by equality against GetCurrentAccountMethod
            // itself rather than by type. It therefore relies on that method being a single value,
            // such as an object. A separately constructed instance would reach this branch only if
            // its equals says it matches.
            ApiMethod.GetCurrentAccountMethod -> getCurrentAccountPerformer
            is ApiMethod.SetCurrentAccountMethod -> setCurrentAccountPerformer
            is ApiMethod.GetTokenMethod -> getTokenPerformer
            is ApiMethod.DropAllTokensByUidMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.DropAllTokensByUidMethod -> provider.dropAllTokensByUid(m.uid) }
            is ApiMethod.DropTokenMethod -> dropTokenPerformer
            is ApiMethod.AuthorizeByCodeMethod -> authorizeByCodePerformer
            is ApiMethod.AuthorizeByCookieMethod -> authorizeByCookiePerformer
            is ApiMethod.GetAuthorizationUrlMethod -> getAuthorizationUrlPerformer
            is ApiMethod.GetCodeByCookieMethod -> getCodeByCookiePerformer
            is ApiMethod.GetCodeByUidMethod -> getCodeByUid
            is ApiMethod.GetChildCodeByUidParentMethod -> getChildCodeByUidParentPerformer
            is ApiMethod.LogoutMethod -> logoutPerformer
            is ApiMethod.StashValueMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.StashValueMethod -> provider.stashValue(m.uid, m.value, m.cell) }
            is ApiMethod.StashValueBatchMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.StashValueBatchMethod -> provider.stashValueBatch(m.uids, m.value, m.cell) }
            is ApiMethod.TryAutoLoginMethod -> autoLoginPerformer
            is ApiMethod.IsAutoLoginDisabledMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.IsAutoLoginDisabledMethod -> provider.isAutoLoginDisabled(m.uid) }
            is ApiMethod.RemoveAccountMethod -> removeAccountPerformer
            is ApiMethod.SetAutoLoginDisabledMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.SetAutoLoginDisabledMethod ->
                provider.setAutoLoginDisabled(m.uid, m.disabled)
            }

            is ApiMethod.AddAccountMethod -> addAccountPerformer
            is ApiMethod.CorruptMasterTokenMethod -> corruptMasterTokenPerformer
            is ApiMethod.DowngradeAccountMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.DowngradeAccountMethod -> provider.downgradeAccount(m.uid) }
            is ApiMethod.GetLinkageCandidateMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.GetLinkageCandidateMethod -> provider.getAccount(m.uid) }
            is ApiMethod.PerformLinkageForceMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.PerformLinkageForceMethod -> provider.performLinkageForce(m.uidPair.first() as PassportUidImpl, m.uidPair.last() as PassportUidImpl) }
            is ApiMethod.RemoveLegacyExtraDataUidMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.RemoveLegacyExtraDataUidMethod -> provider.removeLegacyExtraDataUid(m.uid) }

            is ApiMethod.AuthorizeByUserCredentialsMethod -> authorizeByUserCredentialsPerformer
            // This is also matched by equality, not by type. The lambda names its method parameter
            // "_" because getDebugJSon takes no arguments, so nothing from the method is
            // forwarded.
            ApiMethod.GetDebugJsonMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, _: ApiMethod.GetDebugJsonMethod -> provider.getDebugJSon() }
            is ApiMethod.GetPersonProfileMethod -> getPersonProfilePerformer
            // This branch is matched by equality like GetCurrentAccountMethod. The provider call
            // takes no arguments, so the lambda ignores the method, and every request of this kind
            // gives the same call.
            ApiMethod.IsAutoLoginFromCredentialManagerDisabledMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, _: ApiMethod.IsAutoLoginFromCredentialManagerDisabledMethod -> provider.isAutoLoginFromCredentialManagerDisabled() }

            is ApiMethod.OnNewPushTokenMethod -> onNewPushTokenPerformer
            is ApiMethod.OnPushMessageReceivedMethod -> onPushMessageReceivedPerformer
            is ApiMethod.SetAutoLoginFromCredentialManagerDisabledMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.SetAutoLoginFromCredentialManagerDisabledMethod ->
                provider.setAutoLoginFromCredentialManagerDisabled(m.disabled)
            }

            is ApiMethod.UpdateAvatarMethod -> updateAvatarPerformer
            is ApiMethod.UpdatePersonProfileMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.UpdatePersonProfileMethod ->
                provider.updatePersonProfile(m.uid, m.profile)
            }

            is ApiMethod.AcceptDeviceAuthorizationMethod -> acceptDeviceAuthorizationPerformer
            is ApiMethod.AuthorizeByDeviceCodeMethod -> authorizeByDeviceCodePerformer
            is ApiMethod.GetDeviceCodeMethod -> getDeviceCodePerformer
            is ApiMethod.GetLinkageStateMethod -> getLinkageStatePerformer
            is ApiMethod.PerformSyncMethod -> syncPerformer

            is ApiMethod.AcceptAuthInTrackMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.AcceptAuthInTrackMethod ->
                provider.acceptAuthInTrack(m.uid, m.trackId)
            }

            is ApiMethod.AuthorizeByTrackIdMethod -> authorizeByForwardTrackPerformer
            is ApiMethod.GetAccountManagementUrlMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.GetAccountManagementUrlMethod ->
                provider.getAccountManagementUrl(m.uid)
            }

            is ApiMethod.GetAnonymizedUserInfoMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.GetAnonymizedUserInfoMethod ->
                provider.getAnonymizedUserInfo(m.uid)
            }

            is ApiMethod.GetTurboAppUserInfoMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.GetTurboAppUserInfoMethod ->
                provider.getTurboAppUserInfo(m.uid, m.turboAppId)
            }

            is ApiMethod.OverrideExperimentsMethod -> InternalProviderActionPerformer(
                helper,
            ) { provider, m: ApiMethod.OverrideExperimentsMethod ->
                provider.overrideExperiments(m.experiments)
            }

            is ApiMethod.SendAuthToTrackMethod -> sendAuthToTrackPerformer
            is ApiMethod.GetAccountUpgradeStatusMethod -> getAccountUpgradeStatus
            is ApiMethod.OnAccountUpgradeDeclinedMethod -> onAccountUpgradeDeclined
            is ApiMethod.AuthorizeByRawJsonMethod -> authorizeByRawJsonPerformer
            // Equality match again: UploadDiaryMethod is compared as a value, not tested as a
            // type, and it always resolves to the one injected uploadDiaryPerformer.
            ApiMethod.UploadDiaryMethod -> uploadDiaryPerformer

            is ApiMethod.IsMasterTokenValidMethod -> isMasterTokenValidPerformer
            is ApiMethod.GetTrackPayloadMethod -> getTrackPayloadPerformer
            is ApiMethod.GetQrLinkMethod -> getQrLinkPerformer
            is ApiMethod.AuthByQrLinkMethod -> authByQrLinkPerformer
            is ApiMethod.GetTrackFromMagicMethod -> trackFromMagicPerformer
            is ApiMethod.UpdateAuthCookieMethod -> updateAuthCookiePerformer
            is ApiMethod.GetAuthCookieMethod -> getAuthCookiePerformer
            is ApiMethod.GetInvalidCookiesAndDeleteAuthCookieMethod -> getInvalidateCookiesAndDeleteAuthCookiesPerformer
            is ApiMethod.GetLocationIdMethod -> getLocationIdPerformer
            is ApiMethod.GetFlagCredentialManagerForAutoLoginMethod -> flagCredentialManagerPerformer
            is ApiMethod.UpdatePropertiesMethod -> updatePropertiesPerformer

            is ApiMethod.GetPushCodeMethod -> getPushCodePerformer
            // This branch and the next match by equality, while the neighbouring push branches use
            // "is". Each of the three push-payload methods has its own injected performer type, so
            // they do not share an instance.
            ApiMethod.GetSilentPushConfigMethod -> getSilentPushConfigPerformer
            // This returns the performer bound to the getSavedPushPayloadPerformer field.
            // DeleteSavedPushPayloadMethod, on the following branch, is a type test and goes to a
            // different performer.
            ApiMethod.GetSavedPushPayloadMethod -> getSavedPushPayloadPerformer
            is ApiMethod.DeleteSavedPushPayloadMethod -> deleteSavedPushPayloadPerformer

            is ApiMethod.TryAddPlusDeviceMethod -> tryAddPlusDevicePerformer
            is ApiMethod.GetAvailableAccountsMethod -> getAvailableAccountsPerformer
            is ApiMethod.ProvidePushProviderSupportedPlatformsMethod -> pushProviderSupportedPlatformsPerformer
            is ApiMethod.GetUserIdUrlMethod -> getUserIdUrlPerformer
        }
        // The when result is typed nullable, so a null selection is turned into this
        // IllegalStateException instead of a null performer. Because selectPerformer runs inside
        // the performMethod block, the diary entry has already been recorded by the time this
        // could throw. The exception then leaves createPerformFunction before any perform call
        // happens.
        return performer ?: throw IllegalStateException("Internal error: performer type mismatch")
    }

    /**
     * Creates a lambda that, when invoked, executes the performer for the given [method].
     *
     * The returned lambda performs the actual work and logs the outcome
     * but does NOT wrap the result into a Bundle — that step is handled by
     * [ApiMethod.resultToBundle].
     *
     * @return A lambda that produces a [Result] wrapping the method's return value.
     */
    private fun createPerformFunction(method: ApiMethod): () -> Result<Any?> {
        // Generic types are erased at run time, so this cast is not checked here. It succeeds for
        // every performer, and correctness rests on selectPerformer pairing each method subtype
        // with a performer of that same type. A mismatched pairing would only surface once perform
        // treats its argument as its own subtype.
        @Suppress("UNCHECKED_CAST")
        val performer = selectPerformer(method) as MethodPerformer2<ApiMethod>
        // Selection happens when createPerformFunction is called, but perform is deferred until
        // the returned lambda is invoked. performMethod invokes it right away, so both steps run
        // inside the resultToBundle block, one after the other.
        return {
            // "also" returns the Result unchanged, so logging never alters whether the call is
            // reported as success or failure. An exception thrown by perform, rather than returned
            // as a failed Result, skips this logging and propagates.
            performer.perform(method).also {
                // Checking isEnabled first means the string template, including the Result's
                // toString, is only built when logging is on. A disabled logger then costs a
                // single boolean read per call.
                if (Logger.isEnabled) {
                    // The Result is interpolated with its standard toString. For example, a
                    // successful echo logs "performMethod resulted in Success(kotlin.Unit)", and a
                    // failed call logs "Failure(" followed by the exception's text.
                    Logger.log(LogLevel.DEBUG, message = "performMethod resulted in $it")
                }
            }
        }
    }

    /**
     * Performs the given [method], records it in the diary, and returns the result as a [Bundle].
     *
     * This is the single public entry point for method dispatch. The flow is:
     * 1. Wrap the method in Bundle serialization.
     * 2. Record the method in the diary (inside the wrapper).
     * 3. Execute the performer (via [createPerformFunction]).
     * 4. Serialize the result into a Bundle.
     *
     * @param method The decoded API method to perform.
     * @return A [Bundle] built from the method's result.
     */
    fun performMethod(method: ApiMethod): Bundle = method.resultToBundle {
        // Recording comes before performer selection and execution. So a method is logged to the
        // diary even if its performer then fails, returns a failed Result, or selectPerformer
        // throws. Moving this line after the invoke would drop entries for calls that throw.
        diaryRecorder.recordMethod(method)
        // The Result returned here is the block's value, which resultToBundle receives and
        // serializes. Success and failure are both passed through as a Result rather than thrown,
        // unless perform itself throws.
        createPerformFunction(method).invoke()
    }
}
