/*
 * Builds the repository's PlaceChangeDto from a PlaceChangeSubmission's body and sends it together
 * with the submission's images. The five option pairs map onto ReportedFields in the same order
 * the read use case uses: one is the location point, two the address, three the postal code, four
 * the building name, and five a nonexistent place. The city code is sent twice: as it is, and as
 * the region part taken from the matching City's name.
 */
package gj

import app.channel.BaseUseCase
import app.domain.model.LocationPoint2
import app.place4.PlaceChangeDto
import app.place4.PlaceChangeRequestDomainParam
import app.place4.ReportedFields
import dj.PlaceChangeSubmission
import io.cyvenor.tada.rider.model.region.City
import kotlinx.coroutines.CoroutineDispatcher
import placechange.repository.PlaceChangeRequestRepository

/** Sends a place change request with its photos. */
class SubmitPlaceChangeRequestUseCase(
    dispatcher: CoroutineDispatcher,
    private val placeChangeRequestRepository: PlaceChangeRequestRepository,
) : BaseUseCase<PlaceChangeSubmission, Any?>(dispatcher) {

    /**
     * The result type is Any? because the repository's answer is passed back unchanged.
     */
    override suspend fun execute(input: PlaceChangeSubmission): Any? {
        val body = input.body
        val options = body.options
        // If City.find knows no city for the code, the region is sent blank, while city still
        // carries the code as given.
        val dto = PlaceChangeDto(
            placeId = body.placeId,
            subPlaceId = body.subPlaceId,
            placeType = body.placeType,
            placeChangeRequestType = body.type,
            // A city is named by its region and code (SG_SIN), so its region is the part before
            // the underscore.
            region = City.find(body.cityCode)?.name?.substringBefore('_') ?: "",
            city = body.cityCode,
            locationPoint = LocationPoint2(body.latLng.latitude, body.latLng.longitude),
            address = body.address,
            postalCode = body.postalCode,
            buildingName = body.buildingName,
            reportedFields = options?.let {
                // This runs only when the body has options; a body without options sends no
                // reported fields.
                ReportedFields(
                    reportLocationPoint = it.optionOneChecked,
                    remarkLocationPoint = it.optionOneText,
                    reportAddress = it.optionTwoChecked,
                    remarkAddress = it.optionTwoText,
                    reportPostalCode = it.optionThreeChecked,
                    remarkPostalCode = it.optionThreeText,
                    reportBuildingName = it.optionFourChecked,
                    remarkBuildingName = it.optionFourText,
                    reportNonexistentPlace = it.optionFiveChecked,
                    remarkNonexistentPlace = it.optionFiveText,
                )
            },
            placeCategory = body.category,
        )
        // The images travel beside the DTO inside the domain param, not as part of the DTO itself.
        return placeChangeRequestRepository.fetchPlaceChangeRequest(PlaceChangeRequestDomainParam(dto, input.images))
    }
}
