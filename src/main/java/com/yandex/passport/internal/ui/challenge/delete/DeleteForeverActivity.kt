/*
 * Adapts the delete flow to BaseChallengeActivity. The extras give the uid and theme, and the
 * holder view model comes from the activity's ViewModel store. A plain set of views serves the
 * challenge, and the Boolean result becomes the activity's result code with no result data.
 */
package com.yandex.passport.internal.ui.challenge.delete

import android.os.Bundle
import android.widget.ProgressBar
import androidx.activity.viewModels
import com.yandex.passport.internal.account.toCoreUid
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.DeleteAccountProperties
import com.yandex.passport.internal.ui.challenge.BaseChallengeActivity
import com.yandex.passport.internal.ui.challenge.ChallengeComponent
import com.yandex.passport.internal.ui.challenge.ChallengeData
import com.yandex.passport.internal.ui.common.web.WebSlab
import slab.ScreenContainer

/**
 * The delete-forever screen: runs the account's challenge, then the service's deletion page, and
 * finishes RESULT_OK once the account is deleted, RESULT_CANCELED otherwise.
 */
internal class DeleteForeverActivity : BaseChallengeActivity<Boolean, ChallengeComponent, DeleteActivityUi>() {

    /**
     * viewModels keeps the holder in the activity's ViewModelStore, so it outlives a configuration
     * change that recreates the activity.
     */
    override val viewModel by viewModels<DeleteActivityUi>()

    /**
     * Inside this extension, this is the process graph, so the activity is named with the labeled
     * this.
     */
    override fun PassportProcessGlobalComponent.createComponent(extras: Bundle): ChallengeComponent {
        val activity = this@DeleteForeverActivity
        return object : ChallengeComponent {
            override val ui = ScreenContainer(activity)
            override val loader = ProgressBar(activity)
            override val webSlab = WebSlab(activity)
        }
    }

    /**
     * Only true gives RESULT_OK; false and null both give RESULT_CANCELED.
     */
    override fun getResultCode(result: Boolean?) = if (result == true) RESULT_OK else RESULT_CANCELED

    /**
     * No extras go back; the result code alone tells the caller the outcome.
     */
    override fun getResultBundle(result: Boolean?): Bundle? = null

    /**
     * Returns the result unchanged; the input uid plays no part.
     */
    override suspend fun Boolean.selectUid(input: com.yandex.passport.common.core.Uid): Boolean = this

    override fun Bundle.resolveChallengeData(): ChallengeData {
        // fromBundle reads the extras, and its uid is converted to the core Uid that ChallengeData
        // takes.
        val properties = DeleteAccountProperties.fromBundle(this)
        return ChallengeData(toCoreUid(properties.uid), properties.theme)
    }
}
