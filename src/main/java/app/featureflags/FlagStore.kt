package app.featureflags

/**
 * A set of feature flags (such as CheckoutFlags), built once and held by LazyFlagSource.
 */
interface FlagStore
