package app.ixrivo

import app.melrara.IxriVoContent

/** What the counter-offer screen shows: a progress while its offers load, then their content. */
internal sealed interface IxriVoViewState {
    data object Loading : IxriVoViewState

    data class Content(val content: IxriVoContent) : IxriVoViewState
}
