package payment

/**
 * Утилитный класс для отметки по времени
 * Два составных значения:
 * [timestamp] - засечка времени
 * [durationMs] - присваиваемое значение
 */
open class TimestampedLong(
    val timestamp: Long?,
    val durationMs: Long
) {

    /**
     * The empty companion lets extensions be declared on the type itself.
     */
    companion object
}
