package controller

/** The suggestion block the presale controller shows: the view model's AssetsUi. */
internal typealias SuggestionContent = presaleui.AssetsUi
