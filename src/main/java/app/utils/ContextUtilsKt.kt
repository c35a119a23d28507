/*
 * Reads the is_tablet_landscape boolean resource from any Context.
 */
package app.utils

import android.content.Context

import xg.R

fun Context.getBooleanResource(): Boolean = this.resources.getBoolean(R.bool.is_tablet_landscape)
