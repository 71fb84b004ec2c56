package app.referral.model

/** Which referral web page to open: the programme description or its terms. */
enum class ReferralUrlType {
    Description,
    TermsAndConditions
}
