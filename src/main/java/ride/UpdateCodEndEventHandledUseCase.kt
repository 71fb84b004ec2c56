package ride

/** Marks the end of a cash-on-delivery change as handled. MapViewModel is given one; it calls no member of it yet. */
class UpdateCodEndEventHandledUseCase
