/*
 * Holds one ride record as it arrives in JSON, and lets Android carry that record between
 * components as a Parcelable. The Gson annotations map JSON keys onto constructor properties.
 * writeToParcel flattens the properties into a Parcel in constructor-parameter order, and
 * Creator.createFromParcel reads them back in that same order as positional constructor arguments,
 * so the two sequences form a single wire format that must always change together. Nullable
 * non-string values are preceded by a 0/1 presence int, lists add an element count, booleans
 * travel as ints, and nested models go through their own writeToParcel and CREATOR.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel
import java.math.BigDecimal

/**
 * Gson fills each property from the JSON key in its SerializedName, so some property names differ
 * from their keys: "pickUp" becomes pickUpPoint, "destination" becomes destinationPoint, and the
 * key "Review" is capitalised. The data class gives equals, hashCode and copy over every parameter
 * listed here. The order of these parameters is also the parcel order. Inserting, removing or
 * reordering one means editing createFromParcel and writeToParcel at the matching position.
 */
data class RideModel(
    @SerializedName("id") val id: String,
    @SerializedName("shortId") val shortId: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("region") val region: String,
    @SerializedName("carType") val carType: Int,
    @SerializedName("paymentMethod") val paymentMethod: String,
    @SerializedName("rideStatus") val rideStatus: Int,
    @SerializedName("payStatus") val payStatus: Int,
    @SerializedName("driverInfo") val driverInfo: RideDriverInfo? = null,
    @SerializedName("driverUuid") val driverUuid: String? = null,
    @SerializedName("chatUrl") val chatUrl: String? = null,
    @SerializedName("assignedPoint") val assignedPoint: LocationInfoModel? = null,
    @SerializedName("pickUpName") val pickUpName: String? = null,
    @SerializedName("pickUpAddress") val pickUpAddress: String? = null,
    @SerializedName("pickUp") val pickUpPoint: LocationInfoModel,
    @SerializedName("assignTime") val assignTime: String? = null,
    @SerializedName("confirmTime") val confirmTime: String? = null,
    @SerializedName("startTime") val startTime: String? = null,
    @SerializedName("pickUpStartTime") val pickUpStartTime: String? = null,
    @SerializedName("pickUpArrivedTime") val pickUpArrivedTime: String? = null,
    @SerializedName("pickUpTime") val pickUpTime: String? = null,
    @SerializedName("dropOffTime") val dropOffTime: String? = null,
    @SerializedName("reservationRideStartTime") val reservationRideStartTime: String? = null,
    @SerializedName("reservationRideCallAvailableTime") val reservationRideCallAvailableTime: String? = null,
    @SerializedName("wayPointList") val wayPointList: List<LocationInfoModel>? = null,
    @SerializedName("targetPointList") val targetPointList: List<LocationInfoModel>? = null,
    @SerializedName("headingToWayPoint") val headingToWayPoint: Boolean? = null,
    @SerializedName("targetLocation") val targetLocation: LocationInfoModel? = null,
    @SerializedName("estimatedPrice") val estimatedPrice: Double? = null,
    @SerializedName("estimatedNetPrice") val estimatedNetPrice: Double? = null,
    @SerializedName("heldAmount") val heldAmount: Double? = null,
    @SerializedName("estimatedDistanceKm") val estimatedDistanceKm: Double? = null,
    @SerializedName("mapMatchedDistanceKm") val mapMatchedDistanceKm: Double? = null,
    @SerializedName("destination") val destinationPoint: LocationInfoModel? = null,
    @SerializedName("fixedFare") val fixedFare: Boolean? = null,
    @SerializedName("totalPrice") val totalPrice: Double,
    @SerializedName("ridePrice") val ridePrice: Double,
    @SerializedName("riderSystemFee") val riderSystemFee: Double,
    @SerializedName("creatorSystemFee") val creatorSystemFee: Double,
    @SerializedName("creatorSystemFeeTax") val creatorSystemFeeTax: Double,
    @SerializedName("rideFare") val rideFare: Double,
    @SerializedName("discount") val discount: Double,
    @SerializedName("reservationFee") val reservationFee: Double = 0.0,
    @SerializedName("couponCode") val couponCode: String? = null,
    @SerializedName("riderApplicationFee") val riderApplicationFee: Double,
    @SerializedName("qrText") val qrText: String? = null,
    @SerializedName("tollFee") val tollFee: Double,
    @SerializedName("etcFee") val etcFee: Double,
    @SerializedName("netPrice") val netPrice: Double,
    @SerializedName("product") val product: RideProductModel? = null,
    @SerializedName("productId") val productId: Long? = null,
    @SerializedName("createTime") val createTime: String? = null,
    @SerializedName("displayPrice") val displayPrice: String? = null,
    @SerializedName("creditCardId") val creditCardId: Int? = null,
    @SerializedName("paymentItemUuid") val paymentItemUuid: String? = null,
    @SerializedName("rideType") val rideType: Int? = null,
    @SerializedName("Review") val Review: ReviewModel? = null,
    @SerializedName("options") val options: List<RideOption>? = null,
    @SerializedName("additionalFee") var additionalFee: BigDecimal? = BigDecimal.ZERO,
    @SerializedName("ridePriceHint") var ridePriceHint: RidePriceHint? = null,
    @SerializedName("riderRated") var riderRated: Boolean? = null,
    @SerializedName("riderUuid") val riderUuid: String? = null,
    @SerializedName("additionalFares") val additionalFares: List<AdditionalFare>? = null,
    @SerializedName("unpaidAdditionalFares") val unpaidAdditionalFares: List<AdditionalFare>? = null,
    @SerializedName("shn") var shn: Boolean? = null,
    @SerializedName("familyProductRide") val familyProductRide: Boolean? = null,
    @SerializedName("gpsLog") val gpsLog: RideGpsLog? = null,
    @SerializedName("creditCard") val creditCard: CardModel? = null,
    @SerializedName("productType") val productType: Int,
    @SerializedName("studentFleet") val studentFleet: Boolean,
    @SerializedName("businessPurpose") val businessPurpose: Boolean,
    @SerializedName("corporateId") val corporateId: Long? = null,
    @SerializedName("personal") val personal: Boolean? = null,
    @SerializedName("petRide") val petRide: Boolean? = null,
    @SerializedName("riderCancellationFee") val riderCancellationFee: Double = 0.0,
    @SerializedName("riderCancellationReward") val riderCancellationReward: Double = 0.0,
    @SerializedName("cancelReasonType") val cancelReasonType: Int? = null,
    @SerializedName("penaltyFeeLog") val penaltyFeeLog: PenaltyFeeLog? = null,
    @SerializedName("paidPenaltyFeeLog") val paidPenaltyFeeLog: PenaltyFeeLog? = null,
    @SerializedName("riderInfo") val riderInfo: RideInfo? = null,
    @SerializedName("riderNote") val riderNote: String? = null,
    @SerializedName("codAvailable") val codAvailable: Boolean = false,
    @SerializedName("codStatus") val codStatus: Int? = null,
    @SerializedName("supportTranslation") val supportTranslation: Boolean = false,
    @SerializedName("matchedOrRideDistanceKm") val matchedOrRideDistanceKm: Double = 0.0,
    @SerializedName("changeDestinationLog") val changeDestinationLog: ChangeDestinationLog? = null,
    @SerializedName("netPriceForApplicationFee") val netPriceForApplicationFee: Double,
    @SerializedName("unpaidAmount") val unpaidAmount: Double? = null,
    @SerializedName("unpaidApplicationFee") val unpaidApplicationFee: Double? = null,
    @SerializedName("unpaidTotal") val unpaidTotal: Double,
    @SerializedName("paymentMethodDisplayText") val paymentMethodDisplayText: String? = null,
    @SerializedName("paymentItem") val paymentItem: PaymentMethodItemResponse? = null,
    @SerializedName("wheelchairSpaceProductRide") val wheelchairSpaceProductRide: Boolean
) : Parcelable {
    // Android finds the Creator that rebuilds a parcelled RideModel through this static field.
    companion object {
        /**
         * JvmField exposes CREATOR as a real static field on RideModel rather than only a getter
         * on the Companion object, which is what the Parcelable lookup by the name CREATOR
         * expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RideModel> = Creator()
    }

    // Reverses writeToParcel. Every read here pairs with exactly one write there, in the same
    // sequence.
    class Creator : Parcelable.Creator<RideModel> {
        /**
         * Kotlin evaluates constructor arguments left to right, so each expression consumes the
         * next value from the parcel, and the argument position alone decides which property it
         * fills. The !! on the first four strings and on paymentMethod matches non-null properties
         * that writeToParcel always writes as non-null strings. For a pattern such as "if
         * (parcel.readInt() == 0) null else ...", the presence flag is read first and the value is
         * read only when the flag is non-zero.
         */
        override fun createFromParcel(parcel: Parcel): RideModel = RideModel(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else RideDriverInfo.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else LocationInfoModel.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            LocationInfoModel.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<LocationInfoModel>().let {
                // Rebuilds wayPointList after its presence flag. Inside it.run the receiver is the
                // new ArrayList, so add goes to the list, while readInt resolves to the enclosing
                // with(parcel) receiver and reads the element count. The loop then decodes that
                // many LocationInfoModel records. For example, ints 1 and 2 followed by two point
                // records yield a two-element list. A count of 0 yields an empty list, which stays
                // distinct from null.
                with(parcel) repeat@{
                    it.run {
                        repeat(readInt()) {
                            add(LocationInfoModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                // let returns the filled list as the argument value.
                it
            },
            if (parcel.readInt() == 0) null else ArrayList<LocationInfoModel>().let {
                // Same decoding for targetPointList, which has its own flag and count right after
                // wayPointList.
                with(parcel) repeat@{
                    it.run {
                        repeat(readInt()) {
                            add(LocationInfoModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                it
            },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else LocationInfoModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else LocationInfoModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            if (parcel.readInt() == 0) null else RideProductModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else ReviewModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ArrayList<RideOption>().let {
                // Same count-then-elements decoding for options, with each element built by
                // RideOption.CREATOR.
                with(parcel) repeat@{
                    it.run {
                        repeat(readInt()) {
                            add(RideOption.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                it
            },
            parcel.readSerializable() as BigDecimal?,
            if (parcel.readInt() == 0) null else RidePriceHint.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<AdditionalFare>().let {
                // Decodes additionalFares the same way, with AdditionalFare.CREATOR for each
                // element.
                with(parcel) repeat@{
                    it.run {
                        repeat(readInt()) {
                            add(AdditionalFare.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                it
            },
            if (parcel.readInt() == 0) null else ArrayList<AdditionalFare>().let {
                // Decodes unpaidAdditionalFares. It follows additionalFares and uses the same
                // element type and layout.
                with(parcel) repeat@{
                    it.run {
                        repeat(readInt()) {
                            add(AdditionalFare.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                it
            },
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
            if (parcel.readInt() == 0) null else RideGpsLog.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else CardModel.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readDouble(),
            parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else PenaltyFeeLog.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else PenaltyFeeLog.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else RideInfo.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readDouble(),
            if (parcel.readInt() == 0) null else ChangeDestinationLog.CREATOR.createFromParcel(parcel),
            parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else PaymentMethodItemResponse.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0
        )

        /**
         * Gives the platform an array of the requested size with every slot null, for it to fill
         * when it reads arrays of RideModel.
         */
        override fun newArray(size: Int): Array<RideModel?> = arrayOfNulls(size)
    }

    // Returns 0 because none of the values written below are file descriptors.
    override fun describeContents(): Int = 0

    // Must emit values in exactly the sequence createFromParcel reads them. A skipped or swapped
    // write shifts every later read and produces wrong values or a read failure. The flags
    // argument is passed unchanged to each nested model.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Inside this block, the write calls act on the parcel, and this is the parcel handed to
        // nested writeToParcel calls.
        with(parcel) {
            writeString(id)
            writeString(shortId)
            writeString(currency)
            writeString(region)
            writeInt(carType)
            writeString(paymentMethod)
            writeInt(rideStatus)
            writeInt(payStatus)
            // Nullable model: writes int 0 for null, or int 1 followed by the model's own fields.
            // The reader checks this int before calling RideDriverInfo.CREATOR.
            if (driverInfo == null) writeInt(0) else {
                writeInt(1)
                driverInfo.writeToParcel(this, flags)
            }
            // Nullable strings get no presence flag, because writeString accepts null and
            // readString returns it again.
            writeString(driverUuid)
            writeString(chatUrl)
            if (assignedPoint == null) writeInt(0) else {
                writeInt(1)
                assignedPoint.writeToParcel(this, flags)
            }
            writeString(pickUpName)
            writeString(pickUpAddress)
            // pickUpPoint is non-null, so it is written with no flag, and the reader calls
            // LocationInfoModel.CREATOR directly at the same spot.
            pickUpPoint.writeToParcel(this, flags)
            writeString(assignTime)
            writeString(confirmTime)
            writeString(startTime)
            writeString(pickUpStartTime)
            writeString(pickUpArrivedTime)
            writeString(pickUpTime)
            writeString(dropOffTime)
            writeString(reservationRideStartTime)
            writeString(reservationRideCallAvailableTime)
            // List layout is flag, count, then elements. A null list writes 0. A two-point list
            // writes 1, 2, and then each point's record.
            if (wayPointList == null) writeInt(0) else {
                writeInt(1)
                writeInt(wayPointList.size)
                wayPointList.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            if (targetPointList == null) writeInt(0) else {
                writeInt(1)
                writeInt(targetPointList.size)
                targetPointList.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            // Nullable Boolean uses two ints: null writes 0, true writes 1 then 1, and false
            // writes 1 then 0. The reader turns the second int back into a Boolean with != 0.
            if (headingToWayPoint == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (headingToWayPoint) 1 else 0)
            }
            if (targetLocation == null) writeInt(0) else {
                writeInt(1)
                targetLocation.writeToParcel(this, flags)
            }
            // Nullable Double writes flag 1 and then the double, or flag 0 alone. The reader reads
            // the double only after a non-zero flag.
            if (estimatedPrice == null) writeInt(0) else {
                writeInt(1)
                writeDouble(estimatedPrice)
            }
            if (estimatedNetPrice == null) writeInt(0) else {
                writeInt(1)
                writeDouble(estimatedNetPrice)
            }
            if (heldAmount == null) writeInt(0) else {
                writeInt(1)
                writeDouble(heldAmount)
            }
            if (estimatedDistanceKm == null) writeInt(0) else {
                writeInt(1)
                writeDouble(estimatedDistanceKm)
            }
            if (mapMatchedDistanceKm == null) writeInt(0) else {
                writeInt(1)
                writeDouble(mapMatchedDistanceKm)
            }
            if (destinationPoint == null) writeInt(0) else {
                writeInt(1)
                destinationPoint.writeToParcel(this, flags)
            }
            if (fixedFare == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (fixedFare) 1 else 0)
            }
            // Non-null Doubles are written raw with no flag, starting with totalPrice. Properties
            // that have a default, such as reservationFee, are still always written, because the
            // reader always consumes them.
            writeDouble(totalPrice)
            writeDouble(ridePrice)
            writeDouble(riderSystemFee)
            writeDouble(creatorSystemFee)
            writeDouble(creatorSystemFeeTax)
            writeDouble(rideFare)
            writeDouble(discount)
            writeDouble(reservationFee)
            // couponCode and qrText are nullable strings placed between the doubles. Their
            // writeString calls have matching readString arguments at the same positions in the
            // reader.
            writeString(couponCode)
            writeDouble(riderApplicationFee)
            writeString(qrText)
            writeDouble(tollFee)
            writeDouble(etcFee)
            writeDouble(netPrice)
            if (product == null) writeInt(0) else {
                writeInt(1)
                product.writeToParcel(this, flags)
            }
            // Nullable Long uses the same flag scheme, and the value is written with writeLong so
            // that the reader's readLong lines up.
            if (productId == null) writeInt(0) else {
                writeInt(1)
                writeLong(productId)
            }
            writeString(createTime)
            writeString(displayPrice)
            if (creditCardId == null) writeInt(0) else {
                writeInt(1)
                writeInt(creditCardId)
            }
            writeString(paymentItemUuid)
            if (rideType == null) writeInt(0) else {
                writeInt(1)
                writeInt(rideType)
            }
            if (Review == null) writeInt(0) else {
                writeInt(1)
                Review.writeToParcel(this, flags)
            }
            if (options == null) writeInt(0) else {
                writeInt(1)
                writeInt(options.size)
                options.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            // additionalFee is written with Java serialization, which carries null on its own, so
            // it has no presence flag. The reader casts readSerializable back to BigDecimal?.
            writeSerializable(additionalFee)
            // ridePriceHint is a var, and Kotlin cannot smart-cast a mutable property after a null
            // check. Copying it to a local makes the non-null branch compile.
            val priceHint = ridePriceHint
            if (priceHint == null) writeInt(0) else {
                writeInt(1)
                priceHint.writeToParcel(this, flags)
            }
            // Same local copy for the var riderRated, so that the Boolean branch can use it as
            // non-null.
            val rated = riderRated
            if (rated == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (rated) 1 else 0)
            }
            writeString(riderUuid)
            if (additionalFares == null) writeInt(0) else {
                writeInt(1)
                writeInt(additionalFares.size)
                additionalFares.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            if (unpaidAdditionalFares == null) writeInt(0) else {
                writeInt(1)
                writeInt(unpaidAdditionalFares.size)
                unpaidAdditionalFares.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            // shn is also a var, so it gets the same local copy before the flag-and-value write.
            val shnValue = shn
            if (shnValue == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (shnValue) 1 else 0)
            }
            if (familyProductRide == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (familyProductRide) 1 else 0)
            }
            if (gpsLog == null) writeInt(0) else {
                writeInt(1)
                gpsLog.writeToParcel(this, flags)
            }
            if (creditCard == null) writeInt(0) else {
                writeInt(1)
                creditCard.writeToParcel(this, flags)
            }
            // productType is a non-null Int, written without a flag.
            writeInt(productType)
            // Non-null Booleans take one int each, 1 or 0, with no flag. The reader rebuilds them
            // with readInt() != 0.
            writeInt(if (studentFleet) 1 else 0)
            writeInt(if (businessPurpose) 1 else 0)
            if (corporateId == null) writeInt(0) else {
                writeInt(1)
                writeLong(corporateId)
            }
            if (personal == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (personal) 1 else 0)
            }
            if (petRide == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (petRide) 1 else 0)
            }
            // These two Doubles default to 0.0 but are non-null, so they are written raw like the
            // other required amounts.
            writeDouble(riderCancellationFee)
            writeDouble(riderCancellationReward)
            // Nullable Int: flag 0 for null, otherwise flag 1 and then the value. It reads back as
            // an Int?.
            if (cancelReasonType == null) writeInt(0) else {
                writeInt(1)
                writeInt(cancelReasonType)
            }
            if (penaltyFeeLog == null) writeInt(0) else {
                writeInt(1)
                penaltyFeeLog.writeToParcel(this, flags)
            }
            if (paidPenaltyFeeLog == null) writeInt(0) else {
                writeInt(1)
                paidPenaltyFeeLog.writeToParcel(this, flags)
            }
            if (riderInfo == null) writeInt(0) else {
                writeInt(1)
                riderInfo.writeToParcel(this, flags)
            }
            writeString(riderNote)
            // codAvailable is a non-null Boolean, written as a single int. The nullable codStatus
            // that follows uses a flag.
            writeInt(if (codAvailable) 1 else 0)
            if (codStatus == null) writeInt(0) else {
                writeInt(1)
                writeInt(codStatus)
            }
            writeInt(if (supportTranslation) 1 else 0)
            writeDouble(matchedOrRideDistanceKm)
            if (changeDestinationLog == null) writeInt(0) else {
                writeInt(1)
                changeDestinationLog.writeToParcel(this, flags)
            }
            // netPriceForApplicationFee is non-null and written raw. The two nullable unpaid
            // amounts after it each carry a flag.
            writeDouble(netPriceForApplicationFee)
            if (unpaidAmount == null) writeInt(0) else {
                writeInt(1)
                writeDouble(unpaidAmount)
            }
            if (unpaidApplicationFee == null) writeInt(0) else {
                writeInt(1)
                writeDouble(unpaidApplicationFee)
            }
            // unpaidTotal is non-null, so it is written with no flag, unlike the unpaid amounts
            // just before it.
            writeDouble(unpaidTotal)
            writeString(paymentMethodDisplayText)
            if (paymentItem == null) writeInt(0) else {
                writeInt(1)
                paymentItem.writeToParcel(this, flags)
            }
            // Last value in the stream, and it pairs with the reader's final argument. A new
            // property added to the end of the constructor belongs after this write and after the
            // reader's last argument.
            writeInt(if (wheelchairSpaceProductRide) 1 else 0)
        }
    }

}
