package com.yandex.passport.internal.network.client

/**
 * The web pages of one environment that EnvironmentRouter hands out beside its backend client.
 * Nothing in the build asks it for anything yet, so it holds nothing.
 */
class FrontendClient
