/*
 * Builds named analytics events as string-keyed maps and hands them to a CommonAnalyticsTracker.
 * Each public method fills a new map with its arguments and some fixed keys. Enum arguments become
 * their eventValue strings, and Int and Boolean arguments become strings. It then adds a "_meta"
 * entry from makeMeta and passes the event name and map to trackEvent. trackEvent lays the global
 * and platform parameters, fetched from the two providers on every call, over the map and forwards
 * the result. The class holds no mutable state of its own, so its methods need no call order; the
 * nested enums fix the strings each enum-typed field can carry.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

/**
 * The tracker only ever receives maps already merged by trackEvent. The two providers are read
 * once per event rather than cached, so a change in their parameters shows up in the next event
 * without rebuilding this object.
 */
class CommonAnalytics(
    private val eventTracker: CommonAnalyticsTracker,
    private val globalParamsProvider: CommonAnalyticsGlobalParamsProvider,
    private val platformParamsProvider: CommonAnalyticsPlatformParamsProvider
) {
    /**
     * Returns a two-level map: "event" maps to a map holding only "version", and "interfaces" maps
     * to the given map. For example, makeMeta(2, HashMap()) gives {"event": {"version": 2},
     * "interfaces": {}}. Every caller here passes an empty interfaces map, and all but two pass
     * version 1.
     */
    private fun makeMeta(eventVersion: Int, interfaces: Map<String, Any>): Map<String, Any> {
        val apiEvent = HashMap<String, Any>()
                // The version is stored as an Int, not a string. It is what separates the two
                // schemas that share an event name, such as "LibraryScreen.Opened" sent by
                // libraryScreenOpened (1) and libraryScreenOpenedV2 (2).
                apiEvent["version"] = eventVersion
        val metaObject = HashMap<String, Any>()
        metaObject["event"] = apiEvent
        metaObject["interfaces"] = interfaces
        return metaObject
    }
    /**
     * Merges three sources into one new map and forwards it. Each putAll replaces values under
     * keys already present, so on a key clash the platform value wins over the global value, and
     * the global value wins over the event's own value. Reordering these calls changes which value
     * reaches the tracker.
     */
    private fun trackEvent(event: String, parameters: Map<String, Any>) {
        val targetParams: MutableMap<String, Any> = hashMapOf()
        // The event's own keys go in first, so they have the lowest priority. Worked case: an
        // event sets "page_id" to "library_screen", and the global parameters also hold "page_id".
        // The tracker then sees the global value, unless the platform parameters hold "page_id" as
        // well.
        targetParams.putAll(parameters)
        // getGlobalParams() is called anew for every event; only the .parameters map of its result
        // is merged.
        targetParams.putAll(globalParamsProvider.getGlobalParams().parameters)
        // Platform parameters are applied last, so they override both the event fields and the
        // global parameters, including "_meta" if a provider ever supplies that key.
        targetParams.putAll(platformParamsProvider.getPlatformParams().parameters)

        // The event name passes through unchanged; only the parameter map is built here.
        eventTracker.trackEvent(event, targetParams)
    }
    /**
     * objectId and errorAnotherType default to an empty string, so the keys are always present in
     * the map even when the caller has no value. errorAdditionalParams is required, and an empty
     * map is still sent as an entry.
     */
    fun errorErrorRaised(
        objectType: objectType,
        objectId: String = "",
        errorTitle: String,
        errorMessage: String,
        errorPlace: String,
        errorType: errorType,
        errorAnotherType: String = "",
        errorAdditionalParams: Map<String, Any>
    ) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        // Enum arguments are sent by their eventValue string, never by the Kotlin constant name.
        // For example, objectType.Comicsbook goes out as "comicsbook".
        parametersResult0["objectType"] = objectType.eventValue
        parametersResult0["objectId"] = objectId
        parametersResult0["errorTitle"] = errorTitle
        parametersResult0["errorMessage"] = errorMessage
        parametersResult0["errorPlace"] = errorPlace
        // errorType values match their constant names exactly, so errorType.NetworkError is sent
        // as "NetworkError".
        parametersResult0["errorType"] = errorType.eventValue
        parametersResult0["errorAnotherType"] = errorAnotherType
        // The caller's map is stored whole as a nested value under one key. Its entries are not
        // spread into the top level, so they cannot clash with the global or platform keys in
        // trackEvent.
        parametersResult0["errorAdditionalParams"] = errorAdditionalParams
        // No error-specific interfaces are attached; the meta carries only version 1.
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("Error.ErrorRaised", parametersResult0)
    }
    /**
     * Sends one caller-supplied string under the snake_case key "exp_group"; the other experiment
     * events also use snake_case keys for their flags.
     */
    fun experimentContinuedReading(expGroup: String) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        // The string is sent as given, and an empty string is still sent as a key with an empty
        // value.
        parametersResult0["exp_group"] = expGroup
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("Experiment.ContinuedReading", parametersResult0)
    }
    /**
     * Both flags are required, so every IronPaywall event carries both keys.
     */
    fun experimentIronPaywall(isNew: Boolean, isExpOn: Boolean) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        // Booleans are converted with toString(), so the value is the string "true" or "false",
        // not a boolean; consumers must compare against those strings.
        parametersResult0["is_new"] = isNew.toString()
        parametersResult0["is_exp_on"] = isExpOn.toString()
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("Experiment.IronPaywall", parametersResult0)
    }
    /**
     * Combines identifying content fields (uuid, uuidType, title, author) with the experiment flag
     * under the same "is_exp_on" key that experimentIronPaywall uses.
     */
    fun experimentOffFreemium(
        uuid: String,
        uuidType: uuidType,
        title: String,
        author: String,
        isExpOn: Boolean
    ) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["uuid"] = uuid
        parametersResult0["uuidType"] = uuidType.eventValue
        parametersResult0["title"] = title
        parametersResult0["author"] = author
        // Same Boolean-to-string rule as IronPaywall: isExpOn = false is sent as "false".
        parametersResult0["is_exp_on"] = isExpOn.toString()
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("Experiment.OffFreemium", parametersResult0)
    }
    /**
     * The event name "Experiments" has no dot-separated prefix, unlike every other event built
     * here.
     */
    fun experiments(experiments: Map<String, Any>) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        // The whole experiments map sits under the single key "experiments", so a map with, say,
        // three entries still adds just one top-level key.
        parametersResult0["experiments"] = experiments
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("Experiments", parametersResult0)
    }
    /**
     * Closed, Showed and Tapped for banners take the same arguments and build the same keys; only
     * the event name passed to trackEvent differs. A change to one of them probably needs the same
     * change in the other two to keep the three schemas aligned.
     */
    fun libraryScreenBannerClosed(
        pageId: page_id,
        windowId: String = "",
        level: level,
        showcaseSlug: String,
        showcaseType: showcaseType,
        sectionPosition: Int,
        bannerPosition: Int,
        bannerTag: String,
        viewPercent: Int
    ) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        // pageId is sent by eventValue, for example page_id.LibraryScreen as "library_screen".
        parametersResult0["page_id"] = pageId.eventValue
        // page_type is always "landing", whatever pageId is passed, in every method that sends
        // page_id.
        parametersResult0["page_type"] = "landing"
        // windowId defaults to an empty string, so the key is present even when the caller has no
        // window.
        parametersResult0["windowId"] = windowId
        parametersResult0["level"] = level.eventValue
        parametersResult0["showcaseSlug"] = showcaseSlug
        parametersResult0["showcaseType"] = showcaseType.eventValue
        // The Int positions and percentage are sent as decimal strings. For example,
        // sectionPosition 0, bannerPosition 2 and viewPercent 75 become "0", "2" and "75". No
        // range is checked, so negative or over-100 values pass through as given.
        parametersResult0["sectionPosition"] = sectionPosition.toString()
        parametersResult0["bannerPosition"] = bannerPosition.toString()
        parametersResult0["bannerTag"] = bannerTag
        parametersResult0["viewPercent"] = viewPercent.toString()
        // entityType is fixed here to "banner", which equals entityType-enum-free text;
        // libraryScreenNavigated instead takes it from the caller.
        parametersResult0["entityType"] = "banner"
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("LibraryScreen.Banner.Closed", parametersResult0)
    }
    /**
     * Same map as libraryScreenBannerClosed, sent under "LibraryScreen.Banner.Showed".
     */
    fun libraryScreenBannerShowed(
        pageId: page_id,
        windowId: String = "",
        level: level,
        showcaseSlug: String,
        showcaseType: showcaseType,
        sectionPosition: Int,
        bannerPosition: Int,
        bannerTag: String,
        viewPercent: Int
    ) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["page_id"] = pageId.eventValue
        parametersResult0["page_type"] = "landing"
        parametersResult0["windowId"] = windowId
        parametersResult0["level"] = level.eventValue
        parametersResult0["showcaseSlug"] = showcaseSlug
        parametersResult0["showcaseType"] = showcaseType.eventValue
        parametersResult0["sectionPosition"] = sectionPosition.toString()
        parametersResult0["bannerPosition"] = bannerPosition.toString()
        parametersResult0["bannerTag"] = bannerTag
        parametersResult0["viewPercent"] = viewPercent.toString()
        // The fixed "banner" is a plain literal; it does not come from the entityType or
        // sectionType enums.
        parametersResult0["entityType"] = "banner"
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("LibraryScreen.Banner.Showed", parametersResult0)
    }
    /**
     * Same map as the other two banner events, sent under "LibraryScreen.Banner.Tapped".
     */
    fun libraryScreenBannerTapped(
        pageId: page_id,
        windowId: String = "",
        level: level,
        showcaseSlug: String,
        showcaseType: showcaseType,
        sectionPosition: Int,
        bannerPosition: Int,
        bannerTag: String,
        viewPercent: Int
    ) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["page_id"] = pageId.eventValue
        parametersResult0["page_type"] = "landing"
        parametersResult0["windowId"] = windowId
        parametersResult0["level"] = level.eventValue
        parametersResult0["showcaseSlug"] = showcaseSlug
        parametersResult0["showcaseType"] = showcaseType.eventValue
        parametersResult0["sectionPosition"] = sectionPosition.toString()
        parametersResult0["bannerPosition"] = bannerPosition.toString()
        parametersResult0["bannerTag"] = bannerTag
        parametersResult0["viewPercent"] = viewPercent.toString()
        parametersResult0["entityType"] = "banner"
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("LibraryScreen.Banner.Tapped", parametersResult0)
    }
    /**
     * Unlike the banner and section-object events, entityType here comes from the caller and goes
     * out as its eventValue, for example entityType.Footer as "footer". The destination is limited
     * to LibraryScreenNavigatedTo.
     */
    fun libraryScreenNavigated(
        pageId: page_id,
        windowId: String = "",
        level: level,
        showcaseSlug: String,
        showcaseType: showcaseType,
        to: LibraryScreenNavigatedTo,
        entityType: entityType
    ) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["page_id"] = pageId.eventValue
        parametersResult0["page_type"] = "landing"
        parametersResult0["windowId"] = windowId
        parametersResult0["level"] = level.eventValue
        parametersResult0["showcaseSlug"] = showcaseSlug
        parametersResult0["showcaseType"] = showcaseType.eventValue
        // "from" is always "library_screen", because this method only reports navigation that
        // starts on the library screen.
        parametersResult0["from"] = "library_screen"
        // to is sent by eventValue; LibraryScreenNavigatedTo.FooterLink goes out as the camelCase
        // "footerLink", unlike the snake_case screen values.
        parametersResult0["to"] = to.eventValue
        parametersResult0["entityType"] = entityType.eventValue
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("LibraryScreen.Navigated", parametersResult0)
    }
    /**
     * Sends the minimal version-1 schema with only page_id and page_type.
     */
    fun libraryScreenOpened(pageId: page_id) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["page_id"] = pageId.eventValue
        parametersResult0["page_type"] = "landing"
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("LibraryScreen.Opened", parametersResult0)
    }
    /**
     * Shares the event name "LibraryScreen.Opened" with libraryScreenOpened. The two differ only
     * in the added level and showcaseType keys and in the meta version, 2 instead of 1.
     */
    fun libraryScreenOpenedV2(pageId: page_id, level: level, showcaseType: showcaseType) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["page_id"] = pageId.eventValue
        parametersResult0["page_type"] = "landing"
        parametersResult0["level"] = level.eventValue
        parametersResult0["showcaseType"] = showcaseType.eventValue
        // Version 2 is what lets a consumer tell this richer schema apart from the version-1 one
        // under the same name.
        parametersResult0["_meta"] = makeMeta(2, HashMap())

        trackEvent("LibraryScreen.Opened", parametersResult0)
    }
    /**
     * sectionPosition defaults to -1 when the caller omits it, and is then sent as the string
     * "-1". Every other Int is required and stringified the same way.
     */
    fun libraryScreenSectionObjectAddToMyBooks(
        sectionType: sectionType,
        pageId: page_id,
        windowId: String = "",
        level: level,
        showcaseSlug: String,
        showcaseType: showcaseType,
        uuid: String,
        uuidType: uuidType,
        viewPercent: Int,
        title: String,
        author: String,
        cardPosition: Int,
        sectionId: String,
        sectionSlug: String,
        sectionName: String,
        sectionPosition: Int = -1
    ) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        // sectionType is sent by eventValue; note that sectionType has both Banners ("banners")
        // and Banner ("banner") as separate values.
        parametersResult0["sectionType"] = sectionType.eventValue
        parametersResult0["page_id"] = pageId.eventValue
        parametersResult0["page_type"] = "landing"
        parametersResult0["windowId"] = windowId
        parametersResult0["level"] = level.eventValue
        parametersResult0["showcaseSlug"] = showcaseSlug
        parametersResult0["showcaseType"] = showcaseType.eventValue
        parametersResult0["uuid"] = uuid
        parametersResult0["uuidType"] = uuidType.eventValue
        // viewPercent and cardPosition are stringified like the banner positions, for example 50
        // becomes "50".
        parametersResult0["viewPercent"] = viewPercent.toString()
        parametersResult0["title"] = title
        parametersResult0["author"] = author
        parametersResult0["cardPosition"] = cardPosition.toString()
        parametersResult0["sectionId"] = sectionId
        parametersResult0["sectionSlug"] = sectionSlug
        parametersResult0["sectionName"] = sectionName
        // With the default, this is "-1". A real position 0 is sent as "0", so the two can be told
        // apart.
        parametersResult0["sectionPosition"] = sectionPosition.toString()
        // All three section-object events fix entityType to "section_object".
        parametersResult0["entityType"] = "section_object"
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("LibraryScreen.SectionObject.AddToMyBooks", parametersResult0)
    }
    /**
     * Builds the same keys as libraryScreenSectionObjectShowed, plus the fixed "from" and a
     * caller-chosen "to". "to" is the last parameter, after the defaulted sectionPosition, so
     * callers that skip sectionPosition must pass "to" by name.
     */
    fun libraryScreenSectionObjectNavigated(
        sectionType: sectionType,
        pageId: page_id,
        windowId: String = "",
        level: level,
        showcaseSlug: String,
        showcaseType: showcaseType,
        uuid: String,
        uuidType: uuidType,
        viewPercent: Int,
        title: String,
        author: String,
        cardPosition: Int,
        sectionId: String,
        sectionSlug: String,
        sectionName: String,
        sectionPosition: Int = -1,
        to: LibraryScreenSectionObjectNavigatedTo
    ) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["sectionType"] = sectionType.eventValue
        parametersResult0["page_id"] = pageId.eventValue
        parametersResult0["page_type"] = "landing"
        parametersResult0["windowId"] = windowId
        parametersResult0["level"] = level.eventValue
        parametersResult0["showcaseSlug"] = showcaseSlug
        parametersResult0["showcaseType"] = showcaseType.eventValue
        parametersResult0["uuid"] = uuid
        parametersResult0["uuidType"] = uuidType.eventValue
        parametersResult0["viewPercent"] = viewPercent.toString()
        parametersResult0["title"] = title
        parametersResult0["author"] = author
        parametersResult0["cardPosition"] = cardPosition.toString()
        parametersResult0["sectionId"] = sectionId
        parametersResult0["sectionSlug"] = sectionSlug
        parametersResult0["sectionName"] = sectionName
        parametersResult0["sectionPosition"] = sectionPosition.toString()
        parametersResult0["entityType"] = "section_object"
        // "from" is fixed to "library_screen", as in libraryScreenNavigated.
        parametersResult0["from"] = "library_screen"
        // The destination comes from LibraryScreenSectionObjectNavigatedTo, which allows fewer
        // screens than LibraryScreenNavigatedTo (no search, author or profile screen, for
        // example).
        parametersResult0["to"] = to.eventValue
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("LibraryScreen.SectionObject.Navigated", parametersResult0)
    }
    /**
     * Same key set as AddToMyBooks, sent under "LibraryScreen.SectionObject.Showed" with meta
     * version 1.
     */
    fun libraryScreenSectionObjectShowed(
        sectionType: sectionType,
        pageId: page_id,
        windowId: String = "",
        level: level,
        showcaseSlug: String,
        showcaseType: showcaseType,
        uuid: String,
        uuidType: uuidType,
        viewPercent: Int,
        title: String,
        author: String,
        cardPosition: Int,
        sectionId: String,
        sectionSlug: String,
        sectionName: String,
        sectionPosition: Int = -1
    ) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["sectionType"] = sectionType.eventValue
        parametersResult0["page_id"] = pageId.eventValue
        parametersResult0["page_type"] = "landing"
        parametersResult0["windowId"] = windowId
        parametersResult0["level"] = level.eventValue
        parametersResult0["showcaseSlug"] = showcaseSlug
        parametersResult0["showcaseType"] = showcaseType.eventValue
        parametersResult0["uuid"] = uuid
        parametersResult0["uuidType"] = uuidType.eventValue
        parametersResult0["viewPercent"] = viewPercent.toString()
        parametersResult0["title"] = title
        parametersResult0["author"] = author
        parametersResult0["cardPosition"] = cardPosition.toString()
        parametersResult0["sectionId"] = sectionId
        parametersResult0["sectionSlug"] = sectionSlug
        parametersResult0["sectionName"] = sectionName
        parametersResult0["sectionPosition"] = sectionPosition.toString()
        parametersResult0["entityType"] = "section_object"
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("LibraryScreen.SectionObject.Showed", parametersResult0)
    }
    /**
     * The version-1 schema of "LibraryScreen.Showed", with only the page keys.
     */
    fun libraryScreenShowed(pageId: page_id) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["page_id"] = pageId.eventValue
        parametersResult0["page_type"] = "landing"
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("LibraryScreen.Showed", parametersResult0)
    }
    /**
     * Shares "LibraryScreen.Showed" with libraryScreenShowed. It adds windowId, level,
     * showcaseSlug and showcaseType and marks the schema with meta version 2.
     */
    fun libraryScreenShowedV2(
        pageId: page_id,
        windowId: String = "",
        level: level,
        showcaseSlug: String,
        showcaseType: showcaseType
    ) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["page_id"] = pageId.eventValue
        parametersResult0["page_type"] = "landing"
        parametersResult0["windowId"] = windowId
        parametersResult0["level"] = level.eventValue
        parametersResult0["showcaseSlug"] = showcaseSlug
        parametersResult0["showcaseType"] = showcaseType.eventValue
        // Version 2, matching libraryScreenOpenedV2, so both V2 library events share a schema
        // version.
        parametersResult0["_meta"] = makeMeta(2, HashMap())

        trackEvent("LibraryScreen.Showed", parametersResult0)
    }
    /**
     * slug is limited to two values, "change_scenario" and "other"; text is sent as given.
     */
    fun notificationShowed(slug: NotificationShowedSlug, text: String) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["slug"] = slug.eventValue
        parametersResult0["text"] = text
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("Notification.Showed", parametersResult0)
    }
    /**
     * oldScenario and newScenario use two separate enum types with the same three values. No check
     * stops both from being equal, so a call with restore to restore is still sent.
     */
    fun onboardingChatChangeScenario(
        pageId: page_id,
        oldScenario: OnboardingChatChangeScenarioOldScenario,
        newScenario: OnboardingChatChangeScenarioNewScenario
    ) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["page_id"] = pageId.eventValue
        parametersResult0["page_type"] = "landing"
        // The scenario keys are snake_case ("old_scenario", "new_scenario"), while most other
        // fields in this class are camelCase. Keys must stay exactly as written for consumers to
        // match them.
        parametersResult0["old_scenario"] = oldScenario.eventValue
        parametersResult0["new_scenario"] = newScenario.eventValue
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("OnboardingChat.ChangeScenario", parametersResult0)
    }
    /**
     * Loaded, Opened and Showed for the onboarding chat build identical page-only maps; only the
     * event name differs.
     */
    fun onboardingChatLoaded(pageId: page_id) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["page_id"] = pageId.eventValue
        parametersResult0["page_type"] = "landing"
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("OnboardingChat.Loaded", parametersResult0)
    }
    /**
     * Same map as onboardingChatLoaded, sent as "OnboardingChat.Opened".
     */
    fun onboardingChatOpened(pageId: page_id) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["page_id"] = pageId.eventValue
        parametersResult0["page_type"] = "landing"
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("OnboardingChat.Opened", parametersResult0)
    }
    /**
     * Same map again, sent as "OnboardingChat.Showed".
     */
    fun onboardingChatShowed(pageId: page_id) {
        val parametersResult0: MutableMap<String, Any> = mutableMapOf<String, Any>()
        parametersResult0["page_id"] = pageId.eventValue
        parametersResult0["page_type"] = "landing"
        parametersResult0["_meta"] = makeMeta(1, HashMap())

        trackEvent("OnboardingChat.Showed", parametersResult0)
    }

    /**
     * Each nested enum maps a Kotlin constant to the exact string sent in events through
     * eventValue. Renaming a constant leaves the sent value unchanged, but editing the string
     * changes what consumers receive. The casing of each string is set per constant and is not
     * derived from the name.
     */
    enum class ActionButtonTypes(val eventValue: String) {
        Action("action"),
        Move("move"),
        Next("next"),
        Choice("choice"),
        Loggin("loggin"),
        Support("support"),
        Payment("payment"),
        Update("update"),
        Later("later"),
        Start("start"),
        Pause("pause"),
        Rewind("rewind"),
    }
    /**
     * Values are mostly snake_case screen names; FooterLink is the one camelCase value.
     */
    enum class LibraryScreenNavigatedTo(val eventValue: String) {
        SectionScreen("section_screen"),
        TitleScreen("title_screen"),
        SearchScreen("search_screen"),
        MybookScreen("mybook_screen"),
        LibraryScreen("library_screen"),
        FooterLink("footerLink"),
        BookshelfScreen("bookshelf_screen"),
        AuthorScreen("author_screen"),
        PersonScreen("person_screen"),
        PostScreen("post_screen"),
        SeriesScreen("series_screen"),
        Other("other"),
        ProfileScreen("profile_screen"),
        Reader("reader"),
        Player("player"),
        ComicsReader("comics_reader"),
    }
    /**
     * A subset of the LibraryScreenNavigatedTo values, with the same strings for the constants the
     * two share.
     */
    enum class LibraryScreenSectionObjectNavigatedTo(val eventValue: String) {
        TitleScreen("title_screen"),
        BookshelfScreen("bookshelf_screen"),
        PostScreen("post_screen"),
        SeriesScreen("series_screen"),
        Other("other"),
        Reader("reader"),
        Player("player"),
        ComicsReader("comics_reader"),
    }
    /**
     * Each string equals its constant name, including the capital letter.
     */
    enum class MisspellerCorrectionType(val eventValue: String) {
        NotCorrected("NotCorrected"),
        Replaced("Replaced"),
        Mixed("Mixed"),
    }
    /**
     * Used by notificationShowed; Other acts as the catch-all slug.
     */
    enum class NotificationShowedSlug(val eventValue: String) {
        ChangeScenario("change_scenario"),
        Other("other"),
    }
    /**
     * Holds the same three strings as OnboardingChatChangeScenarioOldScenario; the two are
     * separate types, so a value of one cannot be passed where the other is expected.
     */
    enum class OnboardingChatChangeScenarioNewScenario(val eventValue: String) {
        Restore("restore"),
        Inform("inform"),
        Upsale("upsale"),
    }
    /**
     * Counterpart of the new-scenario enum, with the same values in the same order.
     */
    enum class OnboardingChatChangeScenarioOldScenario(val eventValue: String) {
        Restore("restore"),
        Inform("inform"),
        Upsale("upsale"),
    }
    enum class OnboardingChatNavigatedTo(val eventValue: String) {
        PaywallScreen("paywall_screen"),
        LibraryScreen("library_screen"),
        RestoreScreen("restore_screen"),
        SupportScreen("support_screen"),
    }
    /**
     * Page uses the same "library_screen" and "mybook_screen" strings found in
     * LibraryScreenNavigatedTo.
     */
    enum class Page(val eventValue: String) {
        LibraryScreen("library_screen"),
        ProfileScreen("profile_screen"),
        MybookScreen("mybook_screen"),
        Other("other"),
    }
    /**
     * Holds the same three strings as the onboarding scenario enums, in a different constant
     * order; the order does not affect eventValue.
     */
    enum class Scenario(val eventValue: String) {
        Restore("restore"),
        Upsale("upsale"),
        Inform("inform"),
    }
    enum class SearchNavigatedTo(val eventValue: String) {
        ItemScreen("item_screen"),
        BookshelfScreen("bookshelf_screen"),
        AuthorScreen("author_screen"),
        LibraryScreen("library_screen"),
        SeriesScreen("series_screen"),
        TopicScreen("topic_screen"),
        UserScreen("user_screen"),
        TitleScreen("title_screen"),
        PersonScreen("person_screen"),
        Other("other"),
    }
    /**
     * Two fixed senders, "user" and "application".
     */
    enum class Sender(val eventValue: String) {
        User("user"),
        Application("application"),
    }
    enum class actionType(val eventValue: String) {
        AddedToLibrary("addedToLibrary"),
        Delete("delete"),
        Subscription("subscription"),
        Other("other"),
    }
    enum class blockName(val eventValue: String) {
        Books("Books"),
        Audiobooks("Audiobooks"),
        Comicsbooks("Comicsbooks"),
        Series("Series"),
        Authors("Authors"),
        People("People"),
        Bookshelves("Bookshelves"),
        Other("Other"),
    }
    /**
     * Some values contain hyphens, such as "book-audiobook" and "not-content", unlike the
     * underscore style elsewhere.
     */
    enum class bookmate_content_type(val eventValue: String) {
        Book("book"),
        Audiobook("audiobook"),
        BookAudiobook("book-audiobook"),
        Podcast("podcast"),
        Comics("comics"),
        NotContent("not-content"),
    }
    enum class bottomSheetType(val eventValue: String) {
        Problem("problem"),
        Information("information"),
        Other("other"),
    }
    /**
     * Values keep the constant's capitalised form, for example Go2SDK is sent as "Go2SDK".
     */
    enum class button_name(val eventValue: String) {
        Continue("Continue"),
        Loggin("Loggin"),
        Agree("Agree"),
        Disagree("Disagree"),
        Support("Support"),
        TryTrial("TryTrial"),
        Go2SDK("Go2SDK"),
        Go2Widget("Go2Widget"),
    }
    /**
     * Every value ends in "_screen" except the three TitleScreen variants, which carry a suffix
     * after it, such as "title_screen_download".
     */
    enum class clientPlace(val eventValue: String) {
        RestoreScreen("restore_screen"),
        RestoreChatScreen("restore_chat_screen"),
        ProfileScreen("profile_screen"),
        ReaderScreen("reader_screen"),
        PlayerScreen("player_screen"),
        EndOfPreviewScreen("end_of_preview_screen"),
        ReaderActionScreen("reader_action_screen"),
        PlayerActionScreen("player_action_screen"),
        ComicsReaderActionScreen("comics_reader_action_screen"),
        TitleListScreen("title_list_screen"),
        ComicsReaderScreen("comics_reader_screen"),
        WelcomeScreen("welcome_screen"),
        TitleScreenDownload("title_screen_download"),
        TitleScreenBuy("title_screen_buy"),
        TitleScreenEpisodes("title_screen_episodes"),
        OtherScreen("other_screen"),
    }
    enum class clientSubSource(val eventValue: String) {
        BookmateWeb("bookmate_web"),
        BookmateMobileApp("bookmate_mobile_app"),
    }
    enum class closeType(val eventValue: String) {
        Cross("cross"),
        SystemBack("system_back"),
    }
    enum class entityType(val eventValue: String) {
        Section("section"),
        SectionObject("section_object"),
        Header("header"),
        Footer("footer"),
        Topics("topics"),
    }
    /**
     * errorType values are sent by errorErrorRaised exactly as spelled here, so any change to a
     * string alters the reported error type.
     */
    enum class errorType(val eventValue: String) {
        Dowload("Dowload"),
        Unarchive("Unarchive"),
        Remove("Remove"),
        Playlist("Playlist"),
        PersistentStorage("PersistentStorage"),
        AudioPlayer("AudioPlayer"),
        Reader("Reader"),
        Sync("Sync"),
        Login("Login"),
        BackendError("BackendError"),
        NetworkError("NetworkError"),
        Another("Another"),
    }
    /**
     * filterType and newFilterType share several strings such as "Books" and "Authors", but differ
     * in others (Comicsbooks versus Comicbooks, and People versus Users).
     */
    enum class filterType(val eventValue: String) {
        NonFilter("NonFilter"),
        Books("Books"),
        Audiobooks("Audiobooks"),
        Comicsbooks("Comicsbooks"),
        Series("Series"),
        Authors("Authors"),
        People("People"),
        Bookshelves("Bookshelves"),
        Other("Other"),
    }
    /**
     * level is sent by the library-screen events; Main is "main" and Other is the catch-all.
     */
    enum class level(val eventValue: String) {
        Main("main"),
        Subshowcase("subshowcase"),
        Subsubshowcase("subsubshowcase"),
        Other("other"),
    }
    enum class message_name(val eventValue: String) {
        Greating("Greating"),
        GreatingUnkown("GreatingUnkown"),
        RestoreBooks("RestoreBooks"),
        CustomMessage("CustomMessage"),
        ChosenMessage("ChosenMessage"),
        RestoreAccountWays("RestoreAccountWays"),
        ServerError("ServerError"),
        NetworkError("NetworkError"),
        PhoneOrEmail("PhoneOrEmail"),
        PhoneFormat("PhoneFormat"),
        WaitingCode("WaitingCode"),
        WaitingSMS("WaitingSMS"),
        OldCode("OldCode"),
        ErrorCode("ErrorCode"),
        CheckSpam("CheckSpam"),
        AccountAlresdyRestored("AccountAlresdyRestored"),
        ConnectSupport("ConnectSupport"),
        CodeOldAppLocation("CodeOldAppLocation"),
        CodeOldAppLocationScreen("CodeOldAppLocationScreen"),
        CopyCode("CopyCode"),
        NotRecognize("NotRecognize"),
        AccountFounded("AccountFounded"),
        AboutSubscription("AboutSubscription"),
        OldBookmate("OldBookmate"),
        AboutPlus("AboutPlus"),
        AboutPlusBookmate("AboutPlusBookmate"),
        PlusBenefits("PlusBenefits"),
        YouHadBookmate("YouHadBookmate"),
        Promo("Promo"),
        Go2Read("Go2Read"),
        Legal("Legal"),
        LegalAgree("LegalAgree"),
        SuccessGreat("SuccessGreat"),
        StoreSubscription("StoreSubscription"),
        StoreSubscriptionWhy("StoreSubscriptionWhy"),
        Final("Final"),
        TryAgain("TryAgain"),
        Unable2restore("Unable2restore"),
    }
    /**
     * Adds values that filterType lacks, such as "Narrators", "Publishers" and "Serials".
     */
    enum class newFilterType(val eventValue: String) {
        NonFilter("NonFilter"),
        Books("Books"),
        Audiobooks("Audiobooks"),
        Comicbooks("Comicbooks"),
        Serials("Serials"),
        Authors("Authors"),
        Bookshelves("Bookshelves"),
        Narrators("Narrators"),
        Publishers("Publishers"),
        Series("Series"),
        Users("Users"),
        Other("Other"),
    }
    /**
     * Lists the same constants with the same strings, in the same order, as uuidType.
     */
    enum class newUuidType(val eventValue: String) {
        Book("book"),
        Audiobook("audiobook"),
        Comicsbook("comicsbook"),
        Bookshelf("bookshelf"),
        Series("series"),
        Serial("serial"),
        Textbook("textbook"),
        Topic("topic"),
        User("user"),
        Person("person"),
        Post("post"),
        Banner("banner"),
        Other("other"),
        Author("author"),
        Comicbook("comicbook"),
        Publisher("publisher"),
        YearResultCard("year_result_card"),
        Stories("stories"),
    }
    /**
     * objectType is what errorErrorRaised sends as "objectType"; Other covers anything not listed.
     */
    enum class objectType(val eventValue: String) {
        Book("book"),
        Audiobook("audiobook"),
        Comicsbook("comicsbook"),
        Author("author"),
        Bookshelf("bookshelf"),
        Person("person"),
        Series("series"),
        Other("other"),
    }
    enum class osFamily(val eventValue: String) {
        Android("android"),
        Ios("ios"),
        Web("web"),
    }
    /**
     * page_id values feed the "page_id" key of every library and onboarding event; each one goes
     * with the fixed page_type "landing".
     */
    enum class page_id(val eventValue: String) {
        WelcomeScreen("welcome_screen"),
        WelcomeScreen2("welcome_screen_2"),
        RestoreScreen("restore_screen"),
        OnboardingChat("onboarding_chat"),
        PaywallScreen("paywall_screen"),
        LibraryScreen("library_screen"),
        SectionScreen("section_screen"),
        PlusScreen("plus_screen"),
        TitleScreen("title_screen"),
        UpdateAppScreen("update_app_screen"),
        Reader("reader"),
        Player("player"),
        Viewer("viewer"),
    }
    /**
     * Casing varies by constant: "widget", "PaymentSDK", "silentSDK" and "unknown" are sent
     * exactly as written.
     */
    enum class paymentIntegration(val eventValue: String) {
        Widget("widget"),
        PaymentSDK("PaymentSDK"),
        SilentSDK("silentSDK"),
        Unknown("unknown"),
    }
    enum class playerType(val eventValue: String) {
        Player("player"),
        Reader("reader"),
        Viewer("viewer"),
        Other("other"),
    }
    /**
     * Banners ("banners") and Banner ("banner") are distinct values, so consumers receive
     * different strings for each.
     */
    enum class sectionType(val eventValue: String) {
        Books("books"),
        Audiobooks("audiobooks"),
        Comicsbooks("comicsbooks"),
        Persons("persons"),
        Bookshelves("bookshelves"),
        Posts("posts"),
        Series("series"),
        Banners("banners"),
        Mix("mix"),
        Banner("banner"),
        Other("other"),
    }
    /**
     * showcaseType is required by every library-screen event except the two version-1 page-only
     * ones.
     */
    enum class showcaseType(val eventValue: String) {
        Books("books"),
        Audiobooks("audiobooks"),
        Comicsbooks("comicsbooks"),
        Other("other"),
    }
    enum class structure_type(val eventValue: String) {
        Option("option"),
        Composite("composite"),
        Tariff("tariff"),
    }
    /**
     * Used for the "uuidType" key in the experiment and section-object events; both "comicsbook"
     * and "comicbook" exist as separate values.
     */
    enum class uuidType(val eventValue: String) {
        Book("book"),
        Audiobook("audiobook"),
        Comicsbook("comicsbook"),
        Bookshelf("bookshelf"),
        Series("series"),
        Serial("serial"),
        Textbook("textbook"),
        Topic("topic"),
        User("user"),
        Person("person"),
        Post("post"),
        Banner("banner"),
        Other("other"),
        Author("author"),
        Comicbook("comicbook"),
        Publisher("publisher"),
        YearResultCard("year_result_card"),
        Stories("stories"),
    }
}
