// Stand-in for fragment-ktx's view model delegate with CreationExtras (the pom's fragment-ktx 1.3.6 has only the
// form without them); under its own class name, so fragment-ktx's FragmentViewModelLazyKt (viewModels) stays whole.
@file:JvmName("FragmentViewModelLazyExtrasKt")
package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** A view model of [viewModelClass] kept in the store [storeProducer] gives, made by [factoryProducer]'s factory or the fragment's default. */
fun <VM : ViewModel> Fragment.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    extrasProducer: () -> CreationExtras = { defaultViewModelCreationExtras },
    factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = ViewModelLazy(viewModelClass, storeProducer, factoryProducer ?: { defaultViewModelProviderFactory }, extrasProducer)
