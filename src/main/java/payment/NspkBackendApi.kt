/*
 * Sends BankAppsRequest calls through a NetworkService and decodes replies with BankAppList.parse.
 * create builds that NetworkService from three parts: the Network wrapped in an
 * InterceptingDelegate, the serializer, and NspkErrorPolicy.
 */
package payment

import com.yandex.xplat.common.InterceptingDelegate
import com.yandex.xplat.common.JsonSerializer
import com.yandex.xplat.common.Network
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.plusAll

open class NspkBackendApi(
    private val networkService: NetworkService,
) {

    open fun sendRequest(
        request: BankAppsRequest,
    ): Promise<BankAppList> {
        // noRetry is set for each request, and NspkErrorPolicy also resolves its retry strategy to
        // noRetry.
        return networkService.execute(request, { item -> BankAppList.parse(item) }, NetworkRequestOptions.noRetry)
    }

    companion object {

        /**
         * Создать новый инстанс
         * @param network Сетевое окружение
         * @param platform Платформа
         * @param version версия SDK
         * @param serviceToken service token
         * @param userAgent User-Agent
         */
        open fun create(
            network: Network,
            serializer: JsonSerializer,
            platform: Platform,
            version: String,
            serviceToken: String,
            userAgent: String,
            networkInterceptors: List<NetworkInterceptor>
        ): NspkBackendApi {
            val serviceTokenInterceptor = ServiceTokenInterceptor(serviceToken)
            val headersInterceptor = SdkHeadersInterceptor(platform, version, null)
            val uaInterceptor = UserAgentInterceptor(userAgent)
            // Interceptor order is fixed: service token, then SDK headers, then user agent, and
            // the caller's networkInterceptors come after them.
            return NspkBackendApi(
                NetworkService(
                    InterceptingDelegate(
                        network,
                        listOf(serviceTokenInterceptor, headersInterceptor, uaInterceptor).plusAll(networkInterceptors)
                    ),
                    serializer,
                    NspkErrorPolicy()
                )
            )
        }
    }
}
