package payment

/** The agreement a kit screen opened (BaseViewModel.onLegalAgreement). */
enum class AgreementType {
    LEGAL_AGREEMENT
}
