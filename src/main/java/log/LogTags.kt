package log

/**
 * Log areas of the network layer (OkHttp and GraphQL clients).
 */
enum class LogTags : app.tags.LogTags {
    NETWORK,
    GRAPHQL,
}

/** Tag text of a log line: the area's name. */
internal fun tagName(tag: app.tags.LogTags): String = tag.name
