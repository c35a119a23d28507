package offer.dto

import com.yandex.plus.pay.internal.network.dto.PlusPayOffersDto
import kotlinx.serialization.Serializable

/**
 * The subscription service's counter-offer screen (POST api/v1/widget/checkout/screen/counter-offer):
 * its texts and the offers it suggests (of one batch), each with its card's texts and image.
 */
@Serializable
internal data class IxriVo(
    val batchId: String,
    val title: String? = null,
    val subtitle: String? = null,
    val items: List<CounterOffer> = emptyList(),
    val footer: String? = null,
    val description: String? = null,
) {
    @Serializable
    internal data class CounterOffer(
        val offer: PlusPayOffersDto.PlusPayOfferDto,
        val text: String,
        val details: List<String> = emptyList(),
        val caption: String,
        val hint: String? = null,
        val image: Image = Image(),
    )

    @Serializable
    internal data class Image(val light: String? = null, val dark: String? = null)
}
