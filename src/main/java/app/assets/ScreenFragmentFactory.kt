/*
 * Implements the fragment factory by forwarding each request to a static constructor on a screen
 * fragment class, and keeps no state of its own. Several methods share a class: the payment, card
 * and filtered payment screens all come from PaymentResultFragment. The settings, options and OTP
 * screens all come from NavStateFragment. Method names do not always match the returned screen:
 * createToggleFragment yields an exit screen, createEmptyFragment a license screen and
 * createResultFragment a challenge screen.
 */
package app.assets

import core.CrashReporter
import core.Identifier
import app.sbp.SbpOperation
import androidx.fragment.app.Fragment
import fragments.FragmentFactory
import app.challenge.ChallengeFragment
import app.checkout3.BankFragment
import app.miralin.CvvFragment
import app.di4.DivComponent
import app.exitscreen.ExitScreenFragment
import app.payment8.ChallengeInfo
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.result.factory.PaymentResultFragment
import app.sbp.ui.SbpBankSelectionFragment
import license.LicenseFragment
import amount.AmountFragment
import navstate.NavStateFragment
import values.ParcelableValue
import navigation.NavExtras

/**
 * Implementation of the FragmentFactory interface.
 * Creates the screen fragments through their factory methods.
 */

class ScreenFragmentFactory : FragmentFactory {

	override fun createPaymentFragment(
		orderIdNullable: ParcelableValue?,
		orderNameNullable: ParcelableValue?,
		operationIdNullable: ParcelableValue?,
		amountNullable: ParcelableValue?,
		amountNotBonus: Long,
		identifier: Identifier
	): Fragment {
		// operationIdNullable is passed before orderNameNullable, the reverse of this method's own
		// parameter order.
		return PaymentResultFragment.newPaymentInstance(
			orderIdNullable,
			operationIdNullable,
			orderNameNullable,
			amountNullable,
			amountNotBonus,
			identifier
		)
	}

	override fun createAmountFragment(
		itemType: Boolean,
		keyFeedback: String?,
		promoCode: Double?,
	): Fragment {
		// A null promoCode stays null; otherwise its Double text form is passed, so 5.0 becomes
		// "5.0".
		return AmountFragment.newInstance(itemType, keyFeedback, promoCode?.toString())
	}

	override fun createSettingsFragment(
		flag1: Boolean,
		flag2: Boolean,
		flag3: Boolean,
		flag4: Boolean,
	): Fragment {
		// flag3 goes first, followed by flag1, flag2 and flag4.
		return NavStateFragment.createSettings(flag3, flag1, flag2, flag4)
	}

	override fun createToggleFragment(darkTheme: Boolean): Fragment {
		return ExitScreenFragment.newInstance(darkTheme)
	}

	override fun createCardFragment(
		flag1: Boolean,
		flag2: Boolean,
		responseError: ParcelableValue?,
		payStatus: ParcelableValue?,
		orderName: ParcelableValue?,
		operationId: ParcelableValue?,
		identifier: Identifier
	): Fragment {
		// orderName is given as the named amount argument. The other values go positionally, with
		// flag1 and flag2 placed after operationId.
		return PaymentResultFragment.newCardInstance(
			responseError,
			amount = orderName,
			payStatus,
			operationId,
			flag1,
			flag2,
			identifier
		)
	}

	override fun createResultFragment(
		info: ChallengeInfo,
		token: PaymentMethod.InstallmentPaymentMethod
	): Fragment {
		// Builds the challenge screen from the challenge info and the installment payment method.
		return ChallengeFragment.newInstance(info, token)
	}

	/**
	 * Returns null for any component that is not a DivComponent, instead of throwing.
	 */
	override fun extractResultData(component: Any): CrashReporter? {
		return (component as? DivComponent)?.crashReporter
	}

	override fun createCardTypeFragment(
		color: Int,
		cardSystem: String,
		cardSuffix: String
	): Fragment {
		return CvvFragment.newInstance(color, cardSystem, cardSuffix)
	}

	override fun createOptionsFragment(
		enableAmounts: Boolean,
		animateButtonsEnabled: Boolean,
		disableAppInfo: Boolean,
		hasPerformanceAnalysis: Boolean,
	): Fragment {
		// The named arguments map disableAppInfo to flag1, enableAmounts to flag2,
		// animateButtonsEnabled to flag3 and hasPerformanceAnalysis to flag4.
		return NavStateFragment.createOptions(
			flag1 = disableAppInfo,
			flag2 = enableAmounts,
			flag3 = animateButtonsEnabled,
			flag4 = hasPerformanceAnalysis
		)
	}

	override fun createBankFragment(
		sbpPaymentMethod: PaymentMethod?,
		status: String?,
		isSbp: Boolean
	): Fragment {
		return BankFragment.newInstance(sbpPaymentMethod, status, isSbp)
	}

	override fun createEmptyFragment(): Fragment {
		return LicenseFragment.newInstance()
	}

	override fun createOtpFragment(
		attemptId: String?,
		operationInfo: NavExtras?,
		simplifiedFlow: Boolean,
		flag2: Boolean
	): Fragment {
		return NavStateFragment.createOtp(attemptId, operationInfo, simplifiedFlow, flag2)
	}

	override fun createSbpFragment(
		banksList: String?,
		sbpOperation: SbpOperation,
		isUserInfoAvailable: Boolean,
		textKeySbpSelectedBank: String?,
	): Fragment {
		return SbpBankSelectionFragment.newInstance(
			banksList,
			sbpOperation,
			isUserInfoAvailable,
			textKeySbpSelectedBank
		)
	}

	override fun createPaymentFragmentWithFilter(
		orderIdNullable: ParcelableValue?,
		orderNameNullable: ParcelableValue?,
		operationIdNullable: ParcelableValue?,
		amountNullable: ParcelableValue?,
		amountNotBonus: Long,
		paymentError: PaymentError?,
		identifier: Identifier
	): Fragment {
		// Uses the same argument order as createPaymentFragment, with paymentError added just
		// before identifier.
		return PaymentResultFragment.newPaymentWithFilterInstance(
			orderIdNullable,
			operationIdNullable,
			orderNameNullable,
			amountNullable,
			amountNotBonus,
			paymentError,
			identifier
		)
	}
}
