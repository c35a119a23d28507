/*
 * Implements the launcher by passing each url given to a into the openUrl extension on the stored
 * Context.
 */
package plus.pay.links

import android.content.Context
import app.ui.util.openUrl
import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher

class UrlLauncher(private val context: Context) : PlusPayUrlLauncher {

    override fun a(url: String) {
        context.openUrl(url)
    }
}
