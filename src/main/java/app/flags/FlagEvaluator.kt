package app.flags

/**
 * Returns the default flag value
 */
public open class FlagEvaluator: FlagValueResolver {
    /**
     * The source argument is ignored, so both sources give the same result.
     */
    override fun evaluate(flag: Flag<*>, source: Boolean): Any? {
        return flag.defaultValue
    }
}
