package payment

/** The paying user as the backend calls need them (app.payment2 maps PayerInfo here). */
class Payer(
    val oauthToken: String?,
    val uid: String?,
    val email: String?,
)
