package app.external

/** The modules of one web view; each page event goes to all of them in order. */
internal class PlusExternalModules private constructor(
    private val modules: List<PlusExternalModule>,
) : PlusExternalModule {

    override fun onPageFinished(url: String) = modules.forEach { it.onPageFinished(url) }

    override fun onPageError(url: String?, description: String) = modules.forEach { it.onPageError(url, description) }

    companion object {
        fun from(modules: List<PlusExternalModule>) = PlusExternalModules(modules.toList())
    }
}
