/*
 * Factory helpers for boolean and string flags, plus one predefined boolean flush flag that
 * defaults to false.
 */
package app.flags

abstract class Flags {

    companion object {

        private val flushEnabled: BooleanFlag = Flags.createFlag("xflags.flush.enabled", false)

        /**
         * Each call builds a new BooleanFlag, so calling it twice with one name gives two separate
         * objects.
         */
        fun createFlag(name: String, defaultValue: Boolean): BooleanFlag {
            return BooleanFlag(name, defaultValue)
        }

        fun getFlushFlag(): BooleanFlag {
            return Flags.flushEnabled
        }

        fun createStringFlag(name: String, defaultValue: String): StringFlag {
            return StringFlag(name, defaultValue)
        }
    }
}
