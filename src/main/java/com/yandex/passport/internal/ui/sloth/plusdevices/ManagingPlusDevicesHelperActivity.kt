package com.yandex.passport.internal.ui.sloth.plusdevices

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.api.SignInResult
import com.yandex.passport.api.UserBasics
import com.yandex.passport.common.exception.ClientTokenNotFoundException
import com.yandex.passport.internal.properties.toManagingPlusDevicesProperties
import kotlinx.coroutines.launch

/**
 * Hosts the managing-plus-devices web session of [PlusDevicesViewModel] and finishes with the
 * result code the view model emits: RESULT_OK once a device id came, 401 without a client token,
 * 1112 on any other failure; a user who leaves gives RESULT_CANCELED.
 */
internal class ManagingPlusDevicesHelperActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this)[PlusDevicesViewModel::class.java]
        lifecycleScope.launch {
            viewModel.resultFlow.collect { code ->
                setResult(code)
                finish()
            }
        }
    }

    object Contracts {
        /** Opens the screen for the user's properties; its result code becomes a [SignInResult]. */
        class PlusDevicesContract : ActivityResultContract<UserBasics, SignInResult>() {
            override fun createIntent(context: Context, input: UserBasics): Intent =
                Intent(context, ManagingPlusDevicesHelperActivity::class.java)
                    .putExtras(input.toManagingPlusDevicesProperties().toBundle())

            override fun parseResult(resultCode: Int, intent: Intent?): SignInResult = when (resultCode) {
                Activity.RESULT_OK -> SignInResult.Success
                Activity.RESULT_CANCELED -> SignInResult.Cancelled
                CODE_NO_CLIENT_TOKEN -> SignInResult.FailedWithException(ClientTokenNotFoundException())
                else -> SignInResult.FailedWithException(IllegalStateException("Managing plus devices failed: $resultCode"))
            }
        }

        // The code PlusDevicesViewModel gives when the client token is missing.
        private const val CODE_NO_CLIENT_TOKEN = 401
    }
}
