package app.ui.util

/**
 * Marks a delegate's value as not created yet; distinct from null, which is a valid value.
 */
internal object UNINITIALIZED
