/*
 * Model node with the type "select_method_icon_selected_view" that holds only the selected icon
 * URL.
 */
package div.models

class SelectedMethodIcon(
    private val selectedIconUrl: String
) : DivBase("select_method_icon_selected_view")
