package helpers

import app.bridarel.Event
import app.payment2.getMethodId
import app.payment8.PaymentMethod
import payment.AnalyticsEvents

/** The analytics events of the kit's method list. */
internal object SelectionEvents {
    /** [method] was chosen: by the user, or for them (the list's only method). */
    fun toEvent(method: PaymentMethod, byUser: Boolean): Event = AnalyticsEvents.events().methodChosen(method.getMethodId(), byUser)
}
