/*
 * Holds an access token, its type and lifetime as a Sloth result.
 */
package com.yandex.passport.sloth

data class SlothAuthSdkResult(
    val accessToken: String,
    val tokenType: String,
    val expiresIn: Long,
) : SlothResult
