package com.yandex.passport.internal.ui.bouncer

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.yandex.passport.internal.properties.LoginProperties

/**
 * The bouncer's host screen: the sign-in for [LoginProperties] (the account list or the web
 * login). It finishes with the signed-in account's DomikResult in the extras, or cancelled.
 */
internal class BouncerActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context, loginProperties: LoginProperties): Intent =
            Intent(context, BouncerActivity::class.java).putExtras(loginProperties.toBundle())
    }
}
