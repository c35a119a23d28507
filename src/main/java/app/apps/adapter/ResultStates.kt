package app.apps.adapter

import app.sbp.SbpOperation

// Упрощает проверки с SbpOperation.
// (Its cases carry app.sbp.SbpOperation's names: Completed is Bound, Pending Payment, Failed Order;
// SbpViewModel calls it as an object.)
object ResultStates {

/**
 * Проверяет, является ли SbpOperation завершающим состоянием.
 *
 * @return true - если SbpOperation завершающее состояние, иначе false
 */
fun isDone(operation: SbpOperation): Boolean = when (operation) {
    is SbpOperation.Bound -> true
    // Failed counts as not done here, whereas isDoneOr treats it as final.
    SbpOperation.Payment -> false
    SbpOperation.Order -> false
}

/**
 * Проверяет, является ли SbpOperation завершающим состоянием.
 *
 * @param notPending состояние которое задается, когда [operation] статус находится в состоянии [SbpOperation.Pending]
 * @return true - если SbpOperation завершающее состояние, иначе false
 */
fun isDoneOr(operation: SbpOperation, notPending: Boolean): Boolean = when (operation) {
    SbpOperation.Order -> true
    is SbpOperation.Bound -> true
    // Only Pending defers to the caller. Completed and Failed always return true.
    SbpOperation.Payment -> notPending
}
}
