package app.model

/** Layout of the kit's sheet (its width class). */
enum class LegalInfoMapper {
    COMPACT_WIDTH,
}
