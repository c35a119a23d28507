package com.yandex.plus.core.activity.result.internal

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity

/**
 * The blank host ActivityWithResultLauncherImpl starts: it launches its request's contract, passes its
 * output back and closes. Started with no launch pending, it closes at once.
 */
class ActivityWithResult : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = ActivityWithResultLauncherImpl.request(intent)
        if (request == null) {
            finish()
            return
        }
        val launcher = registerForActivityResult(request.contract) { output ->
            request.result.complete(Result.success(output))
            finish()
        }
        request.host.complete(this as Activity)
        // After a re-creation the registry delivers the earlier launch's result; launch only once.
        if (savedInstanceState == null) {
            launcher.launch(request.input)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closed without a result (the system or the user): the launch ends as cancelled.
        if (isFinishing) {
            ActivityWithResultLauncherImpl.request(intent)?.result?.complete(
                Result.failure(IllegalStateException("Host closed without a result"))
            )
        }
    }
}
