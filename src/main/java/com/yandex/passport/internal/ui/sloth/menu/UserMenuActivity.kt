/*
 * UserMenuActivity reads UserMenuProperties from its intent and builds LoginProperties from them.
 * It reads the current account once from the process-global component and starts a sloth session
 * in UserMenuViewModel. Two child coroutines collect menu choices and session results, and the
 * screen is built and started only after the session's delegate comes back. The screen is stored
 * so back presses reach it. `createIntent` puts the properties under the same key that onCreate
 * reads.
 */
package com.yandex.passport.internal.ui.sloth.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.api.ActivityResult
import com.yandex.passport.api.fromSlothResult
import com.yandex.passport.api.toActivityResult
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.UserMenuProperties
import com.yandex.passport.internal.ui.finishWithActivityResult
import com.yandex.passport.internal.ui.sloth.createSlothScreen
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.UiDelegate
import com.yandex.passport.sloth.ui.SlothScreen
import kotlinx.coroutines.launch

/**
 * The user menu ([UserMenuProperties], in the intent): the current account's menu page, run by a
 * [UserMenuViewModel] session and shown by the sloth web screen. The item the user chooses comes
 * back as the menu's result (RESULT_OK with the item and its params, as ActivityResult.parse reads
 * it); a failed session as its failure; back and cancel finish it cancelled.
 */
internal class UserMenuActivity : AppCompatActivity() {

    private var screen: SlothScreen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val properties = intent.getParcelableExtra<UserMenuProperties>(KEY_PROPERTIES)
        // Without properties, the activity finishes without a result, which the caller sees as
        // RESULT_CANCELED.
        if (properties == null) {
            finish()
            return
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Before the screen exists, back finishes the activity; after that, finish runs
                // only if the screen's onBackPressed result is null.
                screen?.onBackPressed() ?: finish()
            }
        })
        // The filter sets only the environment, and its other fields keep the builder's defaults.
        val loginProperties = LoginProperties(
            filter = Filter.Builder().setEnvironment(properties.environment).build(),
            theme = properties.theme,
            progressProperties = properties.progressProperties,
        )
        val currentAccount = ComponentProvider.getPassportProcessGlobalComponent().currentAccountManager.getCurrentAccount()
        val viewModel = ViewModelProvider(this)[UserMenuViewModel::class.java]
        lifecycleScope.launch {
            // The cast throws if the session is not a UiDelegate.
            val uiDelegate = viewModel.startSlothSession(loginProperties, currentAccount) as UiDelegate
            launch {
                // The first chosen item finishes the activity with that item and its params.
                viewModel.userMenuEvents.collect { finishWith(ActivityResult.SuccessItem(it.item, it.params)) }
            }
            launch {
                // An Error result becomes a failure result; any other result finishes without
                // setResult, so the caller sees RESULT_CANCELED.
                viewModel.results.collect { if (it is SlothResult.Error) finishWith(it.fromSlothResult()) else finish() }
            }
            val screen = createSlothScreen(uiDelegate, "user menu")
            this@UserMenuActivity.screen = screen
            screen.start()
        }
    }

    /**
     * The API result is turned into an Android result code and data before the activity finishes.
     */
    private fun finishWith(result: ActivityResult) = finishWithActivityResult(result.toActivityResult())

    companion object {
        private const val KEY_PROPERTIES = "passport-user-menu-properties"

        fun createIntent(context: Context, properties: UserMenuProperties): Intent =
            Intent(context, UserMenuActivity::class.java).putExtra(KEY_PROPERTIES, properties)
    }
}
