package app.corporate

/**
 * A reason the corporate payment is off for a booking; the payment sheet's state holds the set
 * of them (empty while corporate is available).
 */
interface CorporateDisabledReason
