package payment.ui.launcher

import androidx.lifecycle.ViewModel
import javax.inject.Provider
import viewmodel.ViewModelFactory

/**
 * Passes a map from ViewModel classes to providers straight into ViewModelFactory.
 */
class CreatorsFactory(creators: Map<Class<out ViewModel>, Provider<ViewModel>>) : ViewModelFactory(creators)
