package app.purchase

/**
 * Names a store order by its id (GraphQL input).
 */
data class Order(
    val orderId: String,
)
