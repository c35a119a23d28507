package payment

/**
 * Pairs a service token with the localized name of the service.
 */
internal class ServiceInfo(

        /**
         * Токен сервиса
         */
        val serviceToken: String,

        /**
         * Локализованное наименование сервиса
         */
        private val localizedName: String

)
