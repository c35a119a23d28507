/*
 * Holds two shared string keys as companion values, readable without an instance.
 */
package payment

abstract class UiConstants {
    companion object {
        val newTab: String = "new_tab";
        val versionHeader: String = "version_header";
    }

}
