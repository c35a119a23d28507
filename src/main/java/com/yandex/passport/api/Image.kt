/*
 * Models an image as either a default marker or a wrapped resource reference, and both variants
 * are Parcelable so they can travel in bundles.
 */
package com.yandex.passport.api

import android.os.Parcelable
import com.yandex.passport.common.resources.ResourceRef
import kotlinx.parcelize.Parcelize

sealed interface Image : Parcelable {

    @Parcelize
    object DefaultImage : Image

    @Parcelize
    class CustomImage(val resource: ResourceRef) : Image {

        /**
         * Equality and hashing depend only on resource, so two CustomImage instances wrapping
         * equal references compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomImage) return false

            if (resource != other.resource) return false

            return true
        }

        override fun hashCode(): Int {
            return resource.hashCode()
        }

        override fun toString(): String {
            return "Custom(resource=$resource)"
        }
    }
}
