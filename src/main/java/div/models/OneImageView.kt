/*
 * Model node with the type "one_image_view" that holds an icon URL and a scale-type string; it has
 * no equals override, so instances compare by identity.
 */
package div.models

class OneImageView(
    private val methodIconUrl: String,
    private val scaleTypeIcon: String
) : DivBase("one_image_view")
