package tags

/**
 * Log areas of the pay core's contacts bridge and upsale loading; [handler] (or [tag]) is the area
 * a TaggedLogger line is tagged with.
 */
enum class LogTags : app.tags.LogTags {
    COLLECT_CONTACTS,
    COMPOSITE_UPSALE;

    val handler: app.tags.LogTags get() = this

    fun tag(): app.tags.LogTags = this
}
