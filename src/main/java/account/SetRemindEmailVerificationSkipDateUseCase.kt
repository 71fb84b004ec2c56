package account

/** Stores the day the rider skipped the email verification reminder. MapViewModel is given one; it calls no member of it yet. */
class SetRemindEmailVerificationSkipDateUseCase
