/*
 * Carries an instance id through an activity intent's extras and lists the ScenarioHost ancestors
 * of a fragment, nearest first.
 */
package viewmodel

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

fun Intent.putInstanceId(instanceId: String): Intent {
    return putExtra("INSTANCE_ID", instanceId)
}

/**
 * Throws IllegalStateException when the launching intent lacks the id.
 */
val Activity.requireInstanceId: String
    get() = getInstanceIdExtra() ?: error("instanceId must be passed as argument for Activity")

// Walks up from this fragment (excluding itself) through parent fragments to the host.
fun Fragment.collectParentFragments() =
    generateSequence<Any>(this) { current ->
        (current as? Fragment)?.let { fragment -> fragment.parentFragment ?: fragment.activity }
    }
        .drop(1)
        .filterIsInstance<ScenarioHost>()
        .toList()

/**
 * Returns null when the activity has no intent, the intent has no extras, or there is no string
 * under that key.
 */
private fun Activity.getInstanceIdExtra(): String? {
    return intent?.extras?.getString("INSTANCE_ID")
}
