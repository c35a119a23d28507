/*
 * `createSlothScreen` builds a SlothComponent bound to the hosting activity, one session's
 * UiDelegate, a wish handler and a logger, and returns its screen. StandaloneSlothActivity reads
 * SlothParams from its intent and starts the session in a view model owned by the activity. It
 * begins collecting results and only then builds and starts the screen, storing the screen so back
 * presses can reach it. ResultContract opens the activity for given params and turns its result
 * code into an ActivityResult.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lightside.android.ActivityResult
import com.lightside.android.ActivityResultCode
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.UiDelegate
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.SlothComponent
import com.yandex.passport.sloth.ui.SlothScreen
import com.yandex.passport.sloth.ui.dependencies.SlothBridgeProvider
import com.yandex.passport.sloth.ui.dependencies.SlothDependencies
import com.yandex.passport.sloth.ui.dependencies.WishHandler
import kotlinx.coroutines.launch

/**
 * The sloth web screen for [uiDelegate]'s session in this activity: the page's wishes
 * go to [SlothWishHandler], and its events are logged under [logTag].
 */
internal fun Activity.createSlothScreen(uiDelegate: UiDelegate, logTag: String): SlothScreen {
    // Inside the object expressions below, `this` means the anonymous object, so the activity is
    // captured here first.
    val host = this
    return SlothComponent.builder()
        .dependencies(object : SlothDependencies {
            override val activity = host
            override val bridge = object : SlothBridgeProvider {
                override val session: UiDelegate = uiDelegate
                override val wishHandler: WishHandler = SlothWishHandler(host)
                override fun onEvent(event: SlothEvent) {
                    if (Logger.isEnabled) Logger.log(LogLevel.DEBUG, null, "$logTag: $event")
                }
            }
        })
        .build()
        .screen()
}

/**
 * A web screen of its own for one sloth session ([SlothParams], in the intent): the session runs
 * in a [SlothSessionViewModel] and is shown by the sloth web screen. It finishes RESULT_OK when
 * the session hands its result, cancelled on back (when the page has nowhere to go back to).
 */
internal class StandaloneSlothActivity : AppCompatActivity() {

    /**
     * This stays null until the session has started, so an early back press finishes the activity.
     */
    private var screen: SlothScreen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val params = intent.getParcelableExtra<SlothParams>(KEY_PARAMS)
        // Without params, the activity finishes without calling setResult, so the caller gets
        // RESULT_CANCELED.
        if (params == null) {
            finish()
            return
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Once the screen exists, back goes to it, and finish runs only if its
                // onBackPressed result is null.
                screen?.onBackPressed() ?: finish()
            }
        })
        val viewModel = ViewModelProvider(this)[SlothSessionViewModel::class.java]
        lifecycleScope.launch {
            // This suspends until the session hands back its UiDelegate, and the screen needs that
            // delegate.
            val uiDelegate = viewModel.startSession(params)
            // Collecting runs in a child coroutine so it does not block building the screen below,
            // and it is already running when the screen starts.
            launch {
                viewModel.results.collect {
                    // Only RESULT_OK is set, with no data intent, so the result's content does not
                    // reach the caller.
                    setResult(RESULT_OK)
                    finish()
                }
            }
            val screen = createSlothScreen(uiDelegate, "standalone sloth")
            // The qualified `this` is needed because the local `screen` shadows the field.
            this@StandaloneSlothActivity.screen = screen
            screen.start()
        }
    }

    class ResultContract : ActivityResultContract<SlothParams, ActivityResult>() {
        override fun createIntent(context: Context, input: SlothParams): Intent =
            Intent(context, StandaloneSlothActivity::class.java).putExtra(KEY_PARAMS, input)

        override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
            // For example, a result code of 5 becomes Other(5), and the intent is passed through
            // unchanged.
            val code = when (resultCode) {
                Activity.RESULT_OK -> ActivityResultCode.Ok
                Activity.RESULT_CANCELED -> ActivityResultCode.Canceled
                else -> ActivityResultCode.Other(resultCode)
            }
            return ActivityResult(code, intent)
        }
    }

    private companion object {
        /**
         * createIntent writes under this key and onCreate reads it, so the two must match.
         */
        const val KEY_PARAMS = "passport-sloth-params"
    }
}
