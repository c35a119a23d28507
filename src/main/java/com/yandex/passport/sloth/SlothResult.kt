package com.yandex.passport.sloth

/**
 * What a Sloth session hands back to its host when it ends.
 */
interface SlothResult {
    /** The session failed with the [errors] the page told. */
    data class Error(val errors: List<SlothError>) : SlothResult
}
