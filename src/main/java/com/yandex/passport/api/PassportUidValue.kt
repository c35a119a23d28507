package com.yandex.passport.api

/**
 * The bare numeric value of a uid, without its environment.
 */
@JvmInline
public value class PassportUidValue(public val value: Long)
