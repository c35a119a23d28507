package app.errorscreen

import androidx.lifecycle.ViewModelProvider
import app.analytics.ErrorScreenAnalytics
import app.content.GetErrorScreenContentInteractor
import app.context.ContextInteractor
import app.offer.PaymentErrorMapper
import app.status.StatusViewModel
import com.yandex.plus.core.imageloader.PlusImageLoader
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings
import javax.inject.Provider
import kotlinx.coroutines.flow.StateFlow
import selrelia.SelreliaDependencies
import selrelia.screens.Router
import theme.Theme
import viewmodel.ViewModelFactory

/**
 * What the error screen takes from the scenario component it finds among its parents. A component
 * implements it with one member: `override val errorScreenModule by lazy { ErrorScreenModule(...) }`.
 */
internal interface PlusFeatureModuleK {
    val errorScreenModule: ErrorScreenModule

    val statusViewModelFactory: ViewModelProvider.Factory get() = errorScreenModule.statusViewModelFactory
    val errorViewModelFactory: ViewModelProvider.Factory get() = errorScreenModule.errorViewModelFactory
    val themeProvider: StateFlow<Theme> get() = errorScreenModule.dependencies.themeState
    val stringsResolver: PlusPayStrings get() = errorScreenModule.strings
    val imageLoader: PlusImageLoader get() = errorScreenModule.dependencies.imageLoader
}

/**
 * The error screen's graph over the scenario's dependencies, its context and its router: texts
 * through the pay UI's strings provider, content from the scenario's failed purchase.
 */
internal class ErrorScreenModule(
    val dependencies: SelreliaDependencies,
    contextInteractor: ContextInteractor,
    router: Router,
) {
    val strings: PlusPayStrings = PlusPayStrings.create(dependencies.context, dependencies.eventDispatcher)

    val statusViewModelFactory = ViewModelFactory(mapOf(StatusViewModel::class.java to Provider { StatusViewModel() }))

    val errorViewModelFactory = ViewModelFactory(
        mapOf(
            ErrorScreenViewModel::class.java to Provider {
                ErrorScreenViewModel(
                    contextInteractor,
                    GetErrorScreenContentInteractor(PaymentErrorMapper(strings)),
                    ErrorScreenAnalytics(dependencies.reporter),
                    router,
                )
            },
        )
    )
}
