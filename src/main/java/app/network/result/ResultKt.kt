package app.network.result

import app.errors.ErrorTypeException
import kotlinx.coroutines.TimeoutCancellationException
import java.util.concurrent.CancellationException

/**
 * Создает положительный [Result]
 */
public fun <Data : Any> Data.asSuccess(): Result = Result.success(this)

/**
 * Создает отрицательный [Result]
 */
public fun ErrorTypeException.asResult(): Result = Result.failure(this)

/**
 * Функция напоминающая [kotlin.Result.getOrNull].
 * Возвращает данные, если результат [Result] успешный.
 *
 * @return значение [null] или [Result.Success.data]
 * @see kotlin.Result.getOrNull
 */
public fun Result.getOrNull(): Any? {
    // data is non-null Any, so null here always means Failure.
    return when (this) {
        is Result.Success -> data
        is Result.Failure -> null
    }
}

/**
 * Функция напоминающая [kotlin.Result.getOrThrow].
 * Возвращает данные успешного [Result] или выбрасывает [Result.Failure.error].
 *
 * @return значение [Result.Success.data]
 * @see kotlin.Result.getOrThrow
 */
public fun Result.getOrThrow(): Any {
    return when (this) {
        is Result.Success -> data
        is Result.Failure -> throw error
    }
}

/**
 * Функция напоминающая [kotlin.runCatching].
 * Выполняет блок кода и пытается его обернуть в [Result] объявив переданное исключение
 * как статус [Result.Failure].
 *
 * @return положительный [Result] с результатом блока или отрицательный с ошибкой из [onError]
 * @see kotlin.runCatching
 */
public suspend fun <T : Any> runSuspendCatching(
    onError: (Throwable) -> ErrorTypeException,
    block: suspend () -> T
): Result {
    return try {
        // Catch order matters: TimeoutCancellationException is a subclass of
        // CancellationException, so it must be handled first to become a Failure.
        block().asSuccess()
    } catch (e: TimeoutCancellationException) {
        // Таймаут считается ошибкой вызова, а не отменой
        onError(e).asResult()
    } catch (e: CancellationException) {
        // Genuine cancellation is rethrown rather than wrapped, so the coroutine still cancels
        // normally.
        throw e
    } catch (e: Throwable) {
        onError(e).asResult()
    }
}
