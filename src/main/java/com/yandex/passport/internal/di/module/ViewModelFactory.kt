/*
 * Creates ViewModels for ViewModelProvider by looking up the requested class in an injected map
 * and calling its provider.
 */
package com.yandex.passport.internal.di.module

import javax.inject.Provider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

public class ViewModelFactory(
    private val viewModelMap: Map<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

    public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches the exact class only, not subclasses.
        val creator = viewModelMap[modelClass]
        return creator?.get() as T
    }

}
