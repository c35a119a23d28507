/*
 * Describes a user profile that Gson fills from JSON keys and that Java serialization can store or
 * pass along. It also nests a gender enum, optional contact details, and a set of activity
 * counters.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class UserProfile constructor(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("id") val id: Long,
    @SerializedName("anonym") val anonym: Boolean,
    @SerializedName("login") val login: String,
    @SerializedName("name") val name: String?,
    @SerializedName("avatar_url") val avatarUrl: String?,
    @SerializedName("is_following") val isFollowing: Boolean,
    @SerializedName("gender") val gender: Gender,
    @SerializedName("info") val info: Info,
    @SerializedName("has_unread_notifications") val hasUnreadNotifications: Boolean
) : Serializable {

    fun getAnyName(): String {
        return name ?: ("@$login")
    }

    val isMale: Boolean
        get() = gender == Gender.MALE

    enum class Gender {
        MALE, FEMALE
    }

    /**
     * Every parameter has a default, so Kotlin also makes a no-argument constructor, and keys
     * missing from the JSON stay null.
     */
    data class Info(
        @SerializedName("email") val email: String? = null,
        @SerializedName("about") val about: String? = null,
        @SerializedName("site") val site: String? = null
    ) : Serializable

    /**
     * All counts default to zero, so any counter missing from the JSON reads as 0.
     */
    data class Counters(
        @SerializedName("following_count") val followingCount: Int = 0,
        @SerializedName("followers_count") val followersCount: Int = 0,
        @SerializedName("following_bookshelves_count") val followingBookshelvesCount: Int = 0,
        @SerializedName("following_series_count") val followingSeriesCount: Int = 0,
        @SerializedName("now_reading_library_cards_count") val nowReadingLibraryCardsCount: Int = 0,
        @SerializedName("read_later_library_cards_count") val readLaterLibraryCardsCount: Int = 0,
        @SerializedName("finished_library_cards_count") val finishedLibraryCardsCount: Int = 0,
        @SerializedName("library_cards_count") val libraryCardsCount: Int = 0,
        @SerializedName("quotes_count") val quotesCount: Int = 0,
        @SerializedName("impressions_count") val impressionsCount: Int = 0,
        @SerializedName("bookshelves_count") val bookshelvesCount: Int = 0,
        @SerializedName("new_series_count") val newSeriesCount: Int = 0
    ) : Serializable
}
