package invoice

import app.checkout2.Avatar

/**
 * The user query: its variable (written by IdOnlyInputAdapter) and the data it answers with (read
 * by UserFieldAdapter): the profile with its avatar, or null.
 */
data class UserData(
    val id: String,
) {
    data class UserField(val user: UserProfile?)

    data class UserProfile(val id: String, val avatar: ProfileAvatar)

    data class ProfileAvatar(val typename: String, val avatar: Avatar)
}
