package ride

/** Whether the end of a cash-on-delivery change was already handled. MapViewModel is given one; it calls no member of it yet. */
class CheckCodEndEventHandledUseCase
