package content

import app.color.PlusThemedImage

/**
 * What the native success screen shows: the images of the bought offers, its title and message,
 * and the text of its button.
 */
data class SuccessContent(
    val images: List<PlusThemedImage>,
    val title: String,
    val message: String,
    val actionButtonText: String,
)
