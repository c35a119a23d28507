/*
 * Pairs NormalizedDisplayLoginMethod.INSTANCE with the given normalized display login string as
 * its value.
 */
package com.yandex.passport.internal.methods

internal class ClickDispatcher(normalizedDisplayLogin: String) :
    ParamMethod<String>(NormalizedDisplayLoginMethod.INSTANCE, normalizedDisplayLogin)
