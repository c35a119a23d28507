package model

/** The store's billing config: the country the user pays in. */
data class ErrorResult(val countryCode: String)
