/*
 * Defines Delivery, the data model for one parcel delivery as read from the server. Gson fills it
 * from JSON by the @SerializedName keys, and Android carries it between components as a
 * Parcelable. Timestamps, the status codes, the region and the rate-log keys arrive as raw strings
 * or ints in private fields. Getter methods turn them into Joda DateTimes and enum-like types on
 * each call. writeToParcel and CREATOR.createFromParcel must write and read every field in exactly
 * the same order, using the same 1/0 presence flags, or every later read is misaligned.
 */
package io.cyvenor.tada.rider.data.legacy.app


import kotlinx.parcelize.parcelableCreator
import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus
import io.cyvenor.tada.rider.model.DeliveryStatusAggregate

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.param.Tagging
import io.cyvenor.tada.rider.data.legacy.app.response.ParcelType
import io.cyvenor.tada.rider.model.region.Region
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * A data class, so equals, hashCode, toString and copy cover every constructor parameter, the
 * private underscored ones included. Most fields are var and can be changed after parsing. The
 * underscored private fields keep the wire values as they arrived. The public getters below turn
 * them into typed values on every call and store nothing, so each call parses again.
 */
data class Delivery(
    @SerializedName("id")
    val id: String,
    @SerializedName("parcelId")
    var parcelId: String,
    @SerializedName("region")
    val _region: String,
    @SerializedName("priority")
    var priority: Int,
    @SerializedName("size")
    var size: String,
    @SerializedName("mold")
    var mold: DeliveryMold? = null,
    @SerializedName("timeCreated")
    private val _timeCreated: String,
    @SerializedName("timeUpdated")
    var timeUpdated: String,
    @SerializedName("timeRequested")
    var timeRequested: String,
    @SerializedName("timeFromSelected")
    var timeFromSelected: String? = null,
    @SerializedName("timeToSelected")
    var timeToSelected: String? = null,
    @SerializedName("timeReturnSelected")
    var timeReturnSelected: String? = null,
    @SerializedName("timePickUpFinished")
    private val _timePickUpFinished: String? = null,
    @SerializedName("timeFinished")
    private val _timeFinished: String? = null,
    @SerializedName("timeDropOffFailed")
    private val _timeDropOffFailed: String? = null,
    @SerializedName("timeReturned")
    private val _timeReturned: String? = null,
    @SerializedName("timeReturnAssigned")
    private val _timeReturnAssigned: String? = null,
    @SerializedName("timeReturnedToWarehouse")
    private val _timeReturnedToWarehouse: String? = null,
    @SerializedName("timeToFailed")
    private val _timeToFailed: String? = null,
    @SerializedName("status")
    var statusValue: Int,
    @SerializedName("statusLastFailed")
    var statusLastFailed: Int? = null,
    @SerializedName("progress")
    var progress: DeliveryProgress? = null,
    @SerializedName("statusAggregated")
    private val _statusAggregated: Int? = null,
    // ride id
    @SerializedName("rideFromId")
    var rideFromId: String? = null,
    // ride information
    @SerializedName("rideFromInfo")
    var rideFromInfo: RideModel? = null,
    // driver id
    @SerializedName("rideFromDriverId")
    var rideFromDriverId: String? = null,
    @SerializedName("rideFromDriverInfo")
    var rideFromDriverInfo: User? = null,
    // ride index
    @SerializedName("rideFromIndex")
    var rideFromIndex: Int? = null,
    @SerializedName("rideToId")
    var rideToId: String? = null,
    @SerializedName("rideToInfo")
    var rideToInfo: RideModel? = null,
    @SerializedName("rideToDriverId")
    var rideToDriverId: String? = null,
    @SerializedName("rideToDriverInfo")
    var rideToDriverInfo: User? = null,
    @SerializedName("rideToIndex")
    var rideToIndex: Int? = null,
    @SerializedName("rideReturnId")
    var rideReturnId: String? = null,
    @SerializedName("rideReturnInfo")
    var rideReturnInfo: RideModel? = null,
    @SerializedName("rideReturnDriverId")
    var rideReturnDriverId: String? = null,
    @SerializedName("rideReturnDriverInfo")
    var rideReturnDriverInfo: User? = null,
    @SerializedName("rideReturnIndex")
    var rideReturnIndex: Int? = null,
    @SerializedName("ridesFrom")
    val ridesFrom: List<String>,
    @SerializedName("ridesTo")
    val ridesTo: List<String>,
    @SerializedName("ridesReturn")
    val ridesReturn: List<String>,
    // price information
    @SerializedName("rideFromPrice")
    var rideFromPrice: DeliveryPrice? = null,
    @SerializedName("rideToPrice")
    var rideToPrice: DeliveryPrice? = null,
    @SerializedName("rideReturnPrice")
    var rideReturnPrice: DeliveryPrice? = null,
    // user information
    @SerializedName("userFromId")
    val userFromId: String,
    @SerializedName("userFrom")
    val userFrom: Sender,
    @SerializedName("userFromInfo")
    val userFromInfo: User,
    @SerializedName("userToId")
    var userToId: String? = null,
    @SerializedName("userToInternalId")
    var userToInternalId: String? = null,
    @SerializedName("userTo")
    var userTo: Receiver? = null,
    @SerializedName("userToInfo")
    var userToInfo: User? = null,
    // location information
    @SerializedName("locationFrom")
    val locationFrom: Location,
    @SerializedName("locationFromDetail")
    val locationFromDetail: String? = null,
    @SerializedName("locationFromFullAddress")
    val locationFromFullAddress: String,
    @SerializedName("locationTo")
    var locationTo: Location? = null,
    @SerializedName("locationToDetail")
    var locationToDetail: String? = null,
    @SerializedName("locationToFullAddress")
    val locationToFullAddress: String,
    @SerializedName("warehouseFromThrough")
    var warehouseFromThrough: Warehouse? = null,
    @SerializedName("warehouseToThrough")
    var warehouseToThrough: Warehouse? = null,
    // distance information
    @SerializedName("distance")
    var distance: Double = 0.0,
    // comment information
    @SerializedName("commentToDriver")
    var commentToDriver: String? = null,
    @SerializedName("commentFromAdmin")
    var commentFromAdmin: String? = null,
    // reason along the delivery process
    @SerializedName("reasonPickupFail")
    var reasonPickupFail: Int? = null,
    @SerializedName("reasonDropoffFail")
    var reasonDropoffFail: Int? = null,
    @SerializedName("reasonReturnFail")
    var reasonReturnFail: Int? = null,
    @SerializedName("reasonPickupFailStr")
    val reasonPickupFailStr: String,
    // image information
    @SerializedName("imageFront")
    var imageFront: String? = null,
    @SerializedName("imageBack")
    var imageBack: String? = null,
    @SerializedName("imageFrontFullPath")
    var imageFrontFullPath: String? = null,
    @SerializedName("imageBackFullPath")
    var imageBackFullPath: String? = null,
    @SerializedName("imagesPickupFullPath")
    val imagesPickupFullPath: List<String>? = null,
    @SerializedName("imagesFinishOrReturnFullPath")
    val imagesFinishOrReturnFullPath: List<String>? = null,
    // payment information
    @SerializedName("priceParcel")
    var priceParcel: DeliveryPrice,
    @SerializedName("priceParcelType")
    var priceParcelType: Int,
    @SerializedName("priceForReceiver")
    val priceForReceiver: DeliveryPrice,
    @SerializedName("priceDelivery")
    var priceDelivery: DeliveryPrice,
    @SerializedName("priceDeliveryPenalty")
    var priceDeliveryPenalty: DeliveryPrice,
    @SerializedName("priceDeliveryType")
    var priceDeliveryType: Int,
    @SerializedName("pricePromptPayOnFinishForReceiver")
    var pricePromptPayOnFinishForReceiver: DeliveryPrice,
    @SerializedName("pricePromptPayOnPickupForSender")
    var pricePromptPayOnPickupForSender: DeliveryPrice,
    @SerializedName("depositHolding")
    var depositHolding: DeliveryPrice,
    @SerializedName("depositStatus")
    var depositStatus: Int,
    @SerializedName("depositDriverId")
    var depositDriverId: String? = null,
    @SerializedName("pricePayStatus")
    var pricePayStatus: Int,
    @SerializedName("pricePaymentMethod")
    var pricePaymentMethod: String,
    @SerializedName("payment")
    var payment: DeliveryPayment? = null,
    @SerializedName("deliveryPaymentOption")
    val deliveryPaymentOption: DeliveryPaymentOption,
    @SerializedName("senderPayStatus")
    val senderPayStatus: Int,
    @SerializedName("senderPaymentMethod")
    val senderPaymentMethod: String,
    @SerializedName("senderPayment")
    val senderPayment: DeliveryPayment? = null,
    @SerializedName("rateLogId")
    private val _rateLogId: Map<String, String>? = null,
    @SerializedName("tagging")
    val tagging: Tagging? = null,
    @field:Expose(
        serialize = false,
        deserialize = false
    )
    var parcelTypes: List<ParcelType>? = null
) : Parcelable {
    // _timeCreated is non-null, so it goes straight to toDate without the null check the other
    // time getters need. It can still return null if the text does not parse.
    fun getTimeCreated(): DateTime? = toDate(_timeCreated)
    // Null when the field was absent, and also when the text is present but not a valid date-time
    // string; callers cannot tell these two cases apart.
    fun getTimePickUpFinished(): DateTime? =
        if (_timePickUpFinished != null) toDate(_timePickUpFinished) else null

    // Same pattern as the other nullable time getters: a missing field gives null without parsing,
    // and otherwise toDate decides.
    fun getTimeFinished(): DateTime? = if (_timeFinished != null) toDate(_timeFinished) else null
    fun getTimeDropOffFailed(): DateTime? =
        if (_timeDropOffFailed != null) toDate(_timeDropOffFailed) else null

    fun getTimeReturned(): DateTime? = if (_timeReturned != null) toDate(_timeReturned) else null
    fun getTimeReturnAssigned(): DateTime? =
        if (_timeReturnAssigned != null) toDate(_timeReturnAssigned) else null

    fun getTimeReturnedToWarehouse(): DateTime? =
        if (_timeReturnedToWarehouse != null) toDate(_timeReturnedToWarehouse) else null

    fun getTimeToFailed(): DateTime? = if (_timeToFailed != null) toDate(_timeToFailed) else null

    // The !! means this throws NullPointerException when DeliveryStatus.fromValue returns null for
    // statusValue. Callers need statusValue to hold a code DeliveryStatus knows before reading the
    // status.
    fun getStatusEnum(): DeliveryStatus = DeliveryStatus.fromValue(statusValue)!!

    // Passes the nullable raw aggregate straight to DeliveryStatusAggregate.fromStatus, and the !!
    // throws if that returns null for the given value.
    fun getStatusAggregated(): DeliveryStatusAggregate =
        DeliveryStatusAggregate.fromStatus(_statusAggregated)!!


    // Chains two lookups: raw _statusAggregated to DeliveryStatusAggregate, then to
    // DisplayingDeliveryRideStatus. A null result at either step throws NullPointerException
    // through its !!.
    fun getDisplayingDeliveryRideStatus(): DisplayingDeliveryRideStatus =
        DisplayingDeliveryRideStatus.fromDeliveryStatusAggregate(getStatusAggregated())!!

    // Resolves the raw region code each time it is called and throws NullPointerException if
    // Region.fromCode returns null for it.
    fun getRegion(): Region = Region.fromCode(_region)!!

    // The getters above, under the property names Kotlin callers read.
    val timeCreated: DateTime? @JvmName("timeCreatedOf") get() = getTimeCreated()
    // Each @JvmName renames the JVM getter of the property. A property named timeFinished would
    // otherwise compile to getTimeFinished(), the same JVM signature as the explicit function
    // above, and the class would not compile.
    val timeFinished: DateTime? @JvmName("timeFinishedOf") get() = getTimeFinished()
    val timeDropOffFailed: DateTime? @JvmName("timeDropOffFailedOf") get() = getTimeDropOffFailed()
    val timeReturned: DateTime? @JvmName("timeReturnedOf") get() = getTimeReturned()
    val timeReturnedToWarehouse: DateTime? @JvmName("timeReturnedToWarehouseOf") get() = getTimeReturnedToWarehouse()
    // Inherits the throwing behaviour of getStatusEnum, so reading this property can throw for an
    // unknown status code.
    val statusEnum: DeliveryStatus @JvmName("statusEnumOf") get() = getStatusEnum()
    val displayingDeliveryRideStatus: DisplayingDeliveryRideStatus
        @JvmName("displayingDeliveryRideStatusOf") get() = getDisplayingDeliveryRideStatus()
    // Like getRegion, this re-resolves the code on every read and throws for a code
    // Region.fromCode does not map.
    val region: Region @JvmName("regionOf") get() = getRegion()

    // Converts the raw string keys with RateTargetModel.fromCode and keeps the values. mapKeys
    // keeps the later entry when two codes map to the same key, so for example codes "a" and "b"
    // both mapping to one target leave only b's value. A null raw map gives null.
    fun getRateLogId(): Map<RateTargetModel, String>? = _rateLogId?.mapKeys {
        RateTargetModel.fromCode(it.key)
    }

    // Parses ISO-8601 text with Joda's DateTime(Object) constructor, then shifts it to the
    // device's default zone. The instant stays the same and only the zone used for display fields
    // changes. A malformed string throws IllegalArgumentException, which becomes null here.
    private fun toDate(timeText: String): DateTime? =
        try {
            DateTime(timeText).withZone(DateTimeZone.getDefault())
        } catch (e: IllegalArgumentException) {
            null
        }

    // Reports no special contents such as file descriptors; the parcel holds only primitives,
    // strings and nested Parcelables.
    override fun describeContents() = 0

    // Writes fields in constructor order. A nullable nested object or Int is preceded by an int
    // flag, 1 and then the value when present, or 0 alone when null. A nullable String needs no
    // flag because writeString records null itself. Non-null nested objects are written with no
    // flag at all. createFromParcel mirrors each of these choices, so changing one here without
    // the matching read corrupts every field that follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(this@Delivery.id)
            writeString(this@Delivery.parcelId)
            writeString(this@Delivery._region)
            writeInt(this@Delivery.priority)
            writeString(this@Delivery.size)
            // Flag 1 followed by the mold's own parcel data, or just 0. The reader checks this int
            // before calling DeliveryMold.CREATOR.
            if (this@Delivery.mold != null) {
                writeInt(1)
                this@Delivery.mold!!.writeToParcel(this, flags!!)
            } else {
                writeInt(0)
            }
            // The raw time strings are written as they are, not parsed, so an unparseable value
            // survives the round trip and still gives null from the getters afterwards.
            writeString(this@Delivery._timeCreated)
            writeString(this@Delivery.timeUpdated)
            writeString(this@Delivery.timeRequested)
            writeString(this@Delivery.timeFromSelected)
            writeString(this@Delivery.timeToSelected)
            writeString(this@Delivery.timeReturnSelected)
            writeString(this@Delivery._timePickUpFinished)
            writeString(this@Delivery._timeFinished)
            writeString(this@Delivery._timeDropOffFailed)
            writeString(this@Delivery._timeReturned)
            writeString(this@Delivery._timeReturnAssigned)
            writeString(this@Delivery._timeReturnedToWarehouse)
            writeString(this@Delivery._timeToFailed)
            writeInt(this@Delivery.statusValue)
            // The lambda ends with writeInt, which returns Unit and never null. So the elvis
            // branch writing 0 runs only when statusLastFailed itself is null, never after a value
            // has been written.
            this@Delivery.statusLastFailed?.let {
                writeInt(1)
                writeInt(it)
            } ?: (writeInt(0))
            if (this@Delivery.progress != null) {
                writeInt(1)
                this@Delivery.progress!!.writeToParcel(this, flags!!)
            } else {
                writeInt(0)
            }
            // Inside with(dest), _statusAggregated still resolves to this Delivery's field because
            // Parcel has no member of that name. The layout is flag then value, read back at the
            // matching position.
            _statusAggregated?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            writeString(this@Delivery.rideFromId)
            // Each ride slot (from, to, return) repeats one sequence: id string, flagged ride
            // info, driver id string, flagged driver User, flagged index. The reader repeats it
            // three times in the same order.
            this@Delivery.rideFromInfo?.let {
                writeInt(1)
                it.writeToParcel(this, flags!!)
            } ?: (writeInt(0))
            writeString(this@Delivery.rideFromDriverId)
            this@Delivery.rideFromDriverInfo?.let {
                writeInt(1)
                it.writeToParcel(this, flags!!)
            } ?: (writeInt(0))
            this@Delivery.rideFromIndex?.let {
                writeInt(1)
                writeInt(it)
            } ?: (writeInt(0))
            writeString(this@Delivery.rideToId)
            this@Delivery.rideToInfo?.let {
                writeInt(1)
                it.writeToParcel(this, flags!!)
            } ?: (writeInt(0))
            writeString(this@Delivery.rideToDriverId)
            this@Delivery.rideToDriverInfo?.let {
                writeInt(1)
                it.writeToParcel(this, flags!!)
            } ?: (writeInt(0))
            this@Delivery.rideToIndex?.let {
                writeInt(1)
                writeInt(it)
            } ?: (writeInt(0))
            writeString(this@Delivery.rideReturnId)
            this@Delivery.rideReturnInfo?.let {
                writeInt(1)
                it.writeToParcel(this, flags!!)
            } ?: (writeInt(0))
            writeString(this@Delivery.rideReturnDriverId)
            this@Delivery.rideReturnDriverInfo?.let {
                writeInt(1)
                it.writeToParcel(this, flags!!)
            } ?: (writeInt(0))
            this@Delivery.rideReturnIndex?.let {
                writeInt(1)
                writeInt(it)
            } ?: (writeInt(0))
            // writeStringList writes a length and then each element, so the reader gets back an
            // ArrayList with the same order.
            writeStringList(this@Delivery.ridesFrom)
            writeStringList(this@Delivery.ridesTo)
            writeStringList(this@Delivery.ridesReturn)
            // The three ride prices are optional and flagged. The parcel prices further down are
            // non-null and are written with no flag.
            this@Delivery.rideFromPrice?.let {
                writeInt(1)
                it.writeToParcel(this, flags!!)
            } ?: (writeInt(0))
            this@Delivery.rideToPrice?.let {
                writeInt(1)
                it.writeToParcel(this, flags!!)
            } ?: (writeInt(0))
            this@Delivery.rideReturnPrice?.let {
                writeInt(1)
                it.writeToParcel(this, flags!!)
            } ?: (writeInt(0))
            // userFrom and userFromInfo are non-null and written without flags, so the reader
            // calls their creators unconditionally at this point.
            writeString(this@Delivery.userFromId)
            this@Delivery.userFrom.writeToParcel(this, flags!!)
            this@Delivery.userFromInfo.writeToParcel(this, flags!!)
            writeString(this@Delivery.userToId)
            writeString(this@Delivery.userToInternalId)
            this@Delivery.userTo?.let {
                writeInt(1)
                it.writeToParcel(this, flags!!)
            } ?: (writeInt(0))
            this@Delivery.userToInfo?.let {
                writeInt(1)
                it.writeToParcel(this, flags!!)
            } ?: (writeInt(0))
            // locationFrom is non-null and unflagged, while locationTo below is flagged because it
            // may be null.
            this@Delivery.locationFrom.writeToParcel(this, flags!!)
            writeString(this@Delivery.locationFromDetail)
            writeString(this@Delivery.locationFromFullAddress)
            this@Delivery.locationTo?.let {
                writeInt(1)
                it.writeToParcel(this, flags!!)
            } ?: (writeInt(0))
            writeString(this@Delivery.locationToDetail)
            writeString(this@Delivery.locationToFullAddress)
            this@Delivery.warehouseFromThrough?.let {
                writeInt(1)
                it.writeToParcel(this, flags!!)
            } ?: (writeInt(0))
            this@Delivery.warehouseToThrough?.let {
                writeInt(1)
                it.writeToParcel(this, flags!!)
            } ?: (writeInt(0))
            // Written as a raw double; 0.0 here is indistinguishable from a distance that was
            // never set, since the field defaults to 0.0.
            writeDouble(this@Delivery.distance)
            writeString(this@Delivery.commentToDriver)
            writeString(this@Delivery.commentFromAdmin)
            // Three optional failure reason codes, each written as flag and then value.
            // reasonPickupFailStr, written after them, is a separate non-null string.
            this@Delivery.reasonPickupFail?.let {
                writeInt(1)
                writeInt(it)
            } ?: (writeInt(0))
            this@Delivery.reasonDropoffFail?.let {
                writeInt(1)
                writeInt(it)
            } ?: (writeInt(0))
            this@Delivery.reasonReturnFail?.let {
                writeInt(1)
                writeInt(it)
            } ?: (writeInt(0))
            writeString(this@Delivery.reasonPickupFailStr)
            writeString(this@Delivery.imageFront)
            writeString(this@Delivery.imageBack)
            writeString(this@Delivery.imageFrontFullPath)
            writeString(this@Delivery.imageBackFullPath)
            // These lists are nullable. writeStringList marks a null list in the parcel, and
            // createStringArrayList then returns null, so null stays null after the round trip.
            writeStringList(this@Delivery.imagesPickupFullPath)
            writeStringList(this@Delivery.imagesFinishOrReturnFullPath)
            // From here the price objects, deliveryPaymentOption and the status ints are non-null.
            // Only payment, senderPayment, the rate-log map, tagging and parcelTypes carry
            // presence flags.
            this@Delivery.priceParcel.writeToParcel(this, flags!!)
            writeInt(this@Delivery.priceParcelType)
            this@Delivery.priceForReceiver.writeToParcel(this, flags)
            this@Delivery.priceDelivery.writeToParcel(this, flags)
            this@Delivery.priceDeliveryPenalty.writeToParcel(this, flags)
            writeInt(this@Delivery.priceDeliveryType)
            this@Delivery.pricePromptPayOnFinishForReceiver.writeToParcel(this, flags)
            this@Delivery.pricePromptPayOnPickupForSender.writeToParcel(this, flags)

            this@Delivery.depositHolding.writeToParcel(this, flags)
            // let only passes the int through; this writes depositStatus exactly as a plain
            // writeInt would.
            this@Delivery.depositStatus.let { writeInt(it) }
            writeString(this@Delivery.depositDriverId)
            this@Delivery.pricePayStatus.let { writeInt(it) }
            writeString(this@Delivery.pricePaymentMethod)
            // payment and senderPayment are optional and flagged. The method strings before them
            // are non-null, and the reader asserts that with !! when it builds the object.
            this@Delivery.payment?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: (writeInt(0))
            this@Delivery.deliveryPaymentOption.writeToParcel(this, flags)
            this@Delivery.senderPayStatus.let { writeInt(it) }
            writeString(this@Delivery.senderPaymentMethod)
            this@Delivery.senderPayment?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: (writeInt(0))
            // Layout is flag, entry count, then key and value alternately. For example a map
            // {"a"="x", "b"="y"} writes 1, 2, "a", "x", "b", "y". An empty map writes 1, 0, which
            // the reader turns back into an empty map, not null.
            this@Delivery._rateLogId?.let {
                writeInt(1)
                writeInt(it.size)
                for ((k, v) in it) {
                    writeString(k)
                    writeString(v)
                }
            } ?: (writeInt(0))
            this@Delivery.tagging?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: (writeInt(0))
            // Flag, count, then each ParcelType's own data with no per-item flag. The @Expose
            // annotation on this field affects only Gson, so the list still travels in the parcel.
            this@Delivery.parcelTypes?.let {
                writeInt(1)
                writeInt(it.size)
                for (si in it) {
                    si.writeToParcel(this, flags)
                }
            } ?: (writeInt(0))
        }
    }

    // The suppression covers the generic casts at construction: lists read as List<String?> and
    // the map read as Map<String, String?> are cast to the non-null types the constructor takes.
    // These casts are unchecked at runtime and do not inspect elements.
    @Suppress("UNCHECKED_CAST")
    companion object CREATOR : Parcelable.Creator<Delivery> {
        /**
         * Required by Parcelable.Creator for typed array creation; each slot starts as null.
         */
        override fun newArray(size: Int): Array<Delivery?> = arrayOfNulls(size)
        /**
         * Reads into locals in exactly the order writeToParcel wrote them, then builds the object
         * once at the end. Each readString()!! on a non-null field throws NullPointerException if
         * the parcel held null at that position.
         */
        override fun createFromParcel(parcel: Parcel): Delivery {
            with(parcel) {
                val id: String = readString()!!
                val parcelId: String = readString()!!
                val _region: String = readString()!!
                val priority: Int = readInt()
                val size: String = readString()!!
                // Reads the presence flag first; any non-zero value means a DeliveryMold follows
                // and must be consumed here to keep later reads aligned.
                val mold: DeliveryMold? = if (readInt() != 0) {
                    DeliveryMold.CREATOR.createFromParcel(this)
                } else null
                val _timeCreated: String = readString()!!
                val timeUpdated: String = readString()!!
                val timeRequested: String = readString()!!
                val timeFromSelected: String? = readString()
                val timeToSelected: String? = readString()
                val timeReturnSelected: String? = readString()
                val _timePickUpFinished: String? = readString()
                val _timeFinished: String? = readString()
                val _timeDropOffFailed: String? = readString()
                val _timeReturned: String? = readString()
                val _timeReturnAssigned: String? = readString()
                val _timeReturnedToWarehouse: String? = readString()
                val _timeToFailed: String? = readString()
                val statusValue: Int = readInt()
                // The first readInt is the presence flag and the second, read only when the flag
                // is non-zero, is the value. Flag 0 consumes just one int.
                val statusLastFailed: Int? = if (readInt() == 0) null else readInt()
                val progress: DeliveryProgress? = if (readInt() != 0) {
                    DeliveryProgress.CREATOR.createFromParcel(this)
                } else null
                // Same two-int pattern as statusLastFailed; null restores an absent aggregate, and
                // getStatusAggregated then passes that null to fromStatus.
                val _statusAggregated: Int? = if (readInt() == 0) null else readInt()
                val rideFromId: String? = readString()
                // The from, to and return ride blocks are read in the same sequence they were
                // written: id, flagged info, driver id, flagged driver, flagged index.
                val rideFromInfo: RideModel? = if (readInt() != 0) {
                    RideModel.CREATOR.createFromParcel(this)
                } else null
                val rideFromDriverId: String? = readString()
                val rideFromDriverInfo: User? = if (readInt() != 0) {
                    User.CREATOR.createFromParcel(this)
                } else null
                val rideFromIndex: Int? = if (readInt() == 0) null else readInt()
                val rideToId: String? = readString()
                val rideToInfo: RideModel? = if (readInt() != 0) {
                    RideModel.CREATOR.createFromParcel(this)
                } else null
                val rideToDriverId: String? = readString()
                val rideToDriverInfo: User? = if (readInt() != 0) {
                    User.CREATOR.createFromParcel(this)
                } else null
                val rideToIndex: Int? = if (readInt() == 0) null else readInt()
                val rideReturnId: String? = readString()
                val rideReturnInfo: RideModel? = if (readInt() != 0) {
                    RideModel.CREATOR.createFromParcel(this)
                } else null
                val rideReturnDriverId: String? = readString()
                val rideReturnDriverInfo: User? = if (readInt() != 0) {
                    User.CREATOR.createFromParcel(this)
                } else null
                val rideReturnIndex: Int? = if (readInt() == 0) null else readInt()
                // These three lists were written from non-null values, so !! holds for parcels
                // produced by writeToParcel. Their element type is nullable until the cast at
                // construction.
                val ridesFrom: List<String?> = this.createStringArrayList()!!
                val ridesTo: List<String?> = this.createStringArrayList()!!
                val ridesReturn: List<String?> = this.createStringArrayList()!!
                // parcelableCreator looks up DeliveryPrice's generated Parcelize creator; the flag
                // decides whether that creator is called at all.
                val rideFromPrice: DeliveryPrice? = if (readInt() != 0) {
                    parcelableCreator<DeliveryPrice>().createFromParcel(this)
                } else null
                val rideToPrice: DeliveryPrice? = if (readInt() != 0) {
                    parcelableCreator<DeliveryPrice>().createFromParcel(this)
                } else null
                val rideReturnPrice: DeliveryPrice? = if (readInt() != 0) {
                    parcelableCreator<DeliveryPrice>().createFromParcel(this)
                } else null
                val userFromId: String = readString()!!
                // No flag precedes Sender or the following User, matching the unflagged writes, so
                // both creators are called unconditionally.
                val userFrom: Sender = Sender.CREATOR.createFromParcel(this)

                val userFromInfo: User = User.CREATOR.createFromParcel(this)
                val userToId: String? = readString()
                val userToInternalId: String? = readString()
                val userTo: Receiver? = if (readInt() != 0) {
                    Receiver.CREATOR.createFromParcel(this)
                } else null
                val userToInfo: User? = if (readInt() != 0) {
                    User.CREATOR.createFromParcel(this)
                } else null
                // Unconditional read that mirrors the unflagged locationFrom write; locationTo
                // after the two strings is flagged.
                val locationFrom: Location = Location.CREATOR.createFromParcel(this)

                val locationFromDetail: String? = readString()
                val locationFromFullAddress: String = readString()!!
                val locationTo: Location? = if (readInt() != 0) {
                    Location.CREATOR.createFromParcel(this)
                } else null
                val locationToDetail: String? = readString()
                val locationToFullAddress: String = readString()!!
                val warehouseFromThrough: Warehouse? = if (readInt() != 0) {
                    Warehouse.CREATOR.createFromParcel(this)
                } else null
                val warehouseToThrough: Warehouse? = if (readInt() != 0) {
                    Warehouse.CREATOR.createFromParcel(this)
                } else null
                // Read as a raw double at the same position it was written, between the warehouse
                // blocks and the two comment strings.
                val distance: Double = readDouble()
                val commentToDriver: String? = readString()
                val commentFromAdmin: String? = readString()
                val reasonPickupFail: Int? = if (readInt() == 0) null else readInt()
                val reasonDropoffFail: Int? = if (readInt() == 0) null else readInt()
                val reasonReturnFail: Int? = if (readInt() == 0) null else readInt()
                val reasonPickupFailStr: String = readString()!!
                val imageFront: String? = readString()
                val imageBack: String? = readString()
                val imageFrontFullPath: String? = readString()
                val imageBackFullPath: String? = readString()
                // No !! here, so a list written as null comes back as null.
                val imagesPickupFullPath: List<String>? = this.createStringArrayList()
                val imagesFinishOrReturnFullPath: List<String>? = this.createStringArrayList()
                // The non-null price objects are read without flags, each through the
                // DeliveryPrice creator, in the same order as written.
                val priceParcel: DeliveryPrice = parcelableCreator<DeliveryPrice>().createFromParcel(this)
                val priceParcelType: Int = readInt()
                val priceForReceiver: DeliveryPrice = parcelableCreator<DeliveryPrice>().createFromParcel(this)
                val priceDelivery: DeliveryPrice = parcelableCreator<DeliveryPrice>().createFromParcel(this)
                val priceDeliveryPenalty: DeliveryPrice =
                    parcelableCreator<DeliveryPrice>().createFromParcel(this)
                val priceDeliveryType: Int = readInt()
                val pricePromptPayOnFinishForReceiver: DeliveryPrice =
                    parcelableCreator<DeliveryPrice>().createFromParcel(this)
                val pricePromptPayOnPickupForSender: DeliveryPrice =
                    parcelableCreator<DeliveryPrice>().createFromParcel(this)

                val depositHolding: DeliveryPrice = parcelableCreator<DeliveryPrice>().createFromParcel(this)
                val depositStatus: Int = readInt()
                val depositDriverId: String? = readString()
                val pricePayStatus: Int = readInt()
                // Read as nullable and asserted non-null only when passed to the constructor, so a
                // null here throws at construction rather than at this read.
                val pricePaymentMethod: String? = readString()
                // The flag test is inverted compared with the earlier blocks (== 0 means null),
                // but it follows the same protocol.
                val payment: DeliveryPayment? = if (readInt() == 0) null else {
                    parcelableCreator<DeliveryPayment>().createFromParcel(this)
                }
                val deliveryPaymentOption: DeliveryPaymentOption =
                    parcelableCreator<DeliveryPaymentOption>().createFromParcel(this)
                val senderPayStatus: Int = readInt()
                val senderPaymentMethod: String? = readString()
                val senderPayment: DeliveryPayment? = if (readInt() == 0) null else {
                    parcelableCreator<DeliveryPayment>().createFromParcel(this)
                }
                // Rebuilds the map from the count and the key and value pairs. LinkedHashMap keeps
                // the written iteration order, and the count is used only as its initial capacity.
                val rateLogId: Map<String, String?>? = if (readInt() == 0) null else {
                    val n: Int = readInt()
                    LinkedHashMap<String, String?>(n).apply {
                        repeat(n) {
                            // Kotlin evaluates arguments left to right, so the key is read before
                            // the value, matching how they were written. Inside apply, readString
                            // still reaches the Parcel through the outer with receiver.
                            put(readString()!!, readString())
                        }
                    }
                }

                // Reads the flag once inside let, so the tagging data is read only when the flag
                // was non-zero.
                val tagging: Tagging? = readInt().let { if (it == 0) null else Tagging.CREATOR.createFromParcel(this) }
                val parcelTypes: ArrayList<ParcelType>? = if (readInt() == 0) null else {
                    val n: Int = readInt()
                    arrayListOf<ParcelType>().apply {
                        repeat(n) {
                            // Inside apply, this is the ArrayList, so this@with is needed to hand
                            // the Parcel itself to the ParcelType creator. One item is read per
                            // counted entry.
                            add(parcelableCreator<ParcelType>().createFromParcel(this@with))
                        }
                    }
                }

                // Named arguments make the order in this call irrelevant. Only the order of the
                // reads above has to match writeToParcel.
                return Delivery(
                    id = id,
                    parcelId = parcelId,
                    size = size,
                    priority = priority,
                    _region = _region,
                    mold = mold,
                    _timeCreated = _timeCreated,
                    timeUpdated = timeUpdated,
                    timeRequested = timeRequested,
                    timeFromSelected = timeFromSelected,
                    timeToSelected = timeToSelected,
                    timeReturnSelected = timeReturnSelected,
                    _timePickUpFinished = _timePickUpFinished,
                    _timeFinished = _timeFinished,
                    _timeDropOffFailed = _timeDropOffFailed,
                    _timeReturned = _timeReturned,
                    _timeReturnAssigned = _timeReturnAssigned,
                    _timeReturnedToWarehouse = _timeReturnedToWarehouse,
                    _timeToFailed = _timeToFailed,
                    statusValue = statusValue,
                    progress = progress,
                    statusLastFailed = statusLastFailed,
                    _statusAggregated = _statusAggregated,
                    rideFromId = rideFromId,
                    rideFromInfo = rideFromInfo,
                    rideFromDriverId = rideFromDriverId,
                    rideFromDriverInfo = rideFromDriverInfo,
                    rideFromIndex = rideFromIndex,
                    rideToId = rideToId,
                    rideToInfo = rideToInfo,
                    rideToDriverId = rideToDriverId,
                    rideToDriverInfo = rideToDriverInfo,
                    rideToIndex = rideToIndex,
                    rideReturnId = rideReturnId,
                    rideReturnInfo = rideReturnInfo,
                    rideReturnDriverId = rideReturnDriverId,
                    rideReturnDriverInfo = rideReturnDriverInfo,
                    rideReturnIndex = rideReturnIndex,
                    ridesFrom = ridesFrom as List<String>,
                    ridesTo = ridesTo as List<String>,
                    ridesReturn = ridesReturn as List<String>,
                    rideFromPrice = rideFromPrice,
                    rideToPrice = rideToPrice,
                    rideReturnPrice = rideReturnPrice,
                    userFromId = userFromId,
                    userFrom = userFrom,
                    userFromInfo = userFromInfo,
                    userToId = userToId,
                    userToInternalId = userToInternalId,
                    userTo = userTo,
                    userToInfo = userToInfo,
                    locationFrom = locationFrom,
                    locationFromDetail = locationFromDetail,
                    locationFromFullAddress = locationFromFullAddress,
                    locationTo = locationTo,
                    locationToDetail = locationToDetail,
                    locationToFullAddress = locationToFullAddress,
                    warehouseFromThrough = warehouseFromThrough,
                    warehouseToThrough = warehouseToThrough,
                    distance = distance,
                    commentToDriver = commentToDriver,
                    commentFromAdmin = commentFromAdmin,
                    reasonPickupFail = reasonPickupFail,
                    reasonDropoffFail = reasonDropoffFail,
                    reasonReturnFail = reasonReturnFail,
                    reasonPickupFailStr = reasonPickupFailStr,
                    imageFront = imageFront,
                    imageBack = imageBack,
                    imageFrontFullPath = imageFrontFullPath,
                    imageBackFullPath = imageBackFullPath,
                    imagesPickupFullPath = imagesPickupFullPath,
                    imagesFinishOrReturnFullPath = imagesFinishOrReturnFullPath,
                    priceParcel = priceParcel,
                    priceParcelType = priceParcelType,
                    priceForReceiver = priceForReceiver,
                    priceDelivery = priceDelivery,
                    priceDeliveryPenalty = priceDeliveryPenalty,
                    priceDeliveryType = priceDeliveryType,
                    pricePromptPayOnFinishForReceiver = pricePromptPayOnFinishForReceiver,
                    pricePromptPayOnPickupForSender = pricePromptPayOnPickupForSender,
                    depositHolding = depositHolding,
                    depositStatus = depositStatus,
                    depositDriverId = depositDriverId,
                    pricePayStatus = pricePayStatus,
                    pricePaymentMethod = pricePaymentMethod!!,
                    payment = payment,
                    deliveryPaymentOption = deliveryPaymentOption,
                    senderPayStatus = senderPayStatus,
                    senderPaymentMethod = senderPaymentMethod!!,
                    senderPayment = senderPayment,
                    _rateLogId = rateLogId as Map<String, String>?,
                    tagging = tagging,
                    parcelTypes = parcelTypes
                )
            }
        }
    }
}
