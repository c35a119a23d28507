package util

import kotlin.reflect.KProperty

/** A view property whose view in the layout is of another type; names the property. */
class ViewPropertyCastException(property: KProperty<*>, cause: ClassCastException) :
    IllegalStateException("View for property ${property.name} has a wrong type", cause)
