/*
 * Maps a string to a ChallengeMethod by comparing it with the toString of randomAmount and
 * smsChallenge. Any other value, null included, throws a StorageException.
 */
package payment

import com.yandex.xplat.common.StorageException

internal object ChallengeMethods {

	fun fromString(value: String?): ChallengeMethod {
		return parseChallengeMethod(value)
	}

	private fun parseChallengeMethod(value: String?): ChallengeMethod {
		return when {
			value == ChallengeMethod.randomAmount.toString() -> ChallengeMethod.randomAmount
			value == ChallengeMethod.smsChallenge.toString() -> ChallengeMethod.smsChallenge
			else -> throw StorageException("Unsupported challenge method")
		}
	}
}
