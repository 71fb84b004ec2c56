/*
 * Maps one ride's JSON fields onto RideModel through Gson's @SerializedName names, and lets
 * Android pass it between components as a Parcelable. Raw wire values stay in underscore-prefixed
 * properties, with codes as Int or String and times as strings. Computed getters turn them into
 * enums and Joda DateTime values on every read, so nothing is cached and a bad code or time only
 * fails when read. equals, hashCode and toString are written by hand. The parcel layout is
 * positional, so a new property must be added to all five of those methods in the same place.
 */
package io.cyvenor.tada.rider.data.legacy.app


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import el.CarType
import app.locale.Currency2
import payment3.PaymentMethod2
import app.locale.ServiceType
import app.pricing.PriceFormatter
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.response.PaymentMethodItemResponse
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.legacy.easiway.ReviewModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType
import io.cyvenor.tada.rider.model.region.Region
import java.math.BigDecimal
import java.util.Arrays
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Non-nullable properties, such as id, the raw codes, pickUpPoint and the price fields, are
 * written to and read from the parcel without a presence flag. The vars additionalFee,
 * ridePriceHint, riderRated and shn can be reassigned after construction. Because all four take
 * part in equals and hashCode, changing one changes the hash of an instance already held in a
 * hash-based set or map. Since equals, hashCode and toString are declared in the body, the data
 * class does not generate them; copy and componentN are still generated.
 */
data class RideModel(
    @SerializedName("id") val id: String,
    @SerializedName("shortId") val shortId: String,
    @SerializedName("currency") private val _currency: String,
    @SerializedName("region") val _region: String,
    @SerializedName("carType") val _carType: Int,
    @SerializedName("paymentMethod") val _paymentMethod: String,
    @SerializedName("rideStatus") val _rideStatus: Int,
    @SerializedName("payStatus") val _payStatus: Int,
    @SerializedName("driverInfo") val driverInfo: RideDriverInfo? = null,
    @SerializedName("driverUuid") val driverUuid: String? = null,
    @SerializedName("chatUrl") val chatUrl: String? = null,
    @SerializedName("assignedPoint") val assignedPoint: LocationInfoModel? = null,
    @SerializedName("pickUpName") val pickUpName: String? = null,
    @SerializedName("pickUpAddress") val pickUpAddress: String? = null,
    @SerializedName("pickUp") val pickUpPoint: LocationInfoModel,
    @SerializedName("assignTime") val _assignTime: String? = null,
    @SerializedName("confirmTime") val _confirmTime: String? = null,
    @SerializedName("startTime") val _startTime: String? = null,
    @SerializedName("pickUpStartTime") val _pickUpStartTime: String? = null,
    @SerializedName("pickUpArrivedTime") val _pickUpArrivedTime: String? = null,
    @SerializedName("pickUpTime") val pickUpTime: String? = null,
    @SerializedName("dropOffTime") val _dropOffTime: String? = null,
    @SerializedName("reservationRideStartTime") val _reservationRideStartTime: String? = null,
    @SerializedName("reservationRideCallAvailableTime") val _reservationRideCallAvailableTime: String? = null,
    @SerializedName("wayPointList") val wayPointList: Array<LocationInfoModel?>? = null,
    @SerializedName("targetPointList") val targetPointList: Array<LocationInfoModel?>? = null,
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
    @SerializedName("createTime") val _createTime: String? = null,
    @SerializedName("displayPrice") val displayPrice: String? = null,
    @SerializedName("creditCardId") val creditCardId: Int? = null,
    @SerializedName("paymentItemUuid") val paymentItemUuid: String? = null,
    @SerializedName("rideType") val _rideType: Int? = null,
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
    @SerializedName("wheelchairSpaceProductRide") val wheelchairSpaceProductRide: Boolean,
    @SerializedName("gpsLog") val gpsLog: RideGpsLog? = null,
    @SerializedName("creditCard") val creditCard: CardModel? = null,
    @SerializedName("productType") val _productType: Int,
    @SerializedName("studentFleet") val studentFleet: Boolean,
    @SerializedName("businessPurpose") val businessPurpose: Boolean,
    @SerializedName("corporateId") val corporateId: Long? = null,
    @SerializedName("personal") private val _personal: Boolean? = null,
    @SerializedName("petRide") val petRide: Boolean? = null,
    @SerializedName("riderCancellationFee") val riderCancellationFee: Double = 0.0,
    @SerializedName("riderCancellationReward") val riderCancellationReward: Double = 0.0,
    @SerializedName("cancelReasonType") private val _cancelReasonType: Int? = null,
    @SerializedName("penaltyFeeLog") val penaltyFeeLog: PenaltyFeeLog? = null,
    @SerializedName("paidPenaltyFeeLog") val paidPenaltyFeeLog: PenaltyFeeLog? = null,
    @SerializedName("riderInfo") val riderInfo: RideInfo? = null,
    @SerializedName("riderNote") val riderNote: String? = null,
    @SerializedName("codAvailable") val codAvailable: Boolean = false,
    @SerializedName("codStatus") private val _codStatus: Int? = null,
    @SerializedName("supportTranslation") val supportTranslation: Boolean = false,
    @SerializedName("matchedOrRideDistanceKm") val matchedOrRideDistanceKm: Double = 0.0,
    @SerializedName("changeDestinationLog") val changeDestinationLog: ChangeDestinationLog? = null,
    @SerializedName("netPriceForApplicationFee") val netPriceForApplicationFee: Double,
    @SerializedName("unpaidAmount") val unpaidAmount: Double? = null,
    @SerializedName("unpaidApplicationFee") val unpaidApplicationFee: Double? = null,
    @SerializedName("unpaidTotal") val unpaidTotal: Double,
    @SerializedName("paymentMethodDisplayText") val paymentMethodDisplayText: String? = null,
    @SerializedName("paymentItem") val paymentItem: PaymentMethodItemResponse? = null
) : Parcelable {

    // Converts the raw reservation start string on every read without going through toDate. A
    // string Joda cannot parse therefore throws IllegalArgumentException to the caller instead of
    // giving null.
    val reservationRideStartTime: DateTime
        get() = DateTime(_reservationRideStartTime).withZone(DateTimeZone.getDefault())


    // Uses the same direct conversion as reservationRideStartTime and is read only by
    // isCallAvailable, so a malformed call-available string throws there.
    private val reservationRideCallAvailableTime: DateTime
        get() = DateTime(_reservationRideCallAvailableTime).withZone(DateTimeZone.getDefault())


    // Returns null for strings that cannot be parsed as a date-time
    private fun toDate(dateTimeStr: String): DateTime? {
        // Joda parses the string with its own offset, and withZone then shows the same instant in
        // the device's default zone. The instant does not change, so comparisons between these
        // values do not depend on the device zone.
        return try {
            DateTime(dateTimeStr).withZone(DateTimeZone.getDefault())
        } catch (exception: IllegalArgumentException) {
            // Only IllegalArgumentException is caught. Callers never pass null here, because they
            // wrap the call in ?.let on the raw string.
            null
        }
    }

    // Null both when no assign time was sent and when the string fails to parse. Callers cannot
    // tell the two cases apart. The other time getters built on toDate behave the same way.
    val assignTime: DateTime?
        get() = _assignTime?.let { toDate(it) }

    // A missing reason code is looked up as -1, so what a ride without a reason returns depends on
    // how CancelReasonType.fromValue treats -1. There is no !! here, unlike the status lookups
    // below.
    val cancelReasonType: CancelReasonType
        get() = CancelReasonType.fromValue(_cancelReasonType ?: -1)

    // Looks up the ride's own car type code. isTaxiDriver does not use it; it reads the driver's
    // car type instead.
    val carType: CarType
        get() = CarType.fromValue(_carType)

    val confirmTime: DateTime?
        get() = _confirmTime?.let { toDate(it) }

    // The raw status is passed to CodStatus.fromStatus even when it is null. The !! makes any null
    // result throw NullPointerException on each read.
    val codStatus: CodStatus
        get() = CodStatus.fromStatus(_codStatus)!!

    // Null when absent or unparseable. isIn3Days reads the raw _createTime directly instead of
    // this getter.
    val createTime: DateTime?
        get() = _createTime?.let { toDate(it) }

    // Looks up the code without !!, so whatever Currency2.findByCode returns for the code is
    // passed on as is. getEstimatedPriceByProductFareType formats with this value.
    val currency: Currency2
        get() = Currency2.findByCode(_currency)

    val dropOffTime: DateTime?
        get() = _dropOffTime?.let { toDate(it) }

    // Uses only heldAmount and the ride's currency; neither estimatedPrice nor the product is
    // read. A ride with no held amount formats 0.0 in its currency.
    fun getEstimatedPriceByProductFareType(priceFormatter: PriceFormatter): String {
        return priceFormatter.format(heldAmount ?: 0.0, currency).toString()
    }

    // As with paymentMethod, productType, region and rideStatus below, the !! means a code for
    // which the lookup returns null throws NullPointerException every time the getter is read.
    val payStatus: PayStatus
        get() = PayStatus.fromValue(_payStatus)!!

    // The payment method is a String code, unlike the Int codes used for statuses. It is looked up
    // fresh on each read.
    val paymentMethod: PaymentMethod2
        get() = PaymentMethod2.fromValue(_paymentMethod)!!

    // Without an explicit flag, a ride is personal when it is neither for business nor tied to a corporation
    val personalLabel: Boolean
        get() = _personal ?: (!businessPurpose && corporateId == null)

    // Parsed through toDate like the other times. pickUpTime, by contrast, has no DateTime getter
    // and stays a raw string.
    val pickUpArrivedTime: DateTime?
        get() = _pickUpArrivedTime?.let { toDate(it) }

    val pickUpStartTime: DateTime?
        get() = _pickUpStartTime?.let { toDate(it) }

    // Looks up the Int product code on each read. Any null lookup result throws because of the !!.
    val productType: ServiceType
        get() = ServiceType.findByCode(_productType)!!

    // Looks up the raw region string on each read and throws on a null lookup result.
    val region: Region
        get() = Region.fromCode(_region)!!

    // Looks up the ride status code on each read. Like the other lookups, it is not stored, so
    // repeated reads repeat the lookup.
    val rideStatus: RideStatus
        get() = RideStatus.fromValue(_rideStatus)!!

    // An explicit code wins whenever RideType.fromValue maps it; the raw code may itself be null.
    // Only when the lookup gives null is the ride classed by whether it has a destination.
    val rideType: RideType
        get() = RideType.fromValue(_rideType)
                ?: if (destinationPoint == null) {
                    // Example: _rideType is null and destinationPoint is null, so the ride is
                    // treated as APP_METER_RIDE.
                    RideType.APP_METER_RIDE
                } else {
                    // Example: the same ride with a destination point gives BASE_RIDE.
                    RideType.BASE_RIDE
                }

    // Uses the derived rideType, so the destination fallback above applies here too. Only rides
    // that resolve to RESERVED_RIDE are gated; every other type returns true.
    val isCallAvailable: Boolean
        get() = when (this.rideType) {
            // The check is strict and uses the device clock at each read. Example: with a
            // call-available time of 09:00:00.000, a read at exactly 09:00:00.000 gives false and
            // a read one millisecond later gives true.
            RideType.RESERVED_RIDE -> DateTime.now().isAfter(reservationRideCallAvailableTime)
            else -> true
        }

    // Computed on each read against the current clock, so the same instance flips from true to
    // false once the three-day window passes.
    val isIn3Days: Boolean
        get() {
            // The try covers only the parse. The window arithmetic below runs on either the parsed
            // time or the fallback.
            val datetime: DateTime = try {
                // Takes the first present raw time in the order drop-off, start, create.
                // DateTime.parse keeps the string's own offset, which is harmless because only the
                // instant is compared.
                DateTime.parse(_dropOffTime ?: _startTime ?: _createTime)
            } catch (e: Exception) {
                // Any exception from parsing falls back to the current time. The window then
                // starts now, so such a ride reads as true.
                DateTime.now()
            }
            // Adds 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms once (scalar 1); this fits in an Int.
            // It is a fixed duration, not calendar days. Example: a drop-off at 10:00 on day 1
            // gives true until 10:00 on day 4 and false after, apart from any daylight-saving
            // shift.
            return datetime.withDurationAdded(3 * 24 * 60 * 60 * 1000, 1).isAfterNow
        }

    // Reads the car type from driverInfo, not the ride's _carType. It is false whenever driverInfo
    // or its car type is null.
    val isTaxiDriver: Boolean
        get() = when (driverInfo?.carType) {
            // Only these four taxi car types give true; every other car type falls to the else
            // branch.
            CarType.StandardTaxi,
            CarType.StandardLargeTaxi,
            CarType.PremiumTaxi,
            CarType.PremiumLargeTaxi -> true
            else -> false
        }

    // isIn3Days falls back to the raw _startTime when there is no drop-off time.
    val startTime: DateTime?
        get() = _startTime?.let { toDate(it) }


    // Copies id, chatUrl, driverInfo and supportTranslation as they stand.
    fun toRideChatModel(): RideChatModel {
        // Passes the derived rideType, so the chat model gets the destination-based fallback when
        // the raw code has no mapping.
        return RideChatModel(id, chatUrl, driverInfo, rideType, supportTranslation)
    }

    // No special content flags are declared for any instance, whatever the nested parcelables
    // hold.
    override fun describeContents(): Int {
        return 0
    }

    // Compares the raw underscore fields rather than the derived getters. Equality therefore never
    // triggers the throwing enum lookups or date parsing, and two rides match only if their wire
    // values match.
    override fun equals(other: Any?): Boolean {
        // The identity check returns early, before the long field-by-field comparison.
        if (this === other) return true
        // Data classes are final, so this type check cannot let a subclass with extra state
        // compare equal.
        if (other !is RideModel) return false

        if (id != other.id) return false
        if (shortId != other.shortId) return false
        if (_currency != other._currency) return false
        if (_region != other._region) return false
        if (_carType != other._carType) return false
        if (_paymentMethod != other._paymentMethod) return false
        if (_rideStatus != other._rideStatus) return false
        if (_payStatus != other._payStatus) return false
        if (driverInfo != other.driverInfo) return false
        if (driverUuid != other.driverUuid) return false
        if (chatUrl != other.chatUrl) return false
        if (assignedPoint != other.assignedPoint) return false
        if (pickUpName != other.pickUpName) return false
        if (pickUpAddress != other.pickUpAddress) return false
        if (pickUpPoint != other.pickUpPoint) return false
        if (_assignTime != other._assignTime) return false
        if (_confirmTime != other._confirmTime) return false
        if (_startTime != other._startTime) return false
        if (_pickUpStartTime != other._pickUpStartTime) return false
        if (_pickUpArrivedTime != other._pickUpArrivedTime) return false
        if (pickUpTime != other.pickUpTime) return false
        if (_dropOffTime != other._dropOffTime) return false
        if (_reservationRideStartTime != other._reservationRideStartTime) return false
        if (_reservationRideCallAvailableTime != other._reservationRideCallAvailableTime) return false
        // Compares the arrays element by element; == on arrays would compare references. Two null
        // arrays are equal, but a null array and an empty array are not.
        if (!Arrays.equals(wayPointList, other.wayPointList)) return false
        if (!Arrays.equals(targetPointList, other.targetPointList)) return false
        if (headingToWayPoint != other.headingToWayPoint) return false
        if (targetLocation != other.targetLocation) return false
        if (estimatedPrice != other.estimatedPrice) return false
        if (estimatedNetPrice != other.estimatedNetPrice) return false
        if (heldAmount != other.heldAmount) return false
        if (estimatedDistanceKm != other.estimatedDistanceKm) return false
        if (mapMatchedDistanceKm != other.mapMatchedDistanceKm) return false
        if (destinationPoint != other.destinationPoint) return false
        if (fixedFare != other.fixedFare) return false
        // Non-null Doubles use compareTo, which orders values totally: NaN equals NaN and 0.0
        // differs from -0.0. This matches the Double.hashCode used for these fields in hashCode.
        if (totalPrice.compareTo(other.totalPrice) != 0) return false
        if (ridePrice.compareTo(other.ridePrice) != 0) return false
        if (riderSystemFee.compareTo(other.riderSystemFee) != 0) return false
        if (creatorSystemFee.compareTo(other.creatorSystemFee) != 0) return false
        if (creatorSystemFeeTax.compareTo(other.creatorSystemFeeTax) != 0) return false
        if (rideFare.compareTo(other.rideFare) != 0) return false
        if (discount.compareTo(other.discount) != 0) return false
        if (reservationFee.compareTo(other.reservationFee) != 0) return false
        if (couponCode != other.couponCode) return false
        if (riderApplicationFee.compareTo(other.riderApplicationFee) != 0) return false
        if (qrText != other.qrText) return false
        if (tollFee.compareTo(other.tollFee) != 0) return false
        if (etcFee.compareTo(other.etcFee) != 0) return false
        if (netPrice.compareTo(other.netPrice) != 0) return false
        if (product != other.product) return false
        if (productId != other.productId) return false
        if (_createTime != other._createTime) return false
        if (displayPrice != other.displayPrice) return false
        if (creditCardId != other.creditCardId) return false
        if (paymentItemUuid != other.paymentItemUuid) return false
        if (_rideType != other._rideType) return false
        if (Review != other.Review) return false
        if (options != other.options) return false
        // BigDecimal equality depends on scale, so an additionalFee of 1.0 and one of 1.00 make
        // two rides unequal.
        if (additionalFee != other.additionalFee) return false
        if (ridePriceHint != other.ridePriceHint) return false
        if (riderRated != other.riderRated) return false
        if (riderUuid != other.riderUuid) return false
        if (additionalFares != other.additionalFares) return false
        if (unpaidAdditionalFares != other.unpaidAdditionalFares) return false
        if (shn != other.shn) return false
        if (familyProductRide != other.familyProductRide) return false
        if (wheelchairSpaceProductRide != other.wheelchairSpaceProductRide) return false
        if (gpsLog != other.gpsLog) return false
        if (creditCard != other.creditCard) return false
        if (_productType != other._productType) return false
        if (studentFleet != other.studentFleet) return false
        if (businessPurpose != other.businessPurpose) return false
        if (corporateId != other.corporateId) return false
        if (_personal != other._personal) return false
        if (petRide != other.petRide) return false
        if (riderCancellationFee.compareTo(other.riderCancellationFee) != 0) return false
        if (riderCancellationReward.compareTo(other.riderCancellationReward) != 0) return false
        if (_cancelReasonType != other._cancelReasonType) return false
        if (penaltyFeeLog != other.penaltyFeeLog) return false
        if (paidPenaltyFeeLog != other.paidPenaltyFeeLog) return false
        if (riderInfo != other.riderInfo) return false
        if (riderNote != other.riderNote) return false
        if (codAvailable != other.codAvailable) return false
        if (_codStatus != other._codStatus) return false
        if (supportTranslation != other.supportTranslation) return false
        if (matchedOrRideDistanceKm.compareTo(other.matchedOrRideDistanceKm) != 0) return false
        if (changeDestinationLog != other.changeDestinationLog) return false
        if (netPriceForApplicationFee.compareTo(other.netPriceForApplicationFee) != 0) return false
        if (unpaidAmount != other.unpaidAmount) return false
        if (unpaidApplicationFee != other.unpaidApplicationFee) return false
        if (unpaidTotal.compareTo(other.unpaidTotal) != 0) return false
        if (paymentMethodDisplayText != other.paymentMethodDisplayText) return false
        if (paymentItem != other.paymentItem) return false

        // Reached only when every compared property matched.
        return true
    }

    // Folds each property into a base-31 polynomial in the same order as equals. Int arithmetic
    // wraps on overflow, which is harmless for a hash. A property added to equals must also be
    // mixed in here.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + shortId.hashCode()
        result = 31 * result + _currency.hashCode()
        result = 31 * result + _region.hashCode()
        // Int codes are added directly because an Int's hash is its own value. Example: with the
        // running result r, a _carType of 2 gives 31 × r + 2.
        result = 31 * result + _carType
        result = 31 * result + _paymentMethod.hashCode()
        result = 31 * result + _rideStatus
        result = 31 * result + _payStatus
        // Each nullable property adds 0 when null, so a missing value still moves the running hash
        // by the factor of 31.
        result = 31 * result + (driverInfo?.hashCode() ?: 0)
        result = 31 * result + (driverUuid?.hashCode() ?: 0)
        result = 31 * result + (chatUrl?.hashCode() ?: 0)
        result = 31 * result + (assignedPoint?.hashCode() ?: 0)
        result = 31 * result + (pickUpName?.hashCode() ?: 0)
        result = 31 * result + (pickUpAddress?.hashCode() ?: 0)
        result = 31 * result + pickUpPoint.hashCode()
        result = 31 * result + (_assignTime?.hashCode() ?: 0)
        result = 31 * result + (_confirmTime?.hashCode() ?: 0)
        result = 31 * result + (_startTime?.hashCode() ?: 0)
        result = 31 * result + (_pickUpStartTime?.hashCode() ?: 0)
        result = 31 * result + (_pickUpArrivedTime?.hashCode() ?: 0)
        result = 31 * result + (pickUpTime?.hashCode() ?: 0)
        result = 31 * result + (_dropOffTime?.hashCode() ?: 0)
        result = 31 * result + (_reservationRideStartTime?.hashCode() ?: 0)
        result = 31 * result + (_reservationRideCallAvailableTime?.hashCode() ?: 0)
        // contentHashCode pairs with the Arrays.equals calls in equals. A reference hash here
        // would put rides with equal contents into different buckets.
        result = 31 * result + (wayPointList?.contentHashCode() ?: 0)
        result = 31 * result + (targetPointList?.contentHashCode() ?: 0)
        result = 31 * result + (headingToWayPoint?.hashCode() ?: 0)
        result = 31 * result + (targetLocation?.hashCode() ?: 0)
        result = 31 * result + (estimatedPrice?.hashCode() ?: 0)
        result = 31 * result + (estimatedNetPrice?.hashCode() ?: 0)
        result = 31 * result + (heldAmount?.hashCode() ?: 0)
        result = 31 * result + (estimatedDistanceKm?.hashCode() ?: 0)
        result = 31 * result + (mapMatchedDistanceKm?.hashCode() ?: 0)
        result = 31 * result + (destinationPoint?.hashCode() ?: 0)
        result = 31 * result + (fixedFare?.hashCode() ?: 0)
        result = 31 * result + totalPrice.hashCode()
        result = 31 * result + ridePrice.hashCode()
        result = 31 * result + riderSystemFee.hashCode()
        result = 31 * result + creatorSystemFee.hashCode()
        result = 31 * result + creatorSystemFeeTax.hashCode()
        result = 31 * result + rideFare.hashCode()
        result = 31 * result + discount.hashCode()
        result = 31 * result + reservationFee.hashCode()
        result = 31 * result + (couponCode?.hashCode() ?: 0)
        result = 31 * result + riderApplicationFee.hashCode()
        result = 31 * result + (qrText?.hashCode() ?: 0)
        result = 31 * result + tollFee.hashCode()
        result = 31 * result + etcFee.hashCode()
        result = 31 * result + netPrice.hashCode()
        result = 31 * result + (product?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (_createTime?.hashCode() ?: 0)
        result = 31 * result + (displayPrice?.hashCode() ?: 0)
        result = 31 * result + (creditCardId?.hashCode() ?: 0)
        result = 31 * result + (paymentItemUuid?.hashCode() ?: 0)
        result = 31 * result + (_rideType?.hashCode() ?: 0)
        result = 31 * result + (Review?.hashCode() ?: 0)
        result = 31 * result + (options?.hashCode() ?: 0)
        // BigDecimal's hash also depends on scale, which keeps it in step with the scale-sensitive
        // equals for additionalFee.
        result = 31 * result + (additionalFee?.hashCode() ?: 0)
        result = 31 * result + (ridePriceHint?.hashCode() ?: 0)
        result = 31 * result + (riderRated?.hashCode() ?: 0)
        result = 31 * result + (riderUuid?.hashCode() ?: 0)
        result = 31 * result + (additionalFares?.hashCode() ?: 0)
        result = 31 * result + (unpaidAdditionalFares?.hashCode() ?: 0)
        result = 31 * result + (shn?.hashCode() ?: 0)
        result = 31 * result + (familyProductRide?.hashCode() ?: 0)
        result = 31 * result + wheelchairSpaceProductRide.hashCode()
        result = 31 * result + (gpsLog?.hashCode() ?: 0)
        result = 31 * result + (creditCard?.hashCode() ?: 0)
        result = 31 * result + _productType
        result = 31 * result + studentFleet.hashCode()
        result = 31 * result + businessPurpose.hashCode()
        result = 31 * result + (corporateId?.hashCode() ?: 0)
        result = 31 * result + (_personal?.hashCode() ?: 0)
        result = 31 * result + (petRide?.hashCode() ?: 0)
        result = 31 * result + riderCancellationFee.hashCode()
        result = 31 * result + riderCancellationReward.hashCode()
        result = 31 * result + (_cancelReasonType?.hashCode() ?: 0)
        result = 31 * result + (penaltyFeeLog?.hashCode() ?: 0)
        result = 31 * result + (paidPenaltyFeeLog?.hashCode() ?: 0)
        result = 31 * result + (riderInfo?.hashCode() ?: 0)
        result = 31 * result + (riderNote?.hashCode() ?: 0)
        result = 31 * result + codAvailable.hashCode()
        result = 31 * result + (_codStatus?.hashCode() ?: 0)
        result = 31 * result + supportTranslation.hashCode()
        result = 31 * result + matchedOrRideDistanceKm.hashCode()
        result = 31 * result + (changeDestinationLog?.hashCode() ?: 0)
        result = 31 * result + netPriceForApplicationFee.hashCode()
        result = 31 * result + (unpaidAmount?.hashCode() ?: 0)
        result = 31 * result + (unpaidApplicationFee?.hashCode() ?: 0)
        result = 31 * result + unpaidTotal.hashCode()
        result = 31 * result + (paymentMethodDisplayText?.hashCode() ?: 0)
        result = 31 * result + (paymentItem?.hashCode() ?: 0)
        return result
    }

    // Prints raw underscore names and values rather than derived enums or dates, so it never runs
    // the throwing lookups.
    override fun toString(): String {
        // Arrays.toString prints the point arrays' elements, where string interpolation of an
        // array would show only its type and identity.
        return "RideModel(id=$id, shortId=$shortId, _currency=$_currency, _region=$_region, _carType=$_carType, _paymentMethod=$_paymentMethod, _rideStatus=$_rideStatus, _payStatus=$_payStatus, driverInfo=$driverInfo, driverUuid=$driverUuid, chatUrl=$chatUrl, assignedPoint=$assignedPoint, pickUpName=$pickUpName, pickUpAddress=$pickUpAddress, pickUpPoint=$pickUpPoint, _assignTime=$_assignTime, _confirmTime=$_confirmTime, _startTime=$_startTime, _pickUpStartTime=$_pickUpStartTime, _pickUpArrivedTime=$_pickUpArrivedTime, pickUpTime=$pickUpTime, _dropOffTime=$_dropOffTime, _reservationRideStartTime=$_reservationRideStartTime, _reservationRideCallAvailableTime=$_reservationRideCallAvailableTime, wayPointList=${Arrays.toString(wayPointList)}, targetPointList=${Arrays.toString(targetPointList)}, headingToWayPoint=$headingToWayPoint, targetLocation=$targetLocation, estimatedPrice=$estimatedPrice, estimatedNetPrice=$estimatedNetPrice, heldAmount=$heldAmount, estimatedDistanceKm=$estimatedDistanceKm, mapMatchedDistanceKm=$mapMatchedDistanceKm, destinationPoint=$destinationPoint, fixedFare=$fixedFare, totalPrice=$totalPrice, ridePrice=$ridePrice, riderSystemFee=$riderSystemFee, creatorSystemFee=$creatorSystemFee, creatorSystemFeeTax=$creatorSystemFeeTax, rideFare=$rideFare, discount=$discount, reservationFee=$reservationFee, couponCode=$couponCode, riderApplicationFee=$riderApplicationFee, qrText=$qrText, tollFee=$tollFee, etcFee=$etcFee, netPrice=$netPrice, product=$product, productId=$productId, _createTime=$_createTime, displayPrice=$displayPrice, creditCardId=$creditCardId, paymentItemUuid=$paymentItemUuid, _rideType=$_rideType, Review=$Review, options=$options, additionalFee=$additionalFee, ridePriceHint=$ridePriceHint, riderRated=$riderRated, riderUuid=$riderUuid, additionalFares=$additionalFares, unpaidAdditionalFares=$unpaidAdditionalFares, shn=$shn, familyProductRide=$familyProductRide, wheelchairSpaceProductRide=$wheelchairSpaceProductRide, gpsLog=$gpsLog, creditCard=$creditCard, _productType=$_productType, studentFleet=$studentFleet, businessPurpose=$businessPurpose, corporateId=$corporateId, _personal=$_personal, petRide=$petRide, riderCancellationFee=$riderCancellationFee, riderCancellationReward=$riderCancellationReward, _cancelReasonType=$_cancelReasonType, penaltyFeeLog=$penaltyFeeLog, paidPenaltyFeeLog=$paidPenaltyFeeLog, riderInfo=$riderInfo, riderNote=$riderNote, codAvailable=$codAvailable, _codStatus=$_codStatus, supportTranslation=$supportTranslation, matchedOrRideDistanceKm=$matchedOrRideDistanceKm, changeDestinationLog=$changeDestinationLog, netPriceForApplicationFee=$netPriceForApplicationFee, unpaidAmount=$unpaidAmount, unpaidApplicationFee=$unpaidApplicationFee, unpaidTotal=$unpaidTotal, paymentMethodDisplayText=$paymentMethodDisplayText, paymentItem=$paymentItem)"
    }

    // Writes properties in constructor order, and createFromParcel reads them back by position
    // with no names or version marker. A nullable value without its own null handling gets an int
    // flag first: 0 for null, or 1 followed by the value. Booleans travel as ints, 1 or 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(shortId)
            writeString(_currency)
            writeString(_region)
            writeInt(_carType)
            writeString(_paymentMethod)
            writeInt(_rideStatus)
            writeInt(_payStatus)
            // driverInfo writes its fields inline through its own writeToParcel, with no class
            // name. The reader must therefore call RideDriverInfo.CREATOR directly after seeing
            // flag 1.
            if (driverInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            driverInfo.writeToParcel(dest, flags)
        }
            writeString(driverUuid)
            writeString(chatUrl)
            // writeParcelable writes the class name and handles null itself, so no separate flag
            // is written. The reader uses readParcelable with this class's loader.
            writeParcelable(assignedPoint, flags)
            writeString(pickUpName)
            writeString(pickUpAddress)
            // pickUpPoint is non-null but still goes through writeParcelable, so the reader must
            // apply !! to turn the platform result back into a non-null value.
            writeParcelable(pickUpPoint, flags)
            writeString(_assignTime)
            writeString(_confirmTime)
            writeString(_startTime)
            writeString(_pickUpStartTime)
            writeString(_pickUpArrivedTime)
            writeString(pickUpTime)
            writeString(_dropOffTime)
            writeString(_reservationRideStartTime)
            writeString(_reservationRideCallAvailableTime)
            // Array layout is flag, then length, then each element through writeParcelable, which
            // accepts null elements. Example: two points with the second null write 1, 2, the
            // first point, then a null marker.
            if (wayPointList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            val _size = wayPointList.size
            writeInt(_size)
            for (i in 0 until _size) {
                writeParcelable(wayPointList[i], flags)
            }
        }
            if (targetPointList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            val _size = targetPointList.size
            writeInt(_size)
            for (i in 0 until _size) {
                writeParcelable(targetPointList[i], flags)
            }
        }
            // A nullable Boolean takes two ints: the flag, then 1 or 0. Example: false writes 1
            // then 0, and null writes only 0.
            if (headingToWayPoint == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (headingToWayPoint) 1 else 0)
        }
            writeParcelable(targetLocation, flags)
            // A nullable Double is written as the flag followed by the raw double. A null writes
            // one int and no double.
            if (estimatedPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(estimatedPrice)
        }
            if (estimatedNetPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(estimatedNetPrice)
        }
            if (heldAmount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(heldAmount)
        }
            if (estimatedDistanceKm == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(estimatedDistanceKm)
        }
            if (mapMatchedDistanceKm == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(mapMatchedDistanceKm)
        }
            writeParcelable(destinationPoint, flags)
            if (fixedFare == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (fixedFare) 1 else 0)
        }
            // Non-null price fields are written bare, with no flag. Their order here must match
            // the constructor exactly, since all are Doubles and a swap would not fail, only mix
            // up values.
            writeDouble(totalPrice)
            writeDouble(ridePrice)
            writeDouble(riderSystemFee)
            writeDouble(creatorSystemFee)
            writeDouble(creatorSystemFeeTax)
            writeDouble(rideFare)
            writeDouble(discount)
            writeDouble(reservationFee)
            writeString(couponCode)
            writeDouble(riderApplicationFee)
            writeString(qrText)
            writeDouble(tollFee)
            writeDouble(etcFee)
            writeDouble(netPrice)
            // product writes its fields inline after flag 1, so it is rebuilt through
            // RideProductModel.CREATOR rather than readParcelable.
            if (product == null) {
            writeInt(0)
        } else {
            writeInt(1)
            product.writeToParcel(dest, flags)
        }
            // productId is a Long, so it is written with writeLong after the flag. The reader must
            // use readLong at this point, not readInt.
            if (productId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(productId)
        }
            writeString(_createTime)
            writeString(displayPrice)
            if (creditCardId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(creditCardId)
        }
            writeString(paymentItemUuid)
            if (_rideType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(_rideType)
        }
            if (Review == null) {
            writeInt(0)
        } else {
            writeInt(1)
            Review.writeToParcel(dest, flags)
        }
            // A list is written as flag, size, then each option's own fields inline. The reader
            // rebuilds an ArrayList of that size.
            if (options == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(options.size)
            options.forEach { it.writeToParcel(dest, flags) }
        }
            // Java serialization also carries a null additionalFee, so no flag is written. The
            // reader casts readSerializable back to BigDecimal?.
            writeSerializable(additionalFee)
            if (ridePriceHint == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // ridePriceHint, riderRated and shn are vars, so Kotlin cannot smart-cast them after
            // the null check, and !! is used instead.
            ridePriceHint!!.writeToParcel(dest, flags)
        }
            if (riderRated == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (riderRated!!) 1 else 0)
        }
            writeString(riderUuid)
            // Paid and unpaid fare lists share a layout. The reader must take them in this order,
            // or the two lists swap.
            if (additionalFares == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(additionalFares.size)
            additionalFares.forEach { it.writeToParcel(dest, flags) }
        }
            if (unpaidAdditionalFares == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(unpaidAdditionalFares.size)
            unpaidAdditionalFares.forEach { it.writeToParcel(dest, flags) }
        }
            if (shn == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (shn!!) 1 else 0)
        }
            if (familyProductRide == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (familyProductRide) 1 else 0)
        }
            // A non-null Boolean is a single int with no flag.
            writeInt(if (wheelchairSpaceProductRide) 1 else 0)
            if (gpsLog == null) {
            writeInt(0)
        } else {
            writeInt(1)
            gpsLog.writeToParcel(dest, flags)
        }
            if (creditCard == null) {
            writeInt(0)
        } else {
            writeInt(1)
            creditCard.writeToParcel(dest, flags)
        }
            // _productType, studentFleet and businessPurpose are non-null and written bare. The
            // trailing semicolons have no effect in Kotlin.
            writeInt(_productType);
            writeInt(if (studentFleet) 1 else 0);
            writeInt(if (businessPurpose) 1 else 0);
            // corporateId uses the flag-then-Long layout, and personalLabel reads it when no
            // explicit personal flag was sent.
            if (corporateId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(corporateId)
        }

            // _personal keeps its null state through the parcel. The personalLabel fallback then
            // behaves the same after unparcelling as before.
            if (_personal == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (_personal) 1 else 0)
        }
            if (petRide == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (petRide) 1 else 0)
        }
            writeDouble(riderCancellationFee);
            writeDouble(riderCancellationReward);
            // The raw cancel reason code keeps its null state, so cancelReasonType still maps a
            // missing code to -1 after unparcelling.
            if (_cancelReasonType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(_cancelReasonType)
        }
            // Penalty logs are written inline, unpaid before paid. The reader creates both with
            // the PenaltyFeeLog creator in the same order.
            if (penaltyFeeLog == null) {
            writeInt(0)
        } else {
            writeInt(1)
            penaltyFeeLog.writeToParcel(dest, flags)
        }
            if (paidPenaltyFeeLog == null) {
            writeInt(0)
        } else {
            writeInt(1)
            paidPenaltyFeeLog.writeToParcel(dest, flags)
        }
            if (riderInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            riderInfo.writeToParcel(dest, flags)
        }
            writeString(riderNote)
            writeInt(if (codAvailable) 1 else 0);
            if (_codStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(_codStatus)
        }
            writeInt(if (supportTranslation) 1 else 0);
            writeDouble(matchedOrRideDistanceKm)
            // changeDestinationLog is written inline after flag 1 and read back through
            // ChangeDestinationLog.CREATOR.
            if (changeDestinationLog == null) {
            writeInt(0)
        } else {
            writeInt(1)
            changeDestinationLog.writeToParcel(dest, flags)
        }
            // netPriceForApplicationFee and unpaidTotal are non-null and written bare, while the
            // two unpaid amounts between them carry flags.
            writeDouble(netPriceForApplicationFee)
            if (unpaidAmount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(unpaidAmount)
        }
            if (unpaidApplicationFee == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(unpaidApplicationFee)
        }
            writeDouble(unpaidTotal)
            writeString(paymentMethodDisplayText)
            // This is the last entry. Anything added after it must also be read last in
            // createFromParcel.
            if (paymentItem == null) {
            writeInt(0)
        } else {
            writeInt(1)
            paymentItem.writeToParcel(dest, flags)
        }
        }
    }

    // A companion object named CREATOR becomes the static CREATOR field of RideModel, which is the
    // field Android looks for on a Parcelable class.
    companion object CREATOR : Parcelable.Creator<RideModel> {
        /**
         * Reading must consume exactly the bytes writeToParcel produced. One missed flag shifts
         * every later value.
         */
        override fun createFromParcel(parcel: Parcel): RideModel {
            // Arguments are read by position in the order they were written. Each if
            // (parcel.readInt() == 0) null else … reads the presence flag before the value. The !!
            // on id, shortId, the currency, region and payment-method strings, and pickUpPoint
            // throws if those entries come back null.
            return RideModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else
                        RideDriverInfo.CREATOR.createFromParcel(parcel)
                   ,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(RideModel::class.java.getClassLoader()),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(RideModel::class.java.getClassLoader())!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else
                        arrayOfNulls<LocationInfoModel>(parcel.readInt()).apply {
                            // arrayOfNulls is sized from the stored length and filled in place.
                            // The loop reads exactly that many elements, so an empty array reads
                            // nothing further.
                            for (i in indices) {
                                // readParcelable can return null, which restores a null element
                                // written by writeToParcel into its slot.
                                this[i] = parcel.readParcelable(RideModel::class.java.getClassLoader())
                            }
                        }
                   ,
                    if (parcel.readInt() == 0) null else
                        arrayOfNulls<LocationInfoModel>(parcel.readInt()).apply {
                            // Same layout for the target point list, read after the waypoint list
                            // just as it was written.
                            for (i in indices) {
                                // Each target point is read with this class's loader. A null
                                // element comes back as null in its slot.
                                this[i] = parcel.readParcelable(RideModel::class.java.getClassLoader())
                            }
                        }
                   ,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readParcelable(RideModel::class.java.getClassLoader()),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readParcelable(RideModel::class.java.getClassLoader()),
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
                    if (parcel.readInt() == 0) null else parcelableCreator<ReviewModel>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else
                        ArrayList<RideOption>().apply {
                            // The size is read inside apply, after the flag has already been
                            // consumed by the if.
                            val size = parcel.readInt()
                            // Each option is rebuilt through its parcelize creator in written
                            // order, so the list order is kept.
                            repeat(size) { add(parcelableCreator<RideOption>().createFromParcel(parcel)) }
                        },
                    parcel.readSerializable() as BigDecimal?,
                    if (parcel.readInt() == 0) null else RidePriceHint.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else
                        ArrayList<AdditionalFare>().apply {
                            // Paid additional fares are read first, matching the write order.
                            val size = parcel.readInt()
                            // Each fare is created from the parcel in turn, one per counted entry.
                            repeat(size) { add(parcelableCreator<AdditionalFare>().createFromParcel(parcel)) }
                        },
                    if (parcel.readInt() == 0) null else
                        ArrayList<AdditionalFare>().apply {
                            // Unpaid additional fares come second. With a size of 0 the list is
                            // empty but non-null.
                            val size = parcel.readInt()
                            // Same per-item read as the paid list above.
                            repeat(size) { add(parcelableCreator<AdditionalFare>().createFromParcel(parcel)) }
                        },
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt() != 0,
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
                    if (parcel.readInt() == 0) null else parcelableCreator<PenaltyFeeLog>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<PenaltyFeeLog>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<RideInfo>().createFromParcel(parcel),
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
                    if (parcel.readInt() == 0) null else parcelableCreator<PaymentMethodItemResponse>().createFromParcel(parcel)
            )
        }

        /**
         * Hands back an array of nulls for the framework to fill. A size of 0 gives an empty
         * array.
         */
        override fun newArray(size: Int): Array<RideModel?> {
            // The element type is RideModel? because slots stay null until filled.
            return arrayOfNulls(size)
        }

    }
}
