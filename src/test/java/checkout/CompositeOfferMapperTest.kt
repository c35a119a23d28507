/*
 * Tests how CompositeOfferMapper turns an offer's payment method groups into the checkout's
 * selectable list. The helper builds offer details with only the groups set and maps them with a
 * chosen id or with none. It then reduces the output to id and selected flag for each item, group
 * by group, so the assertions compare plain nested lists.
 */
package checkout

import app.locale.LocaleProvider
import app.strings.ContextStringProvider
import com.yandex.plus.core.strings.PlusSdkBrandType
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails.PaymentMethod
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails.PaymentMethodsGroup
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings
import com.yandex.plus.pay.ui.core.tarifficator.api.domain.checkout.PlusTarifficatorRichTextMapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resolver.StringsResolver
import richtext.RichTextOptions
import java.util.Locale

/** The checkout lists payment methods only when there is a choice, and with none chosen selects the first group's first. */
@RunWith(RobolectricTestRunner::class)
class CompositeOfferMapperTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The mapper gets a fixed ru-RU locale and real string resources, and its trailing lambda
     * always answers false.
     */
    private val mapper = CompositeOfferMapper(
        object : LocaleProvider { override val locale: Locale = Locale("ru", "RU") },
        PlusTarifficatorRichTextMapper(app),
        PlusPayStrings.create(app, ContextStringProvider(StringsResolver(app, PlusSdkBrandType.YANDEX))),
    ) { false }

    private fun selected(vararg groups: PaymentMethodsGroup, chosen: String? = null) = runBlocking {
        val details = PlusPayCompositeOfferDetails(null, null, paymentMethodsGroups = groups.toList())
        // Rich text callbacks are ignored here; only paymentMethodsList is compared.
        mapper.mapOffer(details, false, null, chosen, RichTextOptions { _, _ -> }).paymentMethodsList
            .map { group -> group.items.map { it.id to it.isSelected } }
    }

    @Test
    fun methodsAreListedWhenThereIsAChoice() {
        val card = PaymentMethod("card-1", PaymentMethod.Type.CARD, "Card")
        val newCard = PaymentMethod("new_card", PaymentMethod.Type.NEW_CARD, "New card")
        val sbp = PaymentMethod("sbp-1", PaymentMethod.Type.SBP, "SBP")
        // A single method across all groups offers no choice, so nothing is listed.
        assertEquals(emptyList<Any>(), selected(PaymentMethodsGroup("Cards", listOf(card))))
        // With nothing chosen, the first item of the first group is selected and every other item
        // is not.
        assertEquals(
            listOf(listOf("card-1" to true, "new_card" to false), listOf("sbp-1" to false)),
            selected(PaymentMethodsGroup("Cards", listOf(card, newCard)), PaymentMethodsGroup("SBP", listOf(sbp))),
        )
        // A chosen id that is present overrides the first-item default, so sbp-1 is selected and
        // card-1 is not.
        assertEquals(
            listOf(listOf("card-1" to false), listOf("sbp-1" to true)),
            selected(PaymentMethodsGroup("Cards", listOf(card)), PaymentMethodsGroup("SBP", listOf(sbp)), chosen = "sbp-1"),
        )
    }
}
