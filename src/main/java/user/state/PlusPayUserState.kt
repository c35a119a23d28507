/*
 * Value-equal user snapshot; login and avatar URL may be absent.
 */
package user.state

data class PlusPayUserState(val id: Long, val login: String?, val hasPlus: Boolean, val avatarUrl: String?)
