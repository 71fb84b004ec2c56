/*
 * Holds one ride as the server describes it in JSON, where Gson fills fields by their
 * @SerializedName keys, and carries it between Android components as a Parcelable. Raw codes and
 * time strings sit in underscore-prefixed fields. Getters decode them into enums, region, currency
 * and Joda DateTime values on every access. A few helpers build on those getters: call
 * availability, the 72-hour window, the taxi check and the chat model. writeToParcel and
 * Creator.createFromParcel are a matched pair: the reader must consume values in exactly the order
 * and shape the writer emitted, so any field added, removed or reordered must change in both.
 */
package io.cyvenor.tada.rider.model


import kotlinx.parcelize.parcelableCreator
import io.cyvenor.tada.rider.data.legacy.app.ChangeDestinationLog
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.RideDriverInfo
import io.cyvenor.tada.rider.data.legacy.app.RideGpsLog
import io.cyvenor.tada.rider.data.legacy.app.RideInfo
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import io.cyvenor.tada.rider.data.legacy.app.RidePriceHint
import io.cyvenor.tada.rider.data.legacy.app.RideProductModel
import io.cyvenor.tada.rider.data.legacy.app.RideType

import io.cyvenor.tada.rider.data.legacy.app.fromValue
import android.os.Parcel
import android.os.Parcelable
import app.locale.Currency2
import com.prisania.easiway.ewsharedlibrary.Models.CardModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType
import com.prisania.easiway.ewsharedlibrary.Models.ReviewModel
import el.CarType
import io.cyvenor.tada.rider.model.region.Region
import app.pricing.PriceFormatter
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.response.PaymentMethodItemResponse
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Constructor parameters double as the JSON schema, and those without a default must also be
 * supplied by the parcel reader. Callers normally use the decoded properties below rather than the
 * underscore fields. additionalFee, ridePriceHint, riderRated and shn are var, so an instance can
 * change after creation, and the parcel carries their current values. Being a data class, equals
 * and hashCode compare the Array fields wayPointList and targetPointList by reference, not by
 * contents.
 */
data class RideModel(

        @SerializedName("id") val id: String,

        @SerializedName(value = "currency") private val _currency: String,

        @SerializedName("region") val _region: String,

        @SerializedName("carType") val _carType: Int,

        @SerializedName("paymentMethod") val _paymentMethod: String,

        @SerializedName("rideStatus") val _rideStatus: Int,

        @SerializedName("payStatus") val _payStatus: Int,

        @SerializedName("driverInfo") val driverInfo: RideDriverInfo? = null,

        @SerializedName("driverUuid") val driverUuid: String? = null,

        /**
         * ride 이 진행되는 채팅방 uri.
         */
        @SerializedName("chatUrl") val chatUrl: String? = null,

        @SerializedName("assignedPoint") val assignedPoint: LocationInfoModel? = null,

        @SerializedName("pickUpName") val pickUpName: String? = null,

        /**
         * pick up 장소의 도로명 주소
         */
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

        @SerializedName("wayPointList") val wayPointList: Array<LocationInfoModel>? = null,

        @SerializedName("targetPointList") val targetPointList: Array<LocationInfoModel>? = null,

        @SerializedName("headingToWayPoint") val headingToWayPoint: Boolean? = null,

        @SerializedName("targetLocation") val targetLocation: LocationInfoModel? = null,

        @SerializedName("estimatedPrice") val estimatedPrice: Double? = null,

        @SerializedName("estimatedNetPrice") val estimatedNetPrice: Double? = null,

        /**
         * 카드 결제 시 선결제금
         */
        @SerializedName("heldAmount") val heldAmount: Double? = null,

        @SerializedName("estimatedDistanceKm") val estimatedDistanceKm: Double? = null,

        @SerializedName("mapMatchedDistanceKm") val mapMatchedDistanceKm: Double? = null,

        /**
         * 지정된 목적지가 있는 경우 여기 있다
         * RideType.APP_METER_RIDE 는 목적지가 언제든 바뀔 수 있기 때문에 destinationPoint 가 없을 수 있다
         */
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

        /**
         * QR코드 생성 텍스트 값
         */
        @SerializedName("qrText") val qrText: String? = null,

        @SerializedName("tollFee") val tollFee: Double,

        @SerializedName("etcFee") val etcFee: Double,

        @SerializedName("netPrice") val netPrice: Double,

        @SerializedName("product") val product: RideProductModel? = null,

        @SerializedName("productId") val productId: Long? = null,

        /**
         * 실제 라이드 콜이 만들어진 시간
         */
        @SerializedName("createTime") val _createTime: String? = null,

        @SerializedName("displayPrice") val displayPrice: String? = null,

        /**
         * 카드 결제 시 사용할 카드 시스템 아이디
         */
        @SerializedName("creditCardId") val creditCardId: Int? = null,

        @SerializedName("paymentItemUuid") val paymentItemUuid: String? = null,

        @SerializedName("rideType") val _rideType: Int? = null,

        @SerializedName("Review") val Review: ReviewModel? = null,

        /**
         * 라이드 콜 요청 시 선택한 옵션들
         */
        @SerializedName("options") val options: List<RideOption>? = null,

        /**
         * 추가 요금.
         */
        @SerializedName(value = "additionalFee") var additionalFee: BigDecimal? = BigDecimal.ZERO,

        @SerializedName(value = "ridePriceHint") var ridePriceHint: RidePriceHint? = null,

        @SerializedName(value = "riderRated") var riderRated: Boolean? = null,

        @SerializedName(value = "riderUuid") val riderUuid: String? = null,

        @SerializedName(value = "additionalFares") val additionalFares: List<AdditionalFare>? = null,

        @SerializedName(value = "unpaidAdditionalFares") val unpaidAdditionalFares: List<AdditionalFare>? = null,

        @SerializedName("shn") var shn: Boolean? = null,

        @SerializedName("familyProductRide") val familyProductRide: Boolean? = null,
        @SerializedName("gpsLog") val gpsLog: RideGpsLog? = null,
        @SerializedName("creditCard") val creditCard: CardModel? = null,

        @SerializedName("productType") val _productType: Int,

        @SerializedName("studentFleet") val studentFleet: Boolean,

        @SerializedName("businessPurpose") val businessPurpose: Boolean,

        @SerializedName("corporateId") val corporateId: Long? = null,

        @SerializedName("personal") private val _personal: Boolean? = null,

        /**
         * 라이드 결제 후 해당 라이드로 과금된 취소 수수료.
         */
        @SerializedName(value = "riderCancellationFee") val riderCancellationFee: Double = 0.0,

        @SerializedName(value = "riderCancellationReward") val riderCancellationReward: Double = 0.0,

        /**
         * 라이더가 취소 할 때 선택한 취소 사유.
         */
        @SerializedName("cancelReasonType") private val _cancelReasonType: Int? = null,

        @SerializedName(value = "penaltyFeeLog") val penaltyFeeLog: PenaltyFeeLog? = null,

        @SerializedName(value = "paidPenaltyFeeLog") val paidPenaltyFeeLog: PenaltyFeeLog? = null,

        @SerializedName("riderInfo") val riderInfo: RideInfo? = null,

        @SerializedName("riderNote") val riderNote: String? = null,

        @SerializedName("codAvailable") val codAvailable: Boolean = false,

        @SerializedName("codStatus") private val _codStatus: Int? = null,

        /**
         * ride가 채팅 번역을 지원하는 ride면 true, 아니면 false
         */
        @SerializedName("supportTranslation") val supportTranslation: Boolean = false,

        @SerializedName("matchedOrRideDistanceKm") val matchedOrRideDistanceKm: Double = 0.0,

        @SerializedName(value = "changeDestinationLog") val changeDestinationLog: ChangeDestinationLog? = null,

        @SerializedName("netPriceForApplicationFee") val netPriceForApplicationFee: Double,

        /**
         * 미결제된 unpaidAmount
         */
        @SerializedName("unpaidAmount") val unpaidAmount: Double? = null,

        /**
         * 미결제된 unpaidApplicationFee
         */
        @SerializedName("unpaidApplicationFee") val unpaidApplicationFee: Double? = null,

        /**
         * unpaidAmount, unpaidApplicationFee total
         */
        @SerializedName("unpaidTotal") val unpaidTotal: Double,

        @SerializedName(value = "paymentMethodDisplayText") val paymentMethodDisplayText: String? = null,

        @SerializedName(value = "paymentItem") val paymentItem: PaymentMethodItemResponse? = null

) : Parcelable {

        // Android looks up a static field named CREATOR to rebuild the object from a Parcel.
        // @JvmField exposes it as a plain static field instead of a getter on the companion.
        companion object {

                /**
                 * A single Creator instance serves every read; Creator declares no fields, so
                 * sharing it carries no state between parcels.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<RideModel> = Creator()
        }

        // Decoded from the nullable _codStatus on each access, with a null passed straight to
        // CodStatus.fromStatus. If that lookup returns null, the !! throws NullPointerException
        // here, at the point of use, not when the JSON or parcel was read.
        val codStatus: CodStatus
                get() {
                        return CodStatus.fromStatus(_codStatus)!!
                }


        // No !! here, so whatever ProductType.fromValue returns for an unmatched _productType is
        // passed through unchanged.
        val productType: ProductType
                get() {
                        return ProductType.fromValue(_productType)
                }

        // Same pattern as codStatus: the raw Int is looked up on each read, and a null lookup
        // result becomes a NullPointerException at the caller.
        val rideStatus: RideStatus
                get() {
                        return RideStatus.fromValue(_rideStatus)!!
                }

        // Decoded independently of rideStatus; nothing in this class checks that the two statuses
        // agree.
        val payStatus: PayStatus
                get() {
                        return PayStatus.fromValue(_payStatus)!!
                }

        // A missing cancel reason is mapped to -1 before the lookup, so fromValue always receives
        // an Int. Which value -1 yields is decided by CancelReasonType.
        val cancelReasonType: CancelReasonType
                get() {
                        return CancelReasonType.fromValue(_cancelReasonType ?: -1)
                }

        // The region code string is looked up on each access, and !! throws if Region.fromCode
        // finds no match.
        val region: Region
                get() {
                        return Region.fromCode(_region)!!
                }

        // The raw code string goes straight to Currency2.findByCode.
        // getEstimatedPriceByProductFareType formats amounts with this currency.
        val currency: Currency2
                get() {
                        return Currency2.findByCode(_currency)
                }

        // Decoded without !!; isTaxi switches on this value.
        val carType: CarType
                get() {
                        return CarType.fromValue(_carType)
                }

        // The only decoded property declared nullable, so callers must handle a _paymentMethod
        // string that PaymentMethods.fromValue does not map.
        val paymentMethod: PaymentMethods?
                get() {
                        return PaymentMethods.fromValue(_paymentMethod)
                }

        // _personal 값이 없으면 업무용이 아니고 회사 아이디도 없을 때 개인으로 본다
        val personalLabel: Boolean
                get() {
                        // Example: _personal null, businessPurpose false and corporateId null give
                        // true. The same with any corporateId gives false. An explicit _personal
                        // value always wins over both other fields.
                        return _personal ?: (!businessPurpose && corporateId == null)
                }

        // Parsed with the DateTime constructor and no catch, unlike toDate, so a malformed string
        // throws IllegalArgumentException from this getter. The result is shifted to the device's
        // default time zone.
        val reservationRideStartTime: DateTime
                get() = DateTime(_reservationRideStartTime).withZone(DateTimeZone.getDefault())

        // Read only by isCallAvailable, and only for RESERVED_RIDE. It is parsed the same way as
        // reservationRideStartTime.
        private val reservationRideCallAvailableTime: DateTime
                get() = DateTime(_reservationRideCallAvailableTime).withZone(DateTimeZone.getDefault())

        // Each of these time getters returns null both when the raw string is absent and when
        // toDate cannot parse it. A null result therefore means missing or unreadable alike.
        val createTime: DateTime?
                get() {
                        return _createTime?.let { toDate(it) }
                }

        val assignTime: DateTime?
                get() {
                        return _assignTime?.let { toDate(it) }
                }

        val confirmTime: DateTime?
                get() {
                        return _confirmTime?.let { toDate(it) }
                }

        val startTime: DateTime?
                get() {
                        return _startTime?.let { toDate(it) }
                }

        val pickUpStartTime: DateTime?
                get() {
                        return _pickUpStartTime?.let { toDate(it) }
                }

        val pickUpArrivedTime: DateTime?
                get() {
                        return _pickUpArrivedTime?.let { toDate(it) }
                }

        // isIn3Days reads _dropOffTime directly rather than this getter, using DateTime.parse and
        // a different fallback.
        val dropOffTime: DateTime?
                get() {
                        return _dropOffTime?.let { toDate(it) }
                }

        // When RideType.fromValue returns null (the raw code, even a null one, is passed as is),
        // the type is inferred from the destination. No destinationPoint gives APP_METER_RIDE, and
        // any destination gives BASE_RIDE. RESERVED_RIDE can only come from an explicit code, so
        // an inferred type never triggers isCallAvailable's time check.
        val rideType: RideType
                get() {
                        return RideType.fromValue(_rideType)
                                ?: if (destinationPoint == null) RideType.APP_METER_RIDE else RideType.BASE_RIDE
                }

        // Shared parser for the nullable time getters. It converts a parseable string into the
        // default zone and catches only IllegalArgumentException, so other exception types still
        // propagate to the caller.
        private fun toDate(string: String): DateTime? {
                return try {
                        DateTime(string).withZone(DateTimeZone.getDefault())
                } catch (e: IllegalArgumentException) {
                        null
                }
        }

        // The amount formatted is heldAmount, the card pre-payment per its field note, with 0.0
        // when absent. estimatedPrice is not consulted. Example: heldAmount null formats 0.0 in
        // this ride's currency.
        fun getEstimatedPriceByProductFareType(priceFormatter: PriceFormatter): String {
                return priceFormatter.format(heldAmount
                        ?: 0.0, currency).toString()
        }

        // A reserved ride becomes callable only strictly after its call-available time; at the
        // exact same instant, isAfter returns false. Every other type, including inferred ones, is
        // callable at once.
        fun isCallAvailable(): Boolean {
                when (rideType) {
                        RideType.RESERVED_RIDE -> {
                                return DateTime.now()
                                        .isAfter(reservationRideCallAvailableTime)
                        }
                        else -> return true
                }
        }

        // dropOff, start, create 시간 순으로 기준 시간을 정하고, 파싱에 실패하면 현재 시간을 쓴다
        fun isIn3Days(): Boolean {
                // The first non-null of the three raw strings is parsed. Any Exception from
                // parsing falls back to now, which makes the method return true.
                val lastModified = try {
                        DateTime.parse(_dropOffTime ?: _startTime ?: _createTime)
                } catch (e: Exception) {
                        DateTime.now()
                }
                // Adds 72 × 60 × 60 × 1000 ms (72 hours, scalar 1) and checks the result is still
                // ahead of now. Example: a reference 50 hours ago lands 22 hours ahead, giving
                // true; one 80 hours ago lands 8 hours past, giving false.
                return lastModified.withDurationAdded(72 * 60 * 60 * 1000L, 1).isAfterNow
        }

        // Exactly four CarType values count as taxi; every other value returns false.
        fun isTaxi(): Boolean {
                return when (carType) {
                        CarType.StandardTaxi,
                        CarType.StandardLargeTaxi,
                        CarType.PremiumTaxi,
                        CarType.PremiumLargeTaxi -> true
                        else -> false
                }
        }

        // Passes the derived rideType, so an inferred APP_METER_RIDE or BASE_RIDE reaches
        // RideChatModel instead of the raw code.
        fun toRideChatModel(): RideChatModel {
                return RideChatModel(id, chatUrl, driverInfo, rideType, supportTranslation)
        }

        // Zero means the parcel holds no file descriptors needing special handling.
        override fun describeContents(): Int {
                return 0
        }

        // Writes every field in constructor order. Nullable primitives and nested models get a
        // presence flag: 0 for null, otherwise 1 followed by the value. Example: headingToWayPoint
        // null writes 0, true writes 1 then 1, and false writes 1 then 0. Required strings and
        // doubles are written bare, with no flag.
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(id)
                out.writeString(_currency)
                out.writeString(_region)
                out.writeInt(_carType)
                out.writeString(_paymentMethod)
                out.writeInt(_rideStatus)
                out.writeInt(_payStatus)
                // Nested models are written inline through their own writeToParcel, not
                // writeParcelable. No class name is recorded, so the reader must call the matching
                // CREATOR directly.
                if (driverInfo == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        driverInfo.writeToParcel(out, flags)
                }
                out.writeString(driverUuid)
                out.writeString(chatUrl)
                // writeParcelable records the class name, or a null marker, before the object.
                // That is why location fields need no separate flag, and why the reader uses
                // readParcelable with a class loader.
                out.writeParcelable(assignedPoint, flags)
                out.writeString(pickUpName)
                out.writeString(pickUpAddress)
                // pickUpPoint is non-null but uses the same encoding; the reader asserts it back
                // with !!.
                out.writeParcelable(pickUpPoint, flags)
                out.writeString(_assignTime)
                out.writeString(_confirmTime)
                out.writeString(_startTime)
                out.writeString(_pickUpStartTime)
                out.writeString(_pickUpArrivedTime)
                out.writeString(pickUpTime)
                out.writeString(_dropOffTime)
                out.writeString(_reservationRideStartTime)
                out.writeString(_reservationRideCallAvailableTime)
                // Arrays and lists are written as flag, then size, then each element. An empty
                // list writes 1 then 0, while null writes only 0, so empty and null are restored
                // differently.
                if (wayPointList == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(wayPointList.size)
                        for (i in wayPointList.indices) {
                                out.writeParcelable(wayPointList[i], flags)
                        }
                }
                if (targetPointList == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(targetPointList.size)
                        for (i in targetPointList.indices) {
                                out.writeParcelable(targetPointList[i], flags)
                        }
                }
                if (headingToWayPoint == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(if (headingToWayPoint) 1 else 0)
                }
                out.writeParcelable(targetLocation, flags)
                if (estimatedPrice == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeDouble(estimatedPrice)
                }
                if (estimatedNetPrice == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeDouble(estimatedNetPrice)
                }
                if (heldAmount == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeDouble(heldAmount)
                }
                if (estimatedDistanceKm == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeDouble(estimatedDistanceKm)
                }
                if (mapMatchedDistanceKm == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeDouble(mapMatchedDistanceKm)
                }
                // destinationPoint drives the rideType fallback. It must round-trip so that a ride
                // without a rideType code infers the same type after unparceling.
                out.writeParcelable(destinationPoint, flags)
                if (fixedFare == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(if (fixedFare) 1 else 0)
                }
                // From here the required fare doubles are written with no flags. Their count and
                // order must match the reader one for one; otherwise each following double lands
                // in the wrong field.
                out.writeDouble(totalPrice)
                out.writeDouble(ridePrice)
                out.writeDouble(riderSystemFee)
                out.writeDouble(creatorSystemFee)
                out.writeDouble(creatorSystemFeeTax)
                out.writeDouble(rideFare)
                out.writeDouble(discount)
                // reservationFee has a JSON default but is always written to the parcel.
                out.writeDouble(reservationFee)
                out.writeString(couponCode)
                out.writeDouble(riderApplicationFee)
                out.writeString(qrText)
                out.writeDouble(tollFee)
                out.writeDouble(etcFee)
                out.writeDouble(netPrice)
                if (product == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        product.writeToParcel(out, flags)
                }
                if (productId == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeLong(productId)
                }
                out.writeString(_createTime)
                out.writeString(displayPrice)
                if (creditCardId == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        // This ?.let sits inside the non-null branch, so it always writes. The
                        // flag and the value stay paired.
                        creditCardId?.let { out.writeInt(it) }
                }
                out.writeString(paymentItemUuid)
                if (_rideType == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        // The raw _rideType is parceled, not the derived rideType, so the fallback
                        // still runs after unparceling.
                        out.writeInt(_rideType)
                }
                if (Review == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        Review.writeToParcel(out, flags)
                }
                if (options == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(options.size)
                        // Each option writes itself inline. The reader rebuilds options with the
                        // kotlinx.parcelize creator for RideOption, so both sides depend on the
                        // same RideOption layout.
                        for (item in options) {
                                item.writeToParcel(out, flags)
                        }
                }
                // No flag precedes this value. writeSerializable accepts null, and the reader
                // casts the result to BigDecimal?, so a null fee comes back as null rather than
                // the ZERO default.
                out.writeSerializable(additionalFee)
                if (ridePriceHint == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        // ridePriceHint is a var, so Kotlin cannot smart-cast it after the null
                        // check. The same reason explains the ?. here, the == true for riderRated
                        // and the !! for shn below.
                        ridePriceHint?.writeToParcel(out, flags)
                }
                if (riderRated == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(if (riderRated == true) 1 else 0)
                }
                out.writeString(riderUuid)
                // additionalFares and unpaidAdditionalFares share the list layout, and
                // AdditionalFare.CREATOR reads each element back.
                if (additionalFares == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(additionalFares.size)
                        for (item in additionalFares) {
                                item.writeToParcel(out, flags)
                        }
                }
                if (unpaidAdditionalFares == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(unpaidAdditionalFares.size)
                        for (item in unpaidAdditionalFares) {
                                item.writeToParcel(out, flags)
                        }
                }
                if (shn == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(if (shn!!) 1 else 0)
                }
                if (familyProductRide == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(if (familyProductRide) 1 else 0)
                }
                // gpsLog and creditCard are written inline. creditCard is read back through
                // parcelableCreator<CardModel>, not a CREATOR field.
                if (gpsLog == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        gpsLog.writeToParcel(out, flags)
                }
                if (creditCard == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        creditCard.writeToParcel(out, flags)
                }
                // _productType, studentFleet and businessPurpose are required and written without
                // flags; booleans go as 1 or 0.
                out.writeInt(_productType)
                out.writeInt(if (studentFleet) 1 else 0)
                out.writeInt(if (businessPurpose) 1 else 0)
                if (corporateId == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        // Written with writeLong to match readLong on the reader side; an Int
                        // write would misalign every later field.
                        corporateId?.let { out.writeLong(it) }
                }
                if (_personal == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        // _personal keeps three states (absent, true, false) across the parcel, so
                        // personalLabel's fallback behaves the same after unparceling.
                        out.writeInt(if (_personal == true) 1 else 0)
                }
                out.writeDouble(riderCancellationFee)
                out.writeDouble(riderCancellationReward)
                if (_cancelReasonType == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        _cancelReasonType?.let { out.writeInt(it) }
                }
                // Both penalty logs and riderInfo are written inline and read back with
                // parcelableCreator for their types.
                if (penaltyFeeLog == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        penaltyFeeLog.writeToParcel(out, flags)
                }
                if (paidPenaltyFeeLog == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        paidPenaltyFeeLog.writeToParcel(out, flags)
                }
                if (riderInfo == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        riderInfo.writeToParcel(out, flags)
                }
                out.writeString(riderNote)
                // codAvailable is a required boolean written as 1 or 0, while _codStatus gets a
                // presence flag because it is nullable.
                out.writeInt(if (codAvailable) 1 else 0)
                if (_codStatus == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        _codStatus?.let { out.writeInt(it) }
                }
                out.writeInt(if (supportTranslation) 1 else 0)
                out.writeDouble(matchedOrRideDistanceKm)
                if (changeDestinationLog == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        changeDestinationLog.writeToParcel(out, flags)
                }
                // netPriceForApplicationFee and unpaidTotal are required and unflagged.
                // unpaidAmount and unpaidApplicationFee between them are flagged.
                out.writeDouble(netPriceForApplicationFee)
                if (unpaidAmount == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        unpaidAmount?.let { out.writeDouble(it) }
                }
                if (unpaidApplicationFee == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        unpaidApplicationFee?.let { out.writeDouble(it) }
                }
                out.writeDouble(unpaidTotal)
                out.writeString(paymentMethodDisplayText)
                // This is the last value written, and the reader ends on the same field. New
                // fields must be appended to both methods in the same position.
                if (paymentItem == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        paymentItem.writeToParcel(out, flags)
                }
        }

        // Kotlin evaluates named arguments in the order they appear at the call site, not
        // parameter order, so the sequence of this argument list is the read order. Each "if
        // (parcel.readInt() == 0) null else …" consumes the presence flag first and reads the
        // value only when the flag is nonzero.
        class Creator : Parcelable.Creator<RideModel> {
                override fun createFromParcel(parcel: Parcel): RideModel {
                        // The !! on id, _currency, _region, _paymentMethod and pickUpPoint throws
                        // if the parcel held null there. writeToParcel writes them from non-null
                        // properties.
                        return RideModel(id = parcel.readString()!!,
                                _currency = parcel.readString()!!,
                                _region = parcel.readString()!!,
                                _carType = parcel.readInt(),
                                _paymentMethod = parcel.readString()!!,
                                _rideStatus = parcel.readInt(),
                                _payStatus = parcel.readInt(),
                                driverInfo = if (parcel.readInt() == 0) null
                                else RideDriverInfo.CREATOR.createFromParcel(parcel),
                                driverUuid = parcel.readString(),
                                chatUrl = parcel.readString(),
                                assignedPoint = parcel.readParcelable(RideModel::class.java.classLoader),
                                pickUpName = parcel.readString(),
                                pickUpAddress = parcel.readString(),
                                pickUpPoint = parcel.readParcelable<LocationInfoModel>(RideModel::class.java.classLoader)!!,
                                _assignTime = parcel.readString(),
                                _confirmTime = parcel.readString(),
                                _startTime = parcel.readString(),
                                _pickUpStartTime = parcel.readString(),
                                _pickUpArrivedTime = parcel.readString(),
                                pickUpTime = parcel.readString(),
                                _dropOffTime = parcel.readString(),
                                _reservationRideStartTime = parcel.readString(),
                                _reservationRideCallAvailableTime = parcel.readString(),
                                wayPointList = if (parcel.readInt() == 0) null
                                else Array<LocationInfoModel>(parcel.readInt()) {
                                        // Array(size) runs its initializer for indices 0 upward,
                                        // so elements are read sequentially. The cast throws on a
                                        // null element; the writer never emits one, because the
                                        // array type is non-null.
                                        parcel.readParcelable<LocationInfoModel>(RideModel::class.java.classLoader) as LocationInfoModel
                                },
                                targetPointList = if (parcel.readInt() == 0) null
                                else Array<LocationInfoModel>(parcel.readInt()) {
                                        parcel.readParcelable<LocationInfoModel>(RideModel::class.java.classLoader) as LocationInfoModel
                                },
                                headingToWayPoint = if (parcel.readInt() == 0) null
                                else parcel.readInt() != 0,
                                targetLocation = parcel.readParcelable(RideModel::class.java.classLoader),
                                estimatedPrice = if (parcel.readInt() == 0) null
                                else parcel.readDouble(),
                                estimatedNetPrice = if (parcel.readInt() == 0) null
                                else parcel.readDouble(),
                                heldAmount = if (parcel.readInt() == 0) null
                                else parcel.readDouble(),
                                estimatedDistanceKm = if (parcel.readInt() == 0) null
                                else parcel.readDouble(),
                                mapMatchedDistanceKm = if (parcel.readInt() == 0) null
                                else parcel.readDouble(),
                                destinationPoint = parcel.readParcelable(RideModel::class.java.classLoader),
                                fixedFare = if (parcel.readInt() == 0) null
                                else parcel.readInt() != 0,
                                totalPrice = parcel.readDouble(),
                                ridePrice = parcel.readDouble(),
                                riderSystemFee = parcel.readDouble(),
                                creatorSystemFee = parcel.readDouble(),
                                creatorSystemFeeTax = parcel.readDouble(),
                                rideFare = parcel.readDouble(),
                                discount = parcel.readDouble(),
                                reservationFee = parcel.readDouble(),
                                couponCode = parcel.readString(),
                                riderApplicationFee = parcel.readDouble(),
                                qrText = parcel.readString(),
                                tollFee = parcel.readDouble(),
                                etcFee = parcel.readDouble(),
                                netPrice = parcel.readDouble(),
                                product = if (parcel.readInt() == 0) null
                                else RideProductModel.CREATOR.createFromParcel(parcel),
                                productId = if (parcel.readInt() == 0) null
                                else parcel.readLong(),
                                _createTime = parcel.readString(),
                                displayPrice = parcel.readString(),
                                creditCardId = if (parcel.readInt() == 0) null
                                else parcel.readInt(),
                                paymentItemUuid = parcel.readString(),
                                _rideType = if (parcel.readInt() == 0) null
                                else parcel.readInt(),
                                Review = if (parcel.readInt() == 0) null
                                else ReviewModel.CREATOR.createFromParcel(parcel),
                                options = if (parcel.readInt() == 0) null
                                else List<RideOption>(parcel.readInt()) {
                                        // parcelableCreator from kotlinx.parcelize supplies the
                                        // generated creator for RideOption. The same call is used
                                        // for CardModel, PenaltyFeeLog, RideInfo and
                                        // PaymentMethodItemResponse below.
                                        parcelableCreator<RideOption>().createFromParcel(parcel)
                                },
                                additionalFee = parcel.readSerializable() as BigDecimal?,
                                ridePriceHint = if (parcel.readInt() == 0) null
                                else RidePriceHint.CREATOR.createFromParcel(parcel),
                                riderRated = if (parcel.readInt() == 0) null
                                else parcel.readInt() != 0,
                                riderUuid = parcel.readString(),
                                additionalFares = if (parcel.readInt() == 0) null
                                else List<AdditionalFare>(parcel.readInt()) {
                                        // List(size) also builds elements in index order,
                                        // consuming one AdditionalFare per step.
                                        AdditionalFare.CREATOR.createFromParcel(parcel)
                                },
                                unpaidAdditionalFares = if (parcel.readInt() == 0) null
                                else List<AdditionalFare>(parcel.readInt()) {
                                        AdditionalFare.CREATOR.createFromParcel(parcel)
                                },
                                shn = if (parcel.readInt() == 0) null
                                else parcel.readInt() != 0,
                                familyProductRide = if (parcel.readInt() == 0) null
                                else parcel.readInt() != 0,
                                gpsLog = if (parcel.readInt() == 0) null
                                else RideGpsLog.CREATOR.createFromParcel(parcel),
                                creditCard = if (parcel.readInt() == 0) null
                                else parcelableCreator<CardModel>().createFromParcel(parcel),
                                _productType = parcel.readInt(),
                                studentFleet = parcel.readInt() != 0,
                                businessPurpose = parcel.readInt() != 0,
                                corporateId = if (parcel.readInt() == 0) null
                                else parcel.readLong(),
                                _personal = if (parcel.readInt() == 0) null
                                else parcel.readInt() != 0,
                                riderCancellationFee = parcel.readDouble(),
                                riderCancellationReward = parcel.readDouble(),
                                _cancelReasonType = if (parcel.readInt() == 0) null
                                else parcel.readInt(),
                                penaltyFeeLog = if (parcel.readInt() == 0) null
                                else parcelableCreator<PenaltyFeeLog>().createFromParcel(parcel),
                                paidPenaltyFeeLog = if (parcel.readInt() == 0) null
                                else parcelableCreator<PenaltyFeeLog>().createFromParcel(parcel),
                                riderInfo = if (parcel.readInt() == 0) null
                                else parcelableCreator<RideInfo>().createFromParcel(parcel),
                                riderNote = parcel.readString(),
                                codAvailable = parcel.readInt() != 0,
                                _codStatus = if (parcel.readInt() == 0) null
                                else parcel.readInt(),
                                supportTranslation = parcel.readInt() != 0,
                                matchedOrRideDistanceKm = parcel.readDouble(),
                                changeDestinationLog = if (parcel.readInt() == 0) null
                                else ChangeDestinationLog.CREATOR.createFromParcel(parcel),
                                netPriceForApplicationFee = parcel.readDouble(),
                                unpaidAmount = if (parcel.readInt() == 0) null
                                else parcel.readDouble(),
                                unpaidApplicationFee = if (parcel.readInt() == 0) null
                                else parcel.readDouble(),
                                unpaidTotal = parcel.readDouble(),
                                paymentMethodDisplayText = parcel.readString(),
                                paymentItem = if (parcel.readInt() == 0) null
                                else parcelableCreator<PaymentMethodItemResponse>().createFromParcel(parcel)
                        )
                }

                /**
                 * Required by Parcelable.Creator; it returns an array of the requested size with
                 * every slot null.
                 */
                override fun newArray(size: Int): Array<RideModel?> {
                        return arrayOfNulls(size)
                }
        }

}
