/*
 * Groups an offer id with its plans, each holding a period, a Price and a quantity.
 */
package offers

data class StoreOfferArguments(val offerId: String, val plans: List<Plan>) {

    data class Plan(val period: String, val price: Price, val quantity: Int) {

    }
}
