/*
 * Wraps a raw request string in its own distinct type.
 */
package com.yandex.passport.api

@JvmInline
public value class AdditionalActionRequest(public val rawValue: String)
