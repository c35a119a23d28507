/*
 * Network decorator that chains the request through every interceptor via promises, each receiving
 * the previous output, then sends the final request to the wrapped network.
 */
package com.yandex.xplat.common

open class InterceptingDelegate(
    private val delegate: Network,
    private val interceptors: List<NetworkInterceptor>
) : Network {

    private fun applyInterceptors(request: NetworkRequest): Promise<NetworkRequest> {
        // With no interceptors, the fold resolves to the original request unchanged.
        return interceptors.foldValues({ res: Promise<NetworkRequest>, interceptor -> res.flatMap { request -> interceptor.intercept(request) } }, Promises.resolve(request))
    }

    override fun execute(request: NetworkRequest): Promise<NetworkResponse> {
        return applyInterceptors(request).flatMap { updatedRequest -> delegate.execute(updatedRequest) }
    }
}
