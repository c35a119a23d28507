package app.ui.util

import kotlin.reflect.KProperty

/**
 * A view looked up for [property] is not of the type the property declares.
 */
class ViewBindingException(property: KProperty<*>, cause: Throwable) :
    RuntimeException("View for '${property.name}' has an unexpected type", cause)
