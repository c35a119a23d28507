package tasks

object Tasks {
    /** A running piece of work; cancel throws IllegalStateException when it can no longer be cancelled. */
    interface Task {
        fun cancel()
    }
}
