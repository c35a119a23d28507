package confetti

import android.graphics.Path
import kotlin.random.Random

/**
 * Makes the shape of one confetti piece.
 */
internal interface ConfettiRandom {

    /** A piece [size] pixels across, centred on the origin, about which the view turns it. */
    fun createPath(size: Int): Path
}

/**
 * Each piece is, at random, a square, a strip half as high, or a circle.
 */
internal class DefaultConfettiRandom : ConfettiRandom {

    override fun createPath(size: Int): Path {
        val half = size / 2f
        return Path().apply {
            when (Random.nextInt(3)) {
                0 -> addRect(-half, -half, half, half, Path.Direction.CW)
                1 -> addRect(-half, -half / 2, half, half / 2, Path.Direction.CW)
                else -> addCircle(0f, 0f, half, Path.Direction.CW)
            }
        }
    }
}
