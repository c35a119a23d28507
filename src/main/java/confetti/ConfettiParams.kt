package confetti

/**
 * One confetti run: the number of pieces, their colours, the horizontal and vertical speed ranges
 * (pixels per frame), the piece size in pixels, and whether pieces that fall out start again at the
 * top.
 */
internal class ConfettiParams(
    val count: Int,
    val colors: List<Int>,
    val sizeRange: IntRange,
    val velocityRange: IntRange,
    val pieceSize: Int,
    val repeat: Boolean,
)
