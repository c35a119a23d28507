package logging

/**
 * Log areas of the pay core's facades; [category] is the area a TaggedLogger line is tagged with.
 */
enum class LogTags : app.tags.LogTags {
    UNEXPECTED, SELRELIA;

    fun category(): app.tags.LogTags = this
}
