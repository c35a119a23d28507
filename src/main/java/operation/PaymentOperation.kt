package operation

/**
 * One step of a purchase as the pay core records it (invoice created, receipt submitted,
 * subscription status read...). Each step is Parcelable and serializable under its own SerialName,
 * so the recorded steps can be kept and read back.
 */
interface PaymentOperation
