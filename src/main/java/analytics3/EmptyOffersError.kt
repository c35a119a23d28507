/*
 * Names the three sources of an empty offer list; each case carries a fixed message that the
 * reporters send as the error text.
 */
package analytics3

public sealed class EmptyOffersError(public val message: String) {
    public data object EmptyOffersFromBackend : EmptyOffersError("Backend returned empty list of offers")
    public data object EmptyOffersFromClientFilter : EmptyOffersError("Client filtered and got empty list of offers")
    public data object EmptyOffersFromGooglePlay : EmptyOffersError("In-app store returned empty list of offers")
}
