// Stand-in for the slab toolkit's com.lightside.slab.SlotView (not served by the registries): the frame a slab's view is put in.
package com.lightside.slab

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class SlotView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes)
