/*
 * Holds a text string with its typed rich-text items.
 */
package app.checkout2

data class RichText(
  val text: String,
  val items: List<Item>,
) {
  data class Item(
    val __typename: String,
    val richTextItem: app.checkout2.RichTextItem,
  )
}
