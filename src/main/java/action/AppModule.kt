/*
 * Supplies Dagger bindings that assemble a DivKit configuration with custom extensions, fonts and
 * an action handler, a parsing environment that reports errors to analytics, and the result-screen
 * loader and view model factory. ActionFlow, CvnListenerHolder and ClickListenerHolder each come
 * from their own provider and are then exposed under two interfaces. DivKit action URLs go through
 * ActionHandler into the ActionSender binding, and collectors read them through
 * ActionFlowReceiver.
 */
package action

import android.app.Application
import android.content.Context
import app.assets.ColorExtensionHandler
import app.assets.Dimens
import app.assets.ImageExtensionHandler
import app.assets.JsonLookup
import app.assets.PrimaryFontProvider
import app.assets.SecondaryFontProvider
import app.assets.WeightExtensionHandler
import app.card2.CardLoader
import app.checkout3.CvnInputObserver
import app.checkout3.CvnInputSource
import app.checkout3.CvnListenerHolder
import app.checkout3.CvnResultHandler
import app.di4.ClickListenerHolder
import app.di4.ErrorCallback
import app.di4.ViewBinder
import app.license.ResultScreenLoader
import app.license.ResultScreenSource
import app.result.factory.ResultScreenViewModelFactory
import com.yandex.div.core.DivActionHandler
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.expression.variables.DivVariableController
import com.yandex.div.data.DivParsingEnvironment
import dagger.Provides
import payment.AnalyticsEvents
import payment.EventReporter
import viewmodel.ViewModelFactory

class AppModule {

    @Provides
    fun provideDivKit(
        context: Context,
        isDebug: Boolean,
        actionHandler: DivActionHandler,
        observer: CvnInputObserver,
        viewObserver: ViewBinder,
        eventReporter: EventReporter
    ): DivConfiguration {
        // Dimens takes the debug flag as well as the context, and every configuration built here
        // gets a fresh variable controller.
        return DivConfiguration.Builder(Dimens(context, isDebug))
            .divVariableController(DivVariableController())
            .actionHandler(actionHandler)
            .extension(ColorExtensionHandler())
            .extension(WeightExtensionHandler())
            .d(CvnResultHandler(observer, viewObserver, eventReporter))
            .extension(ImageExtensionHandler())
            .typefaceProvider(SecondaryFontProvider(context))
            .additionalTypefaceProviders(
                mapOf(
                    "display" to PrimaryFontProvider(context)
                )
            )
            .g(true)
            .i(false)
            .build()
    }

    /**
     * Falls back to toString when the exception has no message, so the report is never formatted
     * from null.
     */
    private fun logError(exception: Exception) {
        AnalyticsEvents.errorFormatter()
            .format(exception.message ?: exception.toString())
            .report()
    }

    @Provides
    fun provideParsingEnvironment(): DivParsingEnvironment {
        // Errors that the parsing environment passes to its logger go to logError.
        return DivParsingEnvironment(::logError)
    }

    @Provides
    fun provideActionFlow(): ActionFlow {
        return ActionFlow()
    }

    @Provides
    fun provideActionHandler(
        actionFlow: ActionSender
    ): DivActionHandler {
        // The handler pushes action URLs into the ActionSender bound by provideActionSender.
        return ActionHandler(actionFlow)
    }

    @Provides
    fun provideHistogramReporter(
        flow: ActionFlow
    ): ActionFlowReceiver {
        // Exposes the given ActionFlow under its receiving interface without creating a new
        // object.
        return flow
    }

    @Provides
    fun provideActionSender(
        flow: ActionFlow
    ): ActionSender {
        return flow
    }

    @Provides
    fun provideContext(
        application: Application
    ): Context {
        // Using the application context keeps long-lived objects from holding an activity.
        return application.applicationContext
    }

    @Provides
    fun provideObservable(
        subject: CvnListenerHolder
    ): CvnInputSource {
        // The holder implements both CvnInputSource and CvnInputObserver, and this provider and
        // the next choose which one a consumer sees.
        return subject
    }

    @Provides
    fun provideObserver(
        subject: CvnListenerHolder
    ): CvnInputObserver {
        return subject
    }

    @Provides
    fun provideSubject(): CvnListenerHolder {
        return CvnListenerHolder()
    }

    @Provides
    fun provideFetchResultScreenUseCase(
        assetReader: JsonLookup,
        loadUseCase: CardLoader,
        divParsingEnvironment: DivParsingEnvironment
    ): ResultScreenSource {
        // The card loader is passed in as the JSON reader.
        return ResultScreenLoader(
            assetReader = assetReader,
            jsonReader = loadUseCase,
            divParsingEnvironment = divParsingEnvironment
        )
    }

    @Provides
    fun provideScreenResultFlow(
        fetchResultScreenUseCase: ResultScreenSource
    ): ViewModelFactory {
        return ResultScreenViewModelFactory(fetchResultScreenUseCase)
    }

    @Provides
    fun provideResultObserver(
        subject: ClickListenerHolder
    ): ErrorCallback {
        // ClickListenerHolder likewise backs both ErrorCallback and ViewBinder, and the ViewBinder
        // also goes to CvnResultHandler in provideDivKit.
        return subject
    }

    @Provides
    fun provideViewObserver(
        subject: ClickListenerHolder
    ): ViewBinder {
        return subject
    }

    @Provides
    fun provideViewSubject(): ClickListenerHolder {
        return ClickListenerHolder()
    }
}
