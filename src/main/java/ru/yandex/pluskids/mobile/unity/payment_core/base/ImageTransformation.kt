/*
 * Chooses the shape applied to a URL image: rounded corners, each radius converted with dpToPxF,
 * or a circle crop.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

sealed interface ImageTransformation {
    data class RoundedCorners(
        val topLeft: Float = 0f,
        val topRight: Float = 0f,
        val bottomLeft: Float = 0f,
        val bottomRight: Float = 0f
    ) : ImageTransformation {

        /**
         * Gives all four corners the same radius.
         */
        constructor(radius: Float) : this(
            topLeft = radius,
            topRight = radius,
            bottomLeft = radius,
            bottomRight = radius
        )
    }

    /**
     * Используется только при загрузке с бекенда
     */
    object CircleCrop : ImageTransformation
}
