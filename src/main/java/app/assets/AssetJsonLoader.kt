/*
 * Reads a named asset file in full and parses it as a JSONObject.
 */
package app.assets

import android.content.Context
import org.json.JSONObject

class AssetJsonLoader(private val context: Context) : JsonLookup {

    override fun parse(filename: String): JSONObject =
        JSONObject(context.assets.open(filename).readText())
}
