package com.yandex.passport.internal.ui.challenge.logout

import androidx.appcompat.app.AppCompatActivity

/**
 * The logout challenge's host screen: it reads LogoutProperties from its extras, lets the user
 * choose, and finishes with the outcome.
 */
internal class LogoutActivity : AppCompatActivity()
