/*
 * Keeps one Memo, made with a TimedValue factory, and hands it out.
 */
package app.store

import K.Memo
import K.Memos

object SharedStore {

    private val instance: Memo = Memos.create(
        factory = { TimedValue() },
    )

    /**
     * Every call returns the same Memo.
     */
    fun getInstance() = instance
}
