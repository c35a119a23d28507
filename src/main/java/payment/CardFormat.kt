/*
 * Builds the card-number rules for each payment system: pattern pairs, accepted number lengths,
 * security code length and spacing positions. create switches over the PaymentSystem value and
 * returns a newly built CardFormat on every call. detect asks the shared CardBrandResolver which
 * system a typed number belongs to, then passes that system to create. getAll builds one format
 * per system by calling create for each.
 */
package payment

import payment.BinRange2 as BinRange

/**
 * Holds one system's rules as plain read-only properties; each pattern pairs a digit string with
 * an optional second one, for example 300 with 305, or 34 on its own.
 */
internal class CardFormat(
    val paymentSystem: PaymentSystem,
    val patterns: List<BinRange>,
    val validLengths: List<Int>,
    val cvcLength: Int,
    val spacers: List<Int>
) {
    companion object CardFormatFactory {
        /**
         * Shared lists reused by every format built here: spacersFourTen only by American Express
         * and Diners Club, spacersEightTwelve by all the other systems.
         */
        val spacersFourTen = listOf(4, 10)
        val spacersEightTwelve = listOf(4, 8, 12)

        /**
         * cvcOptional changes only the MIR branch, where it drops the code length from 3 to 0;
         * every other branch ignores it. The when has no else branch, so it must cover every
         * PaymentSystem case, and a new case needs a branch here.
         */
        fun create(paymentSystem: PaymentSystem, cvcOptional: Boolean = false): CardFormat {
            return when (paymentSystem) {
                // The only branch asking for a 4-digit security code; all other systems use 3 or
                // 0.
                PaymentSystem.AmericanExpress -> CardFormat(
                    PaymentSystem.AmericanExpress,
                    listOf(BinRange("34", null), BinRange("37", null)),
                    listOf(15),
                    4,
                    spacersFourTen
                )

                PaymentSystem.DinersClub -> CardFormat(
                    PaymentSystem.DinersClub,
                    listOf(BinRange("300", "305"), BinRange("36", null)),
                    listOf(14),
                    3,
                    spacersFourTen
                )

                PaymentSystem.DiscoverCard -> CardFormat(
                    PaymentSystem.DiscoverCard,
                    listOf(
                        BinRange("6011", null),
                        BinRange("622126", "622925"),
                        BinRange("644", "649"),
                        BinRange("65", null)
                    ),
                    listOf(16),
                    3,
                    spacersEightTwelve
                )

                PaymentSystem.JCB -> CardFormat(
                    PaymentSystem.JCB,
                    listOf(BinRange("3528", "3589")),
                    listOf(16),
                    3,
                    spacersEightTwelve
                )

                // The two ranges split around 544081, leaving that prefix out of MasterCard;
                // Uzcard lists it as a single entry.
                PaymentSystem.MasterCard -> CardFormat(
                    PaymentSystem.MasterCard,
                    listOf(
                        BinRange("222100", "272099"),
                        BinRange("51", "544080"),
                        BinRange("544082", "55")
                    ),
                    listOf(16),
                    3,
                    spacersEightTwelve
                )

                // With the default cvcOptional false this yields a 3-digit code length; passing
                // true yields 0.
                PaymentSystem.MIR -> CardFormat(
                    PaymentSystem.MIR,
                    listOf(BinRange("2200", "2204")),
                    listOf(16, 17, 18, 19),
                    if (cvcOptional) 0 else 3,
                    spacersEightTwelve
                )
                PaymentSystem.UnionPay -> CardFormat(
                    PaymentSystem.UnionPay,
                    listOf(
                        BinRange("35", null),
                        BinRange("62", null),
                        BinRange("88", null)
                    ),
                    listOf(16, 17, 18, 19),
                    3,
                    spacersEightTwelve
                )

                // HUMO and Uzcard always get code length 0, whatever cvcOptional is.
                PaymentSystem.HUMO -> CardFormat(
                    PaymentSystem.HUMO,
                    listOf(
                        BinRange("986001", "986004"),
                        BinRange("986006", null),
                        BinRange("986008", "986010"),
                        BinRange("986012", "986020"),
                        BinRange("986023", "986027"),
                        BinRange("986029", "986037"),
                        BinRange("986060", null)
                    ),
                    listOf(16),
                    0,
                    spacersEightTwelve
                )

                PaymentSystem.Uzcard -> CardFormat(
                    PaymentSystem.Uzcard,
                    listOf(
                        BinRange("544081", null),
                        BinRange("561468", null),
                        BinRange("860002", "860006"),
                        BinRange("860008", "860009"),
                        BinRange("860011", "860014"),
                        BinRange("860020", null),
                        BinRange("860030", "860031"),
                        BinRange("860033", "860034"),
                        BinRange("860038", null),
                        BinRange("860043", null),
                        BinRange("860048", "860051"),
                        BinRange("860053", null),
                        BinRange("860055", "860060"),
                        BinRange("277707", null)
                    ),
                    listOf(16),
                    0,
                    spacersEightTwelve
                )

                // The ranges split around 561468, which Uzcard lists on its own. Maestro shares
                // with UNKNOWN the widest length set, 12 through 19 digits.
                PaymentSystem.Maestro -> CardFormat(
                    PaymentSystem.Maestro,
                    listOf(
                        BinRange("50", null),
                        BinRange("56", "561467"),
                        BinRange("561469", "59"),
                        BinRange("61", null),
                        BinRange("63", null),
                        BinRange("66", "69")
                    ),
                    listOf(12, 13, 14, 15, 16, 17, 18, 19),
                    3,
                    spacersEightTwelve
                )

                PaymentSystem.VISA -> CardFormat(
                    PaymentSystem.VISA,
                    listOf(BinRange("4", null)),
                    listOf(13, 16, 18, 19),
                    3,
                    spacersEightTwelve
                )

                PaymentSystem.VISA_ELECTRON -> CardFormat(
                    PaymentSystem.VISA_ELECTRON,
                    listOf(
                        BinRange("4026", null),
                        BinRange("417500", null),
                        BinRange("4405", null),
                        BinRange("4508", null),
                        BinRange("4844", null),
                        BinRange("4913", null),
                        BinRange("4917", null)
                    ),
                    listOf(16),
                    3,
                    spacersEightTwelve
                )

                // Fallback with no patterns, every length from 12 to 19 and a 3-digit code.
                PaymentSystem.UNKNOWN -> CardFormat(
                    PaymentSystem.UNKNOWN,
                    mutableListOf(),
                    listOf(12, 13, 14, 15, 16, 17, 18, 19),
                    3,
                    spacersEightTwelve
                )
            }
        }

        /**
         * Always calls create with cvcOptional left false, so a number resolved to MIR gets a
         * 3-digit code length.
         */
        fun detect(numStr: String): CardFormat {
            val paymentSystem = CardBrandResolver.getInstance().detect(numStr)
            return create(paymentSystem)
        }

        /**
         * Returns 13 new formats in this fixed order with UNKNOWN last, each built with
         * cvcOptional false.
         */
        fun getAll(): List<CardFormat> {
            return listOf(
                PaymentSystem.AmericanExpress,
                PaymentSystem.DinersClub,
                PaymentSystem.DiscoverCard,
                PaymentSystem.JCB,
                PaymentSystem.HUMO,
                PaymentSystem.Maestro,
                PaymentSystem.MasterCard,
                PaymentSystem.MIR,
                PaymentSystem.UnionPay,
                PaymentSystem.Uzcard,
                PaymentSystem.VISA,
                PaymentSystem.VISA_ELECTRON,
                PaymentSystem.UNKNOWN
            ).map { create(it) }

        }
    }
}
