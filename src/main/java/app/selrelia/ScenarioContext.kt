package app.selrelia

/**
 * The context of one running purchase scenario, kept by a ContextRepository. Its state, page and
 * source come with the screens that read them (still out of the build).
 */
class ScenarioContext
