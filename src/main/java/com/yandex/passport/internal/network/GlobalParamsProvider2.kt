package com.yandex.passport.internal.network

import com.yandex.passport.data.network.SmsCodeVerificationRequest
import kotlinx.coroutines.runBlocking

/** Runs the backend requests of the legacy interactions, which wait on their own threads. */
class GlobalParamsProvider2 private constructor() {

    /** Checks an SMS code; throws the request's failure (a wrong code: BackendErrorException). */
    fun verifySmsCode(request: SmsCodeVerificationRequest, params: SmsCodeVerificationRequest.Params) =
        runBlocking { request.execute(params) }.getOrThrow()

    companion object {
        val instance = GlobalParamsProvider2()
    }
}
