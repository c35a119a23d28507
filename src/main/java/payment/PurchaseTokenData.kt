/*
 * Value holding a purchase token, an email and an optional extra string.
 */
package payment

public class PurchaseTokenData
internal constructor(
    public val purchaseToken: String,
    public val email: String,
    public val extra: String?
)
