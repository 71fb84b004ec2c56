/*
 * Loads one place change request from the repository by its id and turns the stored domain model
 * into the screen's PlaceChangeRequest. The model's reported fields become five numbered option
 * pairs, each a checked flag and its remark: one is the location point, two the address, three the
 * postal code, four the building name, and five a place that does not exist.
 * SubmitPlaceChangeRequestUseCase maps the options back to reported fields in the same order.
 */
package gj

import app.channel.BaseUseCase
import app.domain.model.Coordinates
import app.domain.model.PlaceType
import app.place4.PlaceChangeRequestDomainModel
import dj.PlaceChangeOptions
import dj.PlaceChangeRequest
import kotlinx.coroutines.CoroutineDispatcher
import placechange.repository.PlaceChangeRequestRepository

/** Reads back a place change request by its id. */
class GetPlaceChangeRequestByIdUseCase(
    dispatcher: CoroutineDispatcher,
    private val placeChangeRequestRepository: PlaceChangeRequestRepository,
) : BaseUseCase<GetPlaceChangeRequestByIdUseCase.Request, PlaceChangeRequest>(dispatcher) {

    data class Request(val id: String)

    override suspend fun execute(input: Request): PlaceChangeRequest {
        /**
         * A null result and a result of any other type are handled alike: the safe cast gives
         * null, and a NoSuchElementException naming the id is thrown.
         */
        val model = placeChangeRequestRepository.getPlaceChangeRequestById(input.id) as? PlaceChangeRequestDomainModel
            ?: throw NoSuchElementException("No place change request ${input.id}")
        val fields = model.reportedFields
        /**
         * The coordinates are copied one field at a time, and the stored place type code is
         * resolved through PlaceType.fromCode.
         */
        return PlaceChangeRequest(
            latLng = Coordinates(model.locationPoint.latitude, model.locationPoint.longitude),
            type = model.requestType,
            source = PlaceType.fromCode(model._placeType),
            address = model.address,
            postalCode = model.postalCode,
            buildingName = model.buildingName,
            category = model.placeCategory,
            images = model.images,
            options = fields?.let {
                // This block runs only when the model has reported fields; otherwise options stays
                // null.
                PlaceChangeOptions(
                    optionOneChecked = it.reportLocationPoint,
                    optionOneText = it.remarkLocationPoint,
                    optionTwoChecked = it.reportAddress,
                    optionTwoText = it.remarkAddress,
                    optionThreeChecked = it.reportPostalCode,
                    optionThreeText = it.remarkPostalCode,
                    optionFourChecked = it.reportBuildingName,
                    optionFourText = it.remarkBuildingName,
                    optionFiveChecked = it.reportNonexistentPlace,
                    optionFiveText = it.remarkNonexistentPlace,
                )
            },
        )
    }
}
