/*
 * Pairs an emptiness flag with a passport avatar identifier string.
 */
package app.checkout2

data class Avatar(
    val empty: Boolean,
    val passportAvatarId: String,
)
