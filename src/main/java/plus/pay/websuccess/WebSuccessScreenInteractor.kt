/*
 * Exposes fetching of the web success screen configuration as a use case by passing the params
 * straight to the repository and returning its result unchanged.
 */
package plus.pay.websuccess

import com.yandex.plus.pay.internal.model.PlusPayWebSuccessScreenConfiguration
import com.yandex.plus.pay.internal.model.PlusPayWebSuccessScreenParams

internal class WebSuccessScreenInteractor(
    private val webSuccessScreenRepository: WebSuccessScreenRepository,
) : WebSuccessScreenUseCase {

    override suspend fun fetchConfiguration(
        params: PlusPayWebSuccessScreenParams
    ): PlusPayWebSuccessScreenConfiguration = webSuccessScreenRepository.fetchConfiguration(params)
}
