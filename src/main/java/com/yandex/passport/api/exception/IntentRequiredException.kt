package com.yandex.passport.api.exception

import android.content.Intent

/**
 * The call needs the user: start [intent] and read its result.
 */
public class IntentRequiredException(public val intent: Intent) : PassportException()
