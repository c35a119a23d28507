/*
 * Runs the challenge that must be passed before the current account changes, and returns the
 * account uid as the activity result. The uid comes from SetCurrentAccountProperties in the
 * extras, and the theme always follows the system. The view model holder drives the challenge. Its
 * Boolean outcome passes through selectUid, and the result feeds getResultCode and
 * getResultBundle. A Completed event is shown on the delayed loading slab, not through the base
 * rendering.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent

import android.os.Bundle
import androidx.activity.viewModels
import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.account.toCoreUid
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.SetCurrentAccountProperties
import com.yandex.passport.internal.ui.challenge.BaseChallengeActivity
import com.yandex.passport.internal.ui.challenge.ChallengeData
import com.yandex.passport.internal.ui.challenge.ChallengeViewModelHolder.ChallengeEvent
import com.yandex.passport.internal.uid.PassportUidBundler

/**
 * Activity that runs the challenge before the current account is changed.
 */
internal class SetCurrentAccountActivity :
    BaseChallengeActivity<Uid, ChangeCurrentChallengeUi, SetCurrentAccountSessionFactory>() {

    override val viewModel by viewModels<SetCurrentAccountSessionFactory>()

    override fun PassportProcessGlobalComponent.createComponent(extras: Bundle): ChangeCurrentChallengeUi {
        return createSetCurrentAccountActivityComponent(
            SetCurrentAccountModule(this@SetCurrentAccountActivity, extras)
        )
    }

    /**
     * A null result, meaning the challenge was not passed, yields code 6; any uid yields
     * RESULT_OK.
     */
    override fun getResultCode(result: Uid?) = if (result != null) RESULT_OK else 6

    /**
     * With no uid the bundle is null, so no uid extras go back to the caller.
     */
    override fun getResultBundle(result: Uid?) =
        result?.let { PassportUidBundler.toBundle(it.toPassportUidImpl()) }

    /**
     * Renders the challenge state; [ChallengeEvent.Completed] is shown on the delayed loading slab.
     */
    override fun renderState(state: ChallengeEvent) = when (state) {
        is ChallengeEvent.Web,
        is ChallengeEvent.Result,
            -> super.renderState(state)
        is ChallengeEvent.Completed -> {
            // The slab gets the Completed event before it is displayed, so it is shown with that
            // state.
            with(challengeUi.delayedLoadingSlab) {
                render(state)
                showSlab(this)
            }
        }
    }

    /**
     * The receiver is the challenge outcome. True passes the requested uid through unchanged, and
     * false gives null, which getResultCode turns into code 6.
     */
    override suspend fun Boolean.selectUid(input: Uid): Uid? =
        if (this) input else null

    override fun Bundle.resolveChallengeData(): ChallengeData {
        val properties = SetCurrentAccountProperties.fromBundle(this)
        // The theme is fixed to FOLLOW_SYSTEM, whatever the properties contain.
        return ChallengeData(toCoreUid(properties.uid), ThemeType.FOLLOW_SYSTEM)
    }
}
