package app.di5

import app.ui.init.PlusPayUiInitializer
import com.yandex.plus.core.imageloader.PlusImageLoader as ImageLoader
import config.PlusComponents
import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher
import plus.pay.links.UrlLauncher
import velrara.PlusPayInternal
import app.strings.EventDispatcher
import app.config3.PlusPayUIConfiguration
import app.strings.ContextStringProvider
import resolver.StringsResolver
import app.dependencies.ServiceDependenciesProvider
import app.reporting.ExternalReporter

public interface PayUiComponent {

    public val payUiApi: PlusPayUiInitializer

    public companion object Factory {

        /**
         * Creates a new instance of [PayUiComponent].
         *
         * @param instanceId идентификатор экземпляра.
         * @param uiConfiguration конфигуратор UI, задает параметры отображения.
         * @param plusPay компонента модуля plus-pay.
         * @param plusPayInternal внутренний API модуля plus-pay, из которого берется компонента SDK.
         *
         * @param eventDispatcher поставщик строк.
         * Если не указан, то будет использоваться [ContextStringProvider].
         *
         * @param imageLoader загрузчик изображений.
         *
         * @param urlLauncher обработчик открытия ссылок.
         * Если не указан, то будет использоваться [UrlLauncher].
         * @param externalReporter делегат для перехвата событий модуля.
         *
         * @param getExternalDependencies это фабрика внешних зависимостей, используемых в модуле.
         */
        public fun create(
            instanceId: String,
            uiConfiguration: PlusPayUIConfiguration,
            plusPay: PlusComponents,
            plusPayInternal: PlusPayInternal,
            eventDispatcher: EventDispatcher?,
            imageLoader: ImageLoader?,
            urlLauncher: PlusPayUrlLauncher?,
            getExternalDependencies: ServiceDependenciesProvider?,
            externalReporter: ExternalReporter?,
        ): PayUiComponent {

            // All SDK-side values come from plusPayInternal, and its SDK component supplies the
            // context, log and brand used below.
            val velraRaComponent = plusPayInternal.velraRaComponent
            val brandType = plusPayInternal.velraRaComponent.brandType
            // Null arguments fall back: eventDispatcher to a ContextStringProvider for the SDK
            // context and brand, and urlLauncher to a UrlLauncher on that context. imageLoader,
            // getExternalDependencies and externalReporter are passed on as null.
            val chooseStringProvider =
                eventDispatcher ?: ContextStringProvider(StringsResolver(velraRaComponent.context, brandType))
            val chooseUrlLauncher = urlLauncher ?: UrlLauncher(velraRaComponent.context)

            // instanceId is stored as this module's applicationId.
            val externalModule = ExternalModule(
                applicationId = instanceId,
                rawLog = velraRaComponent.logger,
                plusPayUIConfiguration = uiConfiguration,
                plusComponents = plusPay,
                plusPayInternal = plusPayInternal,
                velraRaComponent = velraRaComponent,
                eventDispatcher = chooseStringProvider,
                urlLauncher = chooseUrlLauncher,
                getExternalDependencies = getExternalDependencies,
                externalReporter = externalReporter,
                imageLoader = imageLoader,
            )
            // The domain and analytics modules must exist before UiModule, which takes them.
            // AnalyticsModule builds its configs during construction, so the SDK component is
            // already read here.
            val domainModule = DomainModule(externalModule)
            val analyticsModule = AnalyticsModule(externalModule)
            val uiModule = UiModule(
                externalModule = externalModule,
                domainModule = domainModule,
                analyticsModule = analyticsModule,
            )
            // Each call builds a fresh graph of modules that shares nothing with earlier calls.
            return PayUiComponentImpl(
                externalModule = externalModule,
                domainModule = domainModule,
                uiModule = uiModule,
            )
        }
    }
}
