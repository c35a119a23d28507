/*
 * Builds ResultScreenViewModel instances from one shared source for both the lifecycle factory and
 * the instance provider; create ignores modelClass and casts its result.
 */
package app.result.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.InstanceProvider
import app.license.ResultScreenSource

internal class ResultScreenViewModelFactory(
    private val fetchResultScreenUseCase: ResultScreenSource
) : ViewModelProvider.Factory, InstanceProvider<ViewModel> {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ResultScreenViewModel(fetchResultScreenUseCase) as T

    override fun get(): ViewModel =
        ResultScreenViewModel(fetchResultScreenUseCase)
}
