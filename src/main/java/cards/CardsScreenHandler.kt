package cards

/**
 * Handles the transport cards screen's actions; ActionsViewModel takes one (or null) when it is
 * built. No caller calls a member of it.
 */
interface CardsScreenHandler
