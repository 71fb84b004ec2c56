/*
 * Holds one ride's record in read-only properties, and as a Kotlin data class it gets equals,
 * hashCode, toString, copy and componentN functions from every constructor property. The record
 * groups the ride's locations, times, prices and fees, payment details, product flags and region.
 */
package app.model

/**
 * No parameter has a default, so every value must be passed. pickUpPoint, region, shortId and all
 * Double amounts except estimatedPrice and netPrice cannot be null. targetPointList and options
 * hold List<Any>, so their element types are not checked. For example, copy(rideStatus = 2)
 * returns a new instance with only that field changed.
 */
data class RideDataModel (
        val id: String,
        val currency: String,
        val carType: Int,
        val paymentMethod: String,
        val rideStatus: Int,
        val assignedPoint: LocationInfoDataModel?,
        val pickUpName: String?,
        val pickUpAddress: String?,
        val pickUpPoint: LocationInfoDataModel,
        val startTime: String?,
        val reservationRideStartTime: String?,
        val reservationRideCallAvailableTime: String?,
        val targetPointList: List<Any>?,
        val targetLocation: LocationInfoDataModel?,

        val estimatedPrice: Double?,

        val destinationPoint: LocationInfoDataModel?,
        val fixedFare: Boolean?,
        val totalPrice: Double,
        val ridePrice: Double,
        val rideFare: Double,
        val discount: Double,
        val reservationFee: Double,
        val productId: Long?,
        val rideType: Int?,
        val options: List<Any>?,




        val productType: Int,

        val studentFleet: Boolean,
        val businessPurpose: Boolean,

        val corporateId: Long?,
        val personal: Boolean?,
        val petRide: Boolean?,
        val familyProductRide: Boolean?,

        val netPrice: Double?,
        val paymentItem: PaymentMethodDataItem?,
        val payStatus: Int,


        val region: String,



        val creatorSystemFeeTax: Double,
        val creatorSystemFee: Double,
        val etcFee: Double,
        val netPriceForApplicationFee: Double,

        val riderApplicationFee: Double,
        val riderSystemFee: Double,
        val shortId: String,
        val tollFee: Double,
        val unpaidTotal: Double,
        val wheelchairSpaceProductRide:Boolean

)
