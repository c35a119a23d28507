package payment

/**
 * Which NSPK bank list is asked for: banks that pay by QR code, or banks that bind an SBP
 * subscription. Sent as the "src" parameter of BankAppsRequest in the constant's own name.
 */
enum class BankAppsSource {
    qr,
    sub,
}
