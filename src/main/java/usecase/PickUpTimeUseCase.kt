package usecase

/** The pick-up time of a ride as the map shows it. */
class PickUpTimeUseCase {

    data class Params(val pickUpTime: String?)
}
