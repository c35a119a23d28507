package com.yandex.passport.api

import com.yandex.passport.internal.entities.JwtToken

/**
 * Authorization result data.
 *
 * @property token - token.
 * @property jwtToken - JWT token; null when the screen fetched none.
 * @property flowErrorCodes - list of flow error codes.
 * @property grantedScopes - list of granted scopes.
 */
public class AuthResultData constructor(
    private val token: Token,
    private val jwtToken: JwtToken?,
    private val flowErrorCodes: List<String>,
    private val grantedScopes: List<String>,
) {}
