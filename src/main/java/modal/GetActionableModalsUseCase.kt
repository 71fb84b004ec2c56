package modal

/** The actionable modals the inbox holds for the rider. MapViewModel is given one; it calls no member of it yet. */
class GetActionableModalsUseCase
