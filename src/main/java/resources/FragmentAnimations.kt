package resources

/** How the purchase scenario's screens come in and go out when no shared progress view carries over. */
object FragmentAnimations {
    const val enter = android.R.anim.fade_in
    const val exit = android.R.anim.fade_out
}
