package app.featureflags

/**
 * A flag's resolved value; the typed forms say which type it holds.
 */
interface PreferenceValue {
    val value: Any?

    interface BooleanValue : PreferenceValue
    interface StringValue : PreferenceValue
    interface StringSetValue : PreferenceValue
    interface IntValue : PreferenceValue
    interface FloatValue : PreferenceValue
}
