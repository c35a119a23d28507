package app.di5

import app.config3.PlusPayUIConfiguration
import app.dependencies.ServiceDependenciesProvider
import app.reporting.ExternalReporter
import app.strings.EventDispatcher
import com.yandex.plus.core.imageloader.PlusImageLoader
import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher
import config.PlusComponents
import log.TaggedLogger
import velrara.PlusPayInternal
import velrara.VelraRaComponent

/**
 * What one pay UI instance is built from (PayUiComponent.create): the host's settings, the pay
 * core and its SDK component; the modules read it.
 */
class ExternalModule(
    val applicationId: String,
    val rawLog: TaggedLogger,
    val plusPayUIConfiguration: PlusPayUIConfiguration,
    val plusComponents: PlusComponents,
    val plusPayInternal: PlusPayInternal,
    val velraRaComponent: VelraRaComponent,
    val eventDispatcher: EventDispatcher,
    val urlLauncher: PlusPayUrlLauncher,
    val getExternalDependencies: ServiceDependenciesProvider?,
    val externalReporter: ExternalReporter?,
    val imageLoader: PlusImageLoader?,
)
