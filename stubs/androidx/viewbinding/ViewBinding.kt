// Stands in for androidx.viewbinding:viewbinding's ViewBinding (the library is not served by the registry).
package androidx.viewbinding

import android.view.View

/** A layout's binding: the view its layout was bound to. Java bindings implement getRoot(). */
interface ViewBinding {
    val root: View
}
