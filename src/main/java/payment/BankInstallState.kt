package payment

/** Where a chosen SBP bank came from, for its event: the installed apps, the full list, or no list yet. */
enum class BankInstallState {
    UNKNOWN, INSTALLED, OTHER
}
