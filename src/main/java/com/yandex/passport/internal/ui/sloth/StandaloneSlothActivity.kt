package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.lightside.android.ActivityResult
import com.lightside.android.ActivityResultCode
import com.yandex.passport.sloth.data.SlothParams

/**
 * A web screen of its own for one sloth session ([SlothParams]); it finishes with the session's
 * result code.
 */
internal class StandaloneSlothActivity : AppCompatActivity() {

    class ResultContract : ActivityResultContract<SlothParams, ActivityResult>() {
        override fun createIntent(context: Context, input: SlothParams): Intent =
            Intent(context, StandaloneSlothActivity::class.java)

        override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
            val code = when (resultCode) {
                Activity.RESULT_OK -> ActivityResultCode.Ok
                Activity.RESULT_CANCELED -> ActivityResultCode.Canceled
                else -> ActivityResultCode.Other(resultCode)
            }
            return ActivityResult(code, intent)
        }
    }
}
