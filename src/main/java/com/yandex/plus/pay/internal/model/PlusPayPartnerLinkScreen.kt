/*
 * Groups what a partner account-linking screen shows: the partner redirect URL, title and subtitle
 * texts, a styled link button and a plain skip button.
 */
package com.yandex.plus.pay.internal.model

import theme.ThemeColor
import theme.ThemedValue
import theme.ThemedImageUrl

internal data class PlusPayPartnerLinkScreen(
    val partnerRedirectUrl: String,
    val screenParams: ScreenParams,
    val linkAccountsButtonParams: LinkAccountsButtonParams,
    val skipButtonParams: SkipButtonParams,
) {
    data class ScreenParams(
        val title: String,
        val subtitle: String,
    )

    /**
     * Colors and icon are themed types, while the label is a plain string.
     */
    data class LinkAccountsButtonParams(
        val text: String,
        val textColor: ThemedValue<ThemeColor>,
        val backgroundColor: ThemedValue<ThemeColor>,
        val iconUrl: ThemedImageUrl,
    )

    data class SkipButtonParams(
        val text: String,
    )
}
