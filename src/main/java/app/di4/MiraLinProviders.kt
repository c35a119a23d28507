/*
 * Builds a CvvViewModelFactory from a coordinator, the MiraLin fetch use case, an action receiver,
 * the payment API and resources.
 */
package app.di4

import action.ActionFlowReceiver
import app.miralin.CvvViewModelFactory
import app.license.FetchMiraLinUseCase
import app.resources3.ResourceProvider
import paymentapi.PaymentApi
import paymentapi.PaymentCoordinator

internal class MiraLinProviders {

    /**
     * The constructor takes the use case first and the coordinator second, which is not the order
     * of this method's parameters.
     */
    fun provideMiraLinInteractor(
        coordinator: PaymentCoordinator,
        fetchMiraLinUseCase: FetchMiraLinUseCase,
        actionFlowReceiver: ActionFlowReceiver,
        paymentApi: PaymentApi,
        resourceProvider: ResourceProvider
    ) = CvvViewModelFactory(fetchMiraLinUseCase, coordinator, paymentApi, actionFlowReceiver, resourceProvider)
}
