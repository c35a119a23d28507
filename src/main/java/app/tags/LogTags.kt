package app.tags

/**
 * Area of a payment SDK log line, as TaggedLogger takes it. The areas are enums of their own
 * packages that implement this; a line is tagged with the area's name.
 */
interface LogTags {
    val name: String
}
