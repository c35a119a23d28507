/*
 * Holds the state of a card verification challenge parsed from backend JSON: its method, status,
 * id and currency, plus an optional amount, masked phone and resend deadline. fromJson runs the
 * parser through decodeJson and returns a Result2.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

class VerificationInfo (
	/**
	 * Тип верификации
	 */
	val method: ChallengeMethod,

	/**
	 * Статус верификации
	 */
	val status: String,

	/**
	 * ID верификации
	 */
	val verificationId: String,

	/**
	 * Валюта списываемой суммы при авторизации
	 */
	val currency: String,

	/**
	 * Сумма, списываемая при авторизации
	 */
	val authorizeAmountFormat: String?,

	/**
	 * Замаскированный номер телефона для SMS
	 */
	val maskedPhoneForSms: String?,

	/**
	 * Время, до которого запрещена повторная отправка
	 */
	val denyResendUntil: String?
) {
	companion object {
		object VerificationInfoParser {
			fun parseFromJson(json: JsonValue): VerificationInfo {
				val map = json.requireMap()
				// An unknown method string makes ChallengeMethods throw a StorageException, so the
				// whole parse fails.
				val method = ChallengeMethods.fromString(map.getString("method"))
				val status = map.getString("status")
				// The currency is read from the authorize_currency key and is required, like
				// status and verification_id.
				val currency = map.getString("authorize_currency")
				val verificationId = map.getString("verification_id")
				// These three fields use findString and stay null when their keys are absent.
				val denyResendUntil = map.findString("deny_resend_until")
				val authorizeAmountFormat = map.findString("authorize_amount_format")
				val maskedPhoneForSms = map.findString("masked_phone_for_sms")
				return VerificationInfo(
					method,
					status,
					verificationId,
					currency,
					authorizeAmountFormat,
					maskedPhoneForSms,
					denyResendUntil
				)
			}
		}

		fun fromJson(item: JsonValue): Result2<VerificationInfo> {
			return decodeJson(item, VerificationInfoParser::parseFromJson)
		}
	}
}
