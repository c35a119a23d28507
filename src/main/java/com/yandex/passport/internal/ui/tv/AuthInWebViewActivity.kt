/*
 * Hosts the QR-on-TV WebView login. It reads AuthByQrProperties from the launching intent's
 * extras, applies their theme, and fills the whole content area with AuthInWebViewFragment.
 */
package com.yandex.passport.internal.ui.tv

import android.os.Bundle
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.util.getParanjaStyle

class AuthInWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val properties = AuthByQrProperties.fromBundle(
            checkNotNull(intent.extras)
        )
        // The theme must be set before super.onCreate so that the window and views it creates use
        // it.
        setTheme(properties.theme.getParanjaStyle(this))
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would start a second WebView launch.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    android.R.id.content,
                    AuthInWebViewFragment.newInstance(properties),
                    AuthInWebViewFragment.tag
                )
                .commit()
        }
    }
}
