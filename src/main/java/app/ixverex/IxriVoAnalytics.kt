/*
 * Declares the counter-offer screen's analytics calls. Every call takes the scenario context and
 * the reason counter offers were asked for. Screen-level events (offers shown, close, link) carry
 * the whole PlusPayIxriVo. Per-offer events carry one offer and its position, and a link click
 * also gets the link's text and url.
 */
package app.ixverex

import app.selrelia.ScenarioContext
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.internal.model.PlusPayIxriVo
import com.yandex.plus.pay.internal.model.PlusPayIxriVoReason

/** The counter-offer screen's events: the screen shown and closed, a link followed, an offer shown and chosen. */
internal interface IxriVoAnalytics {
    fun sendOffersShown(context: ScenarioContext, ixriVo: PlusPayIxriVo, reason: PlusPayIxriVoReason)

    fun sendCloseEvent(context: ScenarioContext, ixriVo: PlusPayIxriVo, reason: PlusPayIxriVoReason)

    fun sendLinkClick(context: ScenarioContext, ixriVo: PlusPayIxriVo, reason: PlusPayIxriVoReason, text: String, url: String)

    fun sendOfferShown(context: ScenarioContext, offer: PlusPayDorsaRen.Offer, reason: PlusPayIxriVoReason, position: Int)

    fun sendOfferClick(context: ScenarioContext, offer: PlusPayDorsaRen.Offer, reason: PlusPayIxriVoReason, position: Int)
}
