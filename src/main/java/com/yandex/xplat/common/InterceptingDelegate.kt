package com.yandex.xplat.common

open class InterceptingDelegate(
    private val delegate: RequestHandler,
    private val interceptors: List<OAuthTokenRequest>
) : RequestHandler {

    private fun applyInterceptors(request: PlusScenarioModule): Operation {
        // Interceptors run in list order, and each receives the request the previous one produced.
        // With an empty list, the original request goes straight to the delegate.
        return interceptors.foldValues({ res, interceptor -> res.flatMap { request -> interceptor.intercept(request) } }, Operations.of(request))
    }

    override fun handle(request: PlusScenarioModule): Operation {
        return applyInterceptors(request).flatMap { updatedRequest -> delegate.handle(updatedRequest) }
    }
}
