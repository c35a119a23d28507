package host

/** Whether the bank host can be reached (BankAdapterLoader.rejectOutsideHost): it can, or not in the given host. */
sealed class HostError {
    object Ok : HostError()

    class NotInHostError(val host: String) : HostError()
}
