/*
 * Implements PayUiComponent by delegating payUiApi to UiModule, so each read goes through
 * UiModule's lazily built store.
 */
package app.di5

import app.ui.init.PlusPayUiInitializer

internal class PayUiComponentImpl(
    private val externalModule: ExternalModule,
    private val domainModule: DomainModule,
    private val uiModule: UiModule,
) : PayUiComponent {

    override val payUiApi: PlusPayUiInitializer by uiModule::payUiApi
}
