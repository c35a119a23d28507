/*
 * String resource ids, grouped by the screen that shows them. Named fields take their values from
 * the generated R class when this class loads, so renaming a resource breaks compilation here
 * instead of failing at runtime. The string_ fields are int literals whose names spell their own
 * values; since field names cannot repeat, no two literals are equal, and none of them follow R.
 * Every field is static and not final, so code anywhere may reassign one, and later readers get
 * the new id.
 */
package app.res;

import com.midalor.skazbuka.R;

/**
 * String resource ids.
 */
public abstract class StringIds {
  /** The SBP token's challenge screen (ChallengeFragment, ChallengeViewModel, ChallengerFragment, SbpChallengerActivity). */
  public static int resendCode = R.string.paymentsdk_challenge_resend;

  /**
   * The challenge texts below share the resend entry's screens, and each resolves through R like
   * it.
   */
  public static int codeExpired = R.string.paymentsdk_challenge_code_expired;

  public static int smsTitle = R.string.paymentsdk_challenge_sms_title;

  public static int smsDescription = R.string.paymentsdk_challenge_sms_description;

  public static int randomAmountTitle = R.string.paymentsdk_challenge_random_amount_title;

  public static int sbpLinkHeader = R.string.paymentsdk_challenge_sbp_link_header;

  public static int invalidCodeMessage = R.string.paymentsdk_challenge_invalid_code;

  public static int networkErrorMessage = R.string.paymentsdk_challenge_network_error;

  public static int serverErrorMessage = R.string.paymentsdk_challenge_server_error;

  /**
   * The field name and the resource name differ here: the id comes from
   * paymentsdk_challenge_attempts_over.
   */
  public static int codeAcceptedReason = R.string.paymentsdk_challenge_attempts_over;

  public static int errorReason = R.string.paymentsdk_challenge_error;

  public static int confirmExitPaymentTitle = R.string.paymentsdk_confirm_exit_payment_title;

  public static int confirmExitTitle = R.string.paymentsdk_confirm_exit_title;

  /** Label of the pay button once the kit hands back a method (PaymentLaunchViewModel). */
  public static int paymentLabel = R.string.kit_payment_label;

  /** Label of the pay button once an SBP token is bound (SbpPaymentController). */
  public static int paymentResultText = R.string.kit_payment_result_text;

  /** Error under the e-mail field when its validator gives no text of its own (EmailView). */
  public static int defaultValidationError = R.string.kit_default_validation_error;

  /** The card binding screen's title and its button's labels (CardBindFragment). */
  public static int paymethodTitle = R.string.paymentsdk_bind_title;

  /**
   * Both button labels resolve through R. buttonProcess takes the id of paymentsdk_button_bind, a
   * resource not named after the field.
   */
  public static int buttonNext = R.string.paymentsdk_button_next;

  public static int buttonProcess = R.string.paymentsdk_button_bind;

  /** The card input's prompts for its steps; the details one with the amount range (CardInputViewModel). */
  public static int cardNumberStep = R.string.paymentsdk_card_number_step;

  public static int cardDetailsStep = R.string.paymentsdk_card_details_step;

  public static int cardDetailsWithAmountStep = R.string.paymentsdk_card_details_amount_step;

  /** The SBP bank choice's info, delayed-info and error texts (SbpViewModel). */
  public static int defaultInfoText = R.string.paymentsdk_sbp_info;

  public static int delayedInfoText = R.string.paymentsdk_sbp_delayed_info;

  public static int delayedInfoAction = R.string.paymentsdk_sbp_delayed_action;

  /**
   * Error texts come in title and description pairs, one default pair and one other pair, so
   * adding a new kind of error means adding both ids.
   */
  public static int defaultErrorTitle = R.string.paymentsdk_sbp_error_title;

  public static int defaultErrorDescription = R.string.paymentsdk_sbp_error_description;

  public static int otherErrorTitle = R.string.paymentsdk_sbp_other_error_title;

  public static int otherErrorDescription = R.string.paymentsdk_sbp_other_error_description;

  /**
   * Literal ids are not checked against the build. If no string resource carries this number,
   * Resources.getString on it throws Resources.NotFoundException.
   */
  public static int string_7f1305dc = 0x7f1305dc;

  public static int string_7f130673 = 0x7f130673;

  public static int string_7f1305dd = 0x7f1305dd;

  public static int string_7f130677 = 0x7f130677;

  public static int string_7f1305de = 0x7f1305de;

  public static int string_7f130678 = 0x7f130678;

  public static int string_7f1305df = 0x7f1305df;

  public static int string_7f13067a = 0x7f13067a;

  public static int string_7f1305e0 = 0x7f1305e0;

  public static int string_7f13067d = 0x7f13067d;

  public static int string_7f1305e1 = 0x7f1305e1;

  public static int string_7f130680 = 0x7f130680;

  public static int string_7f1305e2 = 0x7f1305e2;

  public static int string_7f130681 = 0x7f130681;

  public static int string_7f1305e3 = 0x7f1305e3;

  public static int string_7f130682 = 0x7f130682;

  public static int string_7f1305e4 = 0x7f1305e4;

  public static int string_7f130685 = 0x7f130685;

  public static int string_7f1305e5 = 0x7f1305e5;

  public static int string_7f130686 = 0x7f130686;

  public static int string_7f1305e6 = 0x7f1305e6;

  public static int string_7f130687 = 0x7f130687;

  public static int string_7f1305e7 = 0x7f1305e7;

  public static int string_7f130688 = 0x7f130688;

  public static int string_7f1305e8 = 0x7f1305e8;

  public static int string_7f1305e9 = 0x7f1305e9;

  public static int string_7f1305eb = 0x7f1305eb;

  public static int string_7f1305ec = 0x7f1305ec;

  public static int string_7f1305ed = 0x7f1305ed;

  public static int string_7f1305f1 = 0x7f1305f1;

  public static int string_7f1305f4 = 0x7f1305f4;

  public static int string_7f1305f6 = 0x7f1305f6;

  public static int string_7f1305f7 = 0x7f1305f7;

  public static int string_7f1305f8 = 0x7f1305f8;

  public static int string_7f1305fa = 0x7f1305fa;

  public static int string_7f1305fc = 0x7f1305fc;

  public static int string_7f1305fd = 0x7f1305fd;

  public static int string_7f1305fe = 0x7f1305fe;

  /**
   * From here the values drop below those above. Declaration order is not numeric, and no
   * initializer depends on it.
   */
  public static int string_7f1305a6 = 0x7f1305a6;

  public static int string_7f1305ff = 0x7f1305ff;

  public static int string_7f1305a7 = 0x7f1305a7;

  public static int string_7f130600 = 0x7f130600;

  public static int string_7f1305a8 = 0x7f1305a8;

  public static int string_7f130601 = 0x7f130601;

  public static int string_7f1305a9 = 0x7f1305a9;

  public static int string_7f130602 = 0x7f130602;

  public static int string_7f1305aa = 0x7f1305aa;

  public static int string_7f130603 = 0x7f130603;

  public static int string_7f1305ab = 0x7f1305ab;

  public static int string_7f130605 = 0x7f130605;

  public static int string_7f1305ae = 0x7f1305ae;

  public static int string_7f130611 = 0x7f130611;

  public static int string_7f1305af = 0x7f1305af;

  public static int string_7f130615 = 0x7f130615;

  public static int string_7f1305b0 = 0x7f1305b0;

  public static int string_7f130616 = 0x7f130616;

  public static int string_7f1305b2 = 0x7f1305b2;

  public static int string_7f130618 = 0x7f130618;

  public static int string_7f1305b5 = 0x7f1305b5;

  public static int string_7f130659 = 0x7f130659;

  public static int string_7f1305b6 = 0x7f1305b6;

  public static int string_7f13065a = 0x7f13065a;

  public static int string_7f1305b7 = 0x7f1305b7;

  public static int string_7f13065b = 0x7f13065b;

  public static int string_7f1305b8 = 0x7f1305b8;

  public static int string_7f13065c = 0x7f13065c;

  public static int string_7f1305b9 = 0x7f1305b9;

  public static int string_7f13065d = 0x7f13065d;

  public static int string_7f1305ba = 0x7f1305ba;

  public static int string_7f13065f = 0x7f13065f;

  public static int string_7f1305bc = 0x7f1305bc;

  public static int string_7f130661 = 0x7f130661;

  public static int string_7f1305bd = 0x7f1305bd;

  public static int string_7f130662 = 0x7f130662;

  public static int string_7f1305be = 0x7f1305be;

  public static int string_7f130667 = 0x7f130667;

  public static int string_7f1305c0 = 0x7f1305c0;

  public static int string_7f13066a = 0x7f13066a;

  public static int string_7f1305c1 = 0x7f1305c1;

  public static int string_7f13066b = 0x7f13066b;

  public static int string_7f1305c2 = 0x7f1305c2;

  public static int string_7f13066c = 0x7f13066c;

  public static int string_7f1305d0 = 0x7f1305d0;

  public static int string_7f13066d = 0x7f13066d;

  public static int string_7f1305d6 = 0x7f1305d6;

  public static int string_7f13066e = 0x7f13066e;

  public static int string_7f1305da = 0x7f1305da;

  public static int string_7f13066f = 0x7f13066f;

  public static int string_7f1305db = 0x7f1305db;

  public static int string_7f130672 = 0x7f130672;

  // title of the SBP bank list's "other banks" footer row
  public static int footerTitle = com.midalor.skazbuka.R.string.sbp_footer_title;
}
