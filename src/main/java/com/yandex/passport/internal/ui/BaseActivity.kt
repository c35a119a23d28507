package com.yandex.passport.internal.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the SDK's full-screen activities: the subclasses set their theme before super.onCreate
 * and show their fragments in the content view.
 */
open class BaseActivity : AppCompatActivity()
