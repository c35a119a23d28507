package app.network.result

import app.errors.ErrorTypeException

/**
 * Данный класс имеет два состояния: [Success] для успешного вызова и [Failure] в случае ошибки.
 */
public sealed interface Result {

    /**
     * Фабрика для создания [Result]
     */
    public companion object ResultFactory {

        /**
         * Создает положительный [Result]
         */
        public fun success(data: Any): Result = Success(data)

        /**
         * Создает отрицательный [Result]
         */
        public fun failure(error: ErrorTypeException): Result = Failure(error)
    }

    /**
     * Успешное состояние [Result]
     */
    public data class Success(internal val data: Any) : Result

    /**
     * Состояние ошибки для [Result]
     */
    public data class Failure(public val error: ErrorTypeException) : Result
}
