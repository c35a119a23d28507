/*
 * Declares a single-method contract that turns a JSON string into a JSONObject.
 */
package app.assets;

import org.json.JSONObject;

public interface JsonLookup {
    JSONObject parse(String json);
}
