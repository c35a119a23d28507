package navigation

import android.os.Parcelable

/**
 * Extras a screen hands on to the next one (the card screens pass their card scanner this way).
 * Parcelable, so it travels in fragment arguments and nav states.
 */
interface NavExtras : Parcelable
