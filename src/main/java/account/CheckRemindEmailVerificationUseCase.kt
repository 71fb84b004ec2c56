package account

/** Whether the rider is reminded to verify the email address. MapViewModel is given one; it calls no member of it yet. */
class CheckRemindEmailVerificationUseCase
