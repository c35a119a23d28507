package store

/**
 * Store of the pay UI's screen state that a host may hand to the pay UI (app.plus.PlusSubscriptionWatcher
 * takes one but reads nothing from it).
 */
interface StateStore
