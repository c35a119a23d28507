package model

/** The store's product types. */
enum class ProductParams { SUBSCRIPTION, ONE_TIME }
