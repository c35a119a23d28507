package com.yandex.passport.internal.network.exception

import java.io.IOException

/** A sign-in that can't go on: the router returns it (result code 13) for an account outside the filter's partitions. */
class NetworkException : IOException()
