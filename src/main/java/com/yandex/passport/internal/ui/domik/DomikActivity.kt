package com.yandex.passport.internal.ui.domik

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.data.models.LoginResult
import com.yandex.passport.internal.LoginPropertiesResolver
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.ui.domik.di.DomikComponent
import com.yandex.passport.internal.ui.domik.sms.SmsFragment
import com.yandex.passport.internal.ui.domik.smsauth.AuthBySmsFragment

/**
 * The sign-in host. Opened with a track and the answer of the code sent for it, it shows the SMS
 * code screen of the track (sign-in: AuthTrack; registration: RegTrack) and finishes with the
 * sign-in's result (the DomikResult in its extras, as LoginRouterActivity reads it).
 */
class DomikActivity : AppCompatActivity() {

    lateinit var domikComponent: DomikComponent
        private set

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val global = ComponentProvider.getPassportProcessGlobalComponent()
        val router = ViewModelProvider(this)[DomikRouter::class.java]
        domikComponent = DomikComponent(global, router, LoginPropertiesResolver.resolve(intent, global.properties))
        router.result.observe(this) { result ->
            setResult(RESULT_OK, Intent().putExtras(result.toBundle()))
            finish()
        }
        setContentView(FrameLayout(this).apply { id = R.id.passport_domik_container })
        if (savedInstanceState == null) {
            val result = intent.getParcelableExtra<LoginResult>(KEY_RESULT) ?: LoginResult(0)
            val (fragment, tag) = when (val track = intent.getParcelableExtra<BaseTrack>(KEY_TRACK)) {
                is AuthTrack -> AuthBySmsFragment.newInstance(track, result) to AuthBySmsFragment.getTag()
                is RegTrack -> SmsFragment.newInstance(track, result) to SmsFragment.getTag()
                else -> return finish()
            }
            supportFragmentManager.beginTransaction().replace(R.id.passport_domik_container, fragment, tag).commitNow()
        }
    }

    companion object {
        private const val KEY_TRACK = "track"
        private const val KEY_RESULT = "phone_confirmation_result"

        /** Opens the host on the SMS code screen of [track] (login properties, if any, go in the intent's extras). */
        fun createIntent(context: Context, track: BaseTrack, result: LoginResult? = null): Intent =
            Intent(context, DomikActivity::class.java).putExtra(KEY_TRACK, track).putExtra(KEY_RESULT, result)
    }
}
