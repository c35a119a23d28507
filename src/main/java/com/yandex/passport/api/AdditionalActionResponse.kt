/*
 * Wraps a raw response string in its own distinct type.
 */
package com.yandex.passport.api

@JvmInline
public value class AdditionalActionResponse(public val rawValue: String)
