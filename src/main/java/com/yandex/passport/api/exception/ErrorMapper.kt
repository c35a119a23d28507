package com.yandex.passport.api.exception

import com.yandex.passport.sloth.SlothError

/**
 * Turns the errors a web sign-in session ended with into the exception its host gets.
 */
public object ErrorMapper {
    /** One exception for all [errors], their values in order as its message; none tells nothing more. */
    public fun fromErrors(errors: List<SlothError>): PassportException =
        if (errors.isEmpty()) UnknownException() else PassportException(errors.joinToString { it.value })
}
