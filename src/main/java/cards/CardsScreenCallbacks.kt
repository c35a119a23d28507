package cards

/**
 * The transport cards screen's views that ActionsViewModel.showDeeplink is handed (the screen's
 * error container and text). No caller calls a member of it.
 */
interface CardsScreenCallbacks
