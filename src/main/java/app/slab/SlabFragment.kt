/*
 * Declares an empty Fragment subclass with an empty companion object.
 */
package app.slab

import androidx.fragment.app.Fragment

class SlabFragment : Fragment() {
    companion object
}
