package app.featureflags

/**
 * Reads one flag from one place; null means the flag is unset there. The typed readers say which
 * value type a reader gives, so a preference can take only readers of its own type.
 */
interface FlagReader {
    fun read(): Any?

    interface BooleanReader : FlagReader {
        override fun read(): Boolean?
    }

    interface StringReader : FlagReader {
        override fun read(): String?
    }

    interface StringSetReader : FlagReader {
        override fun read(): Set<String>?
    }

    interface IntReader : FlagReader {
        override fun read(): Int?
    }

    interface FloatReader : FlagReader {
        override fun read(): Float?
    }
}
