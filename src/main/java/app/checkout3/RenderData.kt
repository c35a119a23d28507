package app.checkout3

import org.json.JSONObject

/** A layout screen as its backend (or the fallback asset) gave it: the templates, and the card built of them. */
class RenderData(val templatesJson: JSONObject, val cardsJson: JSONObject)
