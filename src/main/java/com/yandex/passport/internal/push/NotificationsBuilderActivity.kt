/*
 * Abstract AppCompatActivity subclass that adds no members or behaviour of its own.
 */
package com.yandex.passport.internal.push

import androidx.appcompat.app.AppCompatActivity

abstract class NotificationsBuilderActivity : AppCompatActivity()
