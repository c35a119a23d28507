/*
 * Top-level shorthands that wrap an Int or a String in ParcelableValue unchanged.
 */
package values

public fun intValue(value: Int): ParcelableValue.IntValue =
    ParcelableValue.IntValue(value)

public fun textValue(text: String): ParcelableValue.TextValue =
    ParcelableValue.TextValue(text)
