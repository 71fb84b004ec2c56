package app.mapper2

import app.domain.model.LocationPoint2
import app.place4.PlaceChangeRequestDomainModel
import app.place4.PlaceChangeRequestDomainParam
import app.place4.PlaceChangeRequestsDomainModel
import app.place4.ReportedFields as ReportedFields2
import io.cyvenor.tada.common.models.LocationPoint
import io.cyvenor.tada.rider.data.legacy.app.param.PlaceChangeRequestDto
import io.cyvenor.tada.rider.data.legacy.app.param.PlaceChangeRequestParam
import io.cyvenor.tada.rider.data.legacy.app.param.ReportedFields
import io.cyvenor.tada.rider.data.legacy.app.response.PlaceChangeRequestResponse
import io.cyvenor.tada.rider.data.legacy.app.response.PlaceChangeRequestsResponse

class PlaceChangeRequestMapper {

    /**
     * The response's place type, request type, status and category are passed through unchanged
     * into underscore-named constructor parameters, and the location is copied coordinate by
     * coordinate into a LocationPoint2. reportedFields stays null when the response has none.
     * Otherwise all ten report and remark values are copied into the domain ReportedFields2.
     * Images and both epoch-second timestamps are carried over as they are.
     */
    fun toDomain(
        input: PlaceChangeRequestResponse
    ): PlaceChangeRequestDomainModel = PlaceChangeRequestDomainModel(
        id = input.id,
        userId = input.userId,
        placeId = input.placeId,
        _placeType = input.placeType,
        _placeChangeRequestType = input.placeChangeRequestType,
        _placeChangeRequestStatus = input.placeChangeRequestStatus,
        region = input.region,
        city = input.city,
        locationPoint = LocationPoint2(
            latitude = input.locationPoint.latitude,
            longitude = input.locationPoint.longitude
        ),
        address = input.address,
        postalCode = input.postalCode,
        buildingName = input.buildingName,
        reportedFields = input.reportedFields?.let { fields ->
            ReportedFields2(
                reportLocationPoint = fields.reportLocationPoint,
                remarkLocationPoint = fields.remarkLocationPoint,
                reportAddress = fields.reportAddress,
                remarkAddress = fields.remarkAddress,
                reportPostalCode = fields.reportPostalCode,
                remarkPostalCode = fields.remarkPostalCode,
                reportBuildingName = fields.reportBuildingName,
                remarkBuildingName = fields.remarkBuildingName,
                reportNonexistentPlace = fields.reportNonexistentPlace,
                remarkNonexistentPlace = fields.remarkNonexistentPlace,
            )
        },
        _placeCategory = input.placeCategory,
        images = input.images,
        createdAtEpochSecond = input.createdAtEpochSecond,
        updatedAtEpochSecond = input.updatedAtEpochSecond
    )

    /**
     * placeType and placeChangeRequestType are sent as their code turned into a string. For example, a code
     * of 2 is sent as "2".
     */
    fun toPlaceChangeRequestParam(
        input: PlaceChangeRequestDomainParam
    ) = PlaceChangeRequestParam(
        placeChangeRequestDto = PlaceChangeRequestDto(
            subPlaceId = input.placeChangeDto.subPlaceId,
            region = input.placeChangeDto.region,
            placeType = input.placeChangeDto.placeType.code.toString(),
            placeChangeRequestType = input.placeChangeDto.placeChangeRequestType.code.toString(),
            placeId = input.placeChangeDto.placeId,
            city = input.placeChangeDto.city,
            locationPoint = LocationPoint(
                latitude = input.placeChangeDto.locationPoint.latitude,
                longitude =  input.placeChangeDto.locationPoint.longitude
            ),
            address = input.placeChangeDto.address,
            postalCode = input.placeChangeDto.postalCode,
            buildingName = input.placeChangeDto.buildingName,
            reportedFields = input.placeChangeDto.reportedFields?.let {
                // ReportedFields here is the request-param type. The domain class with the same
                // simple name is imported as ReportedFields2 so that both can be used in this
                // file, and a null domain value stays null instead of becoming an empty object.
                ReportedFields(
                    reportLocationPoint = it.reportLocationPoint,
                    remarkLocationPoint = it.remarkLocationPoint,
                    reportAddress = it.reportAddress,
                    remarkAddress = it.remarkAddress,
                    reportPostalCode = it.reportPostalCode,
                    remarkPostalCode = it.remarkPostalCode,
                    reportBuildingName = it.reportBuildingName,
                    remarkBuildingName = it.remarkBuildingName,
                    reportNonexistentPlace = it.reportNonexistentPlace,
                    remarkNonexistentPlace = it.remarkNonexistentPlace
                )
            },
            // A missing category is sent as the string "null"
            placeCategory = input.placeChangeDto.placeCategory?.code.toString()
        ),
        placeImages = input.placeImages
    )

    fun toDomainPage(
        input: PlaceChangeRequestsResponse
    ) = PlaceChangeRequestsDomainModel(
        content = input.content.map{ toDomain(it) },
        empty = input.empty,
        first = input.first,
        last = input.last,
        size = input.size,
        totalElements = input.totalElements
    )
}
