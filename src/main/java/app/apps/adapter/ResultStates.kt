package app.apps.adapter

import app.sbp.SbpOperation

// Упрощает проверки с SbpOperation.

/**
 * Проверяет, является ли SbpOperation завершающим состоянием.
 *
 * @return true - если SbpOperation завершающее состояние, иначе false
 */
fun isDone(operation: SbpOperation): Boolean = when (operation) {
    is SbpOperation.Completed -> true
    // Failed counts as not done here, whereas isDoneOr treats it as final.
    SbpOperation.Pending -> false
    SbpOperation.Failed -> false
}

/**
 * Проверяет, является ли SbpOperation завершающим состоянием.
 *
 * @param notPending состояние которое задается, когда [operation] статус находится в состоянии [SbpOperation.Pending]
 * @return true - если SbpOperation завершающее состояние, иначе false
 */
fun isDoneOr(operation: SbpOperation, notPending: Boolean): Boolean = when (operation) {
    SbpOperation.Failed -> true
    is SbpOperation.Completed -> true
    // Only Pending defers to the caller. Completed and Failed always return true.
    SbpOperation.Pending -> notPending
}
