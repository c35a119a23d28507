/*
 * Builds a SelectMethodInteractor from the select-method use case, event reporter, resources and
 * payment API, in the order they arrive; each call makes a new interactor.
 */
package app.di4

import app.license.FetchSelectMethodUseCase
import app.resources3.ResourceProvider
import payment.EventReporter
import paymentapi.PaymentApi
import selectmethod.SelectMethodInteractor

class SelectMethodProviders {

    fun provideSelectMethodInteractor(
        fetchSelectMethodUsecase: FetchSelectMethodUseCase,
        eventReporter: EventReporter,
        resourceProvider: ResourceProvider,
        paymentApi: PaymentApi
    ) = SelectMethodInteractor(
        fetchSelectMethodUsecase,
        eventReporter,
        resourceProvider,
        paymentApi)
}
