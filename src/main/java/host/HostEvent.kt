package host

/** What the bank host reports to the method choice (TransferRepository): an alert it shows, ready, closed, opened, failed. */
sealed class HostEvent {
    sealed class Alert : HostEvent() {
        object Unavailable : Alert()

        object Retry : Alert()
    }

    object Ready : HostEvent()

    object Closed : HostEvent()

    object Opened : HostEvent()

    object Error : HostEvent()
}
