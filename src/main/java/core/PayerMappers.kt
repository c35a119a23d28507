package core

import app.payment8.PayerInfo
import payment.Payer

/** The payer as the backend calls take it: token, uid and email. */
fun PayerInfo.toPayer(): Payer = Payer(oauthToken, uid, email)
