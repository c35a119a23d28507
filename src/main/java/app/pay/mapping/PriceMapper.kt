/*
 * Copies a price DTO's amount and currency into a PlusPayPrice unchanged.
 */
package app.pay.mapping

import com.yandex.plus.pay.api.model.PlusPayPrice
import offers.Price

internal class PriceMapper {

    fun toPrice(price: Price) = PlusPayPrice(
        amount = price.amount,
        currency = price.currency,
    )
}
