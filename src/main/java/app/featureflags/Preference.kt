/*
 * Models a setting whose value comes from up to four flag readers and a default, with Boolean,
 * Int, Float, String and string-set variants in one sealed hierarchy. Each access to value calls
 * resolveValue, which picks a reader by position and falls back to defaultValue. The Int and Float
 * variants go through TypedPreference, which also hands the result and an optional applier to
 * transform. Nothing is cached, so every read queries the readers again.
 */
package app.featureflags

sealed class Preference {

    abstract val firstSource: FlagReader?
    abstract val secondSource: FlagReader?
    abstract val thirdSource: FlagReader?
    abstract val fourthSource: FlagReader?
    abstract val defaultValue: Any?

    // A present first source overrides all others; otherwise the remaining sources are tried in order.
    protected fun resolveValue(): Any? {
        // A non-null firstSource is the only reader used, even when it reads null. For example, if
        // the first reader is present and reads null, the rest are skipped and the result is
        // defaultValue; if the first is absent, the second reads null and the third reads 5, the
        // result is 5.
        var value: Any? = if (firstSource != null) {
            firstSource!!.read()
        } else {
            val secondSource = secondSource?.read()
            if (secondSource == null) {
                val thirdSource = thirdSource?.read()
                if (thirdSource == null) {
                    fourthSource?.read()
                } else thirdSource
            } else secondSource
        }
        // The default replaces only a null result, and it may itself be null.
        value = value ?: defaultValue
        return value
    }

    /**
     * Open so TypedPreference can route the same resolution through transform; it is recomputed on
     * every get.
     */
    open val value: Any?
        get() {
            return resolveValue()
        }

    class BooleanPreference(
        override val firstSource: FlagReader? = null,
        override val secondSource: FlagReader? = null,
        override val thirdSource: FlagReader? = null,
        override val fourthSource: FlagReader? = null,
        override val defaultValue: Boolean? = null
    ) : Preference(), PreferenceValue.BooleanValue

    /**
     * Subclasses pass the resolved result and the applier, which may be null, to transform instead
     * of returning the result directly.
     */
    sealed class TypedPreference : Preference(), FeatureConfig {

        abstract val applier: FeatureConfig.Applier?

        override val value: Any?
            get() {
                val value = resolveValue()
                return transform(value, applier)
            }

    }

    class IntPreference(
        override val firstSource: FlagReader? = null,
        override val secondSource: FlagReader? = null,
        override val thirdSource: FlagReader? = null,
        override val fourthSource: FlagReader? = null,
        override val defaultValue: Int? = null,
        override val applier: FeatureConfig.Applier? = null
    ) : TypedPreference(), PreferenceValue.IntValue

    class FloatPreference(
        override val firstSource: FlagReader? = null,
        override val secondSource: FlagReader? = null,
        override val thirdSource: FlagReader? = null,
        override val fourthSource: FlagReader? = null,
        override val defaultValue: Float? = null,
        override val applier: FeatureConfig.Applier? = null
    ) : TypedPreference(), PreferenceValue.FloatValue

    class StringPreference(
        override val firstSource: FlagReader? = null,
        override val secondSource: FlagReader? = null,
        override val thirdSource: FlagReader? = null,
        override val fourthSource: FlagReader? = null,
        override val defaultValue: String? = null
    ) : Preference(), PreferenceValue.StringValue

    class StringSetPreference(
        override val firstSource: FlagReader? = null,
        override val secondSource: FlagReader? = null,
        override val thirdSource: FlagReader? = null,
        override val fourthSource: FlagReader? = null,
        override val defaultValue: Set<String>? = null
    ) : Preference(), PreferenceValue.StringSetValue

}
