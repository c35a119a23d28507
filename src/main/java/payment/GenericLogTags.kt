package payment

/**
 * Tags are read through the companion; the class itself declares no members.
 */
abstract class GenericLogTags {

    companion object {

        /**
         * Информационный лог
         */
        val infoTag = "generic_info"

        /**
         * Лог с предупреждением
         */
        private val warnTag = "generic_warn"

        /**
         * Лог с ошибкой
         */
        val errorTag = "generic_error"
    }
}
