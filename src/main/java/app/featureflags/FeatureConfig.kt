package app.featureflags

/**
 * A preference whose resolved value may be adjusted by an applier before it is handed out.
 */
interface FeatureConfig {
    fun interface Applier {
        fun apply(value: Any?): Any?
    }

    /** Without an applier the value passes unchanged. */
    fun transform(value: Any?, applier: Applier?): Any? = if (applier != null) applier.apply(value) else value
}
