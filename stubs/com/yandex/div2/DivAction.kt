// Stands in for the layout library's (com.yandex.div) action model.
package com.yandex.div2

import android.net.Uri
import com.yandex.div.json.expressions.Expression

/** An action of a layout element: the URL it opens, if any. */
class DivAction(val url: Expression<Uri>?)
