/*
 * Wires the license screen: provideFetchLicenseUseCase builds a LicenseCardRepository from asset,
 * resource, card-loading and resource-id dependencies. Its FetchLicenseUseCase is then what
 * provideLicenseInteractor passes, with an EventReporter, into a LicenseViewModelFactory.
 */
package app.di4

import app.assets.JsonLookup
import app.card2.CardLoader
import app.license.FetchLicenseUseCase
import app.license.LicenseCardRepository
import app.resources3.ResourceProvider
import license.LicenseViewModelFactory
import licenseres.LicenseResIdProvider
import payment.EventReporter

internal class LicenseProviders {

    fun provideFetchLicenseUseCase(
        assetReader: JsonLookup,
        resourceProvider: ResourceProvider,
        loadUseCase: CardLoader,
        resIdProvider: LicenseResIdProvider
    ): FetchLicenseUseCase = LicenseCardRepository(assetReader, resourceProvider, loadUseCase, resIdProvider)

    fun provideLicenseInteractor(
        fetchLicenseUseCase: FetchLicenseUseCase,
        eventReporter: EventReporter,
    ) = LicenseViewModelFactory(fetchLicenseUseCase, eventReporter)
}
