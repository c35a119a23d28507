package presale

import androidx.lifecycle.ViewModelProvider
import com.yandex.plus.core.imageloader.PlusImageLoader
import controller.PresaleSettings

/** What the presale screen takes from the scenario's component (its parent holder's dependencies). */
internal interface PlusFeatureModuleC {
    val imageLoader: PlusImageLoader
    val settings: PresaleSettings
    val statusViewModelFactory: ViewModelProvider.Factory
    val presaleViewModelFactory: ViewModelProvider.Factory
}
