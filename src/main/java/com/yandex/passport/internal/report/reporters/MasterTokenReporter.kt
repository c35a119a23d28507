/*
 * Reports master-token rotation and the quarantine of old tokens. Every send is gated by the
 * isMasterTokenEnabled flag through the isEnabled override. Individual token strings are wrapped
 * in MaskMasterTokenParam or MaskNewMasterTokenParam. The list report replaces each token with
 * HashUtils.hash of it, so no method here passes a raw token string as a param value.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.ErrorParam
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.FlagParam
import com.yandex.passport.internal.report.MaskMasterTokenParam
import com.yandex.passport.internal.report.MaskNewMasterTokenParam
import com.yandex.passport.internal.report.MasterToken
import com.yandex.passport.internal.report.UidReportParam
import com.yandex.passport.internal.rotation.TokenRotation
import com.yandex.passport.internal.util.HashUtils

internal class MasterTokenReporter(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {
    override val isEnabled: Boolean
        get() = feature.isMasterTokenEnabled

    /**
     * newMasterToken may be null and is wrapped as it is. tokenInStorage is sent as a FlagParam.
     * errorInfo adds an ErrorParam only when it is non-null; otherwise listOfNotNull removes that
     * slot.
     */
    fun reportMasterToken(uid: Long, oldMasterToken: String, newMasterToken: String?, tokenInStorage: Boolean, errorInfo: String? = null) {
        sendParams(
            MasterToken.MasterTokenRotation.MasterTokenRotationGetNewToken.INSTANCE,
            listOfNotNull(
                UidReportParam(uid),
                MaskMasterTokenParam(oldMasterToken),
                MaskNewMasterTokenParam(newMasterToken),
                FlagParam(tokenInStorage),
                if (errorInfo != null) ErrorParam(errorInfo) else null
            )
        )
    }

    fun reportMasterTokenRemoved(uid: Long, masterToken: String) {
        sendVararg(
            MasterToken.MasterTokenRotation.MasterTokenRotationStarted.INSTANCE,
            UidReportParam(uid),
            MaskMasterTokenParam(masterToken)
        )
    }

    /** Some token added to quarantine */
    fun reportQuarantined(quarantineMasterToken: TokenRotation.QuarantinedToken) {
        sendVararg(
            MasterToken.MasterTokenQuarantine.MasterTokenQuarantineAdd.INSTANCE,
            UidReportParam(quarantineMasterToken.uid.value),
            MaskMasterTokenParam(quarantineMasterToken.masterToken)
        )
    }

    /** Some token removed from quarantine */
    fun reportQuarantineReleased(quarantineMasterToken: TokenRotation.QuarantinedToken) {
        sendVararg(
            MasterToken.MasterTokenQuarantine.MasterTokenQuarantineRemove.INSTANCE,
            UidReportParam(quarantineMasterToken.uid.value),
            MaskMasterTokenParam(quarantineMasterToken.masterToken)
        )
    }

    /**
     * Sends the event with no parameters.
     */
    fun reportQuarantineCleared() {
        sendEmpty(MasterToken.MasterTokenQuarantine.MasterTokenQuarantineSharedPreferencesIsNull.INSTANCE)
    }

    /**
     * Uses sendMap, not ReportParams: one map entry per token, mapping the hash string to the uid.
     */
    fun reportTokenList(tokens: List<TokenRotation.QuarantinedToken>) {
        sendMap(
            MasterToken.MasterTokenQuarantine.MasterTokenQuarantineGetList.INSTANCE,
            tokens.toParamMap()
        )
    }

    // Keyed by the hash of each master token
    private fun List<TokenRotation.QuarantinedToken>.toParamMap(): Map<String, Long> {
        // associate keeps the last pair for any repeated key. So if two tokens hash to the same
        // string, only the later token's uid is kept. An empty list gives an empty map, and the
        // event is still sent.
        return associate { token ->
            HashUtils.hash(token.masterToken).toString() to token.uid.value
        }
    }


    companion object
}
