package family.invite2

/**
 * Adds to a family invitation page's url the query parameters the page needs (app, theme,
 * language, device ids); FamilyInviteUrlParamsEnricherImpl does it.
 */
interface FamilyInviteUrlParamsEnricher {
    fun enrichUrl(originalUrl: String): String
}
