/*
 * Top-level helpers that turn ride, payment, transaction, balance and location data into display
 * strings, string and colour resource ids, icons and app models, and that decode error bodies of
 * HTTP responses. Each function is independent and stateless, and none needs another to run first.
 * The string helpers come in pairs: one reads resources through a Context, the other through a
 * ResourceHelper. The error parsers never throw: every failure is logged at debug level and gives
 * null.
 */
package app.fare.display

import okhttp3.ResponseBody
import retrofit2.Response
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import el.CarType
import app.locale.Currency2
import app.locale.PaymentMethod
import app.locale.PaymentMethod.*
import logging.Logger
import app.payment.ServiceType
import app.pricing.PriceFormatter
import app.resource.ResourceHelper
import app.util.android.isNotBlankString
import com.google.gson.Gson
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.BalanceItem
import io.cyvenor.tada.rider.data.legacy.app.DeliveryPrice
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import io.cyvenor.tada.rider.data.legacy.app.RideOptionType
import io.cyvenor.tada.rider.data.legacy.app.TransactionStatus
import io.cyvenor.tada.rider.data.legacy.app.TransactionType
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.LoginErrorResponseModel
import io.cyvenor.tada.rider.model.region.Region
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONObject

/**
 * A null receiver gives an empty string, and both currencies pass USD as the fallback to
 * toCurrency. The second amount is added in parentheses only when both secondValue and
 * secondCurrency are non-null, giving "primary (secondary)"; otherwise only the primary amount is
 * shown.
 */
fun DeliveryPrice?.formatDeliveryPrice(priceFormatter: PriceFormatter): String {
    if (this == null) return ""

    val primaryCurrency = currency.toCurrency(Currency2.USD)
    val secondaryCurrency = secondCurrency.toCurrency(Currency2.USD)

    return buildString {
        append(priceFormatter.format(value, primaryCurrency).toString())

        if (secondValue != null && secondCurrency != null) {
            append(" (${priceFormatter.format(secondValue ?: 0.0, secondaryCurrency)})")
        }
    }
}

/**
 * An explicit type wins; when it is null, the spot type comes from this location's category
 * through SpotType.fromValue.
 */
fun LocationInfoModel.toSpotModel(type: SpotType? = null): SpotModel {
    return SpotModel(
        alias = this.alias,
        type = type ?: SpotType.fromValue(this.category),
        locationInfo = this
    )
}

/**
 * A null method is shown as cash. shortName only affects CORPORATE. The when has no else branch,
 * so a new PaymentMethod constant will not compile until it is mapped here.
 */
fun getPaymentMethodName(paymentMethod: PaymentMethod?, context: Context, shortName: Boolean = false): String {
    return context.getString(
        when (paymentMethod) {
            null, CASH -> R.string.lbl_cash
            CREDITCARD -> R.string.lbl_card_payment
            ALIPAY, ALIPAY_POST -> R.string.lbl_aliplay
            PIPAY -> R.string.lbl_touchngo
            CMCB -> R.string.lbl_Cambodia_mobile_transfer
            PAO, NETSQR -> R.string.lbl_tada_pay
            PIPAY_POST -> R.string.lbl_TNG_post_paid
            MOMOPAY_POST -> R.string.lbl_momo_post_paid
            TADAPAY -> R.string.lbl_tada_credits
            CORPORATE_CARD -> R.string.lbl_corporate_card
            CORPORATE -> if (shortName) R.string.corp_short else R.string.corporate_credit
            WINGPAY -> R.string.lbl_wing_tada
            OCBC_PAO -> R.string.lbl_tada_pay_ocbc
            ABA_PAY -> R.string.lbl_aba_pay
        }
    )
}

/**
 * Unlike getPaymentMethodName, PIPAY_POST gets the same label as PIPAY, and CORPORATE_CARD follows
 * the shortName switch together with CORPORATE.
 */
fun getPaymentMethodText(paymentMethod: PaymentMethod?, resProvider: ResourceHelper, shortName: Boolean = false): String {
    val paymentIdRes = when (paymentMethod) {
        null, CASH -> R.string.lbl_cash
        CREDITCARD -> R.string.lbl_card_payment
        ALIPAY, ALIPAY_POST -> R.string.lbl_aliplay
        PIPAY, PIPAY_POST -> R.string.lbl_touchngo
        CMCB -> R.string.lbl_Cambodia_mobile_transfer
        PAO, NETSQR -> R.string.lbl_tada_pay
        MOMOPAY_POST -> R.string.lbl_momo_post_paid
        TADAPAY -> R.string.lbl_tada_credits
        CORPORATE_CARD, CORPORATE -> if (shortName) R.string.corp_short else R.string.corporate_credit
        WINGPAY -> R.string.lbl_wing_tada
        OCBC_PAO -> R.string.lbl_tada_pay_ocbc
        ABA_PAY -> R.string.lbl_aba_pay
    }
    return resProvider.getStringById(paymentIdRes)
}

/**
 * A new ResourceHelper is made on each call from the given context, and the name is resolved by
 * resolveRideOptionName.
 */
fun RideOption.getRideOptionName(context: Context): String {
    val resourceProvider = ResourceHelper(context = context)
    return this.resolveRideOptionName(resourceProvider)
}

/**
 * Only an ETC option with a non-blank name shows its own name; the elvis fallback to lbl_other
 * covers a null name. Every other type uses its fixed string from getRideOptionNameRes.
 */
fun RideOption.resolveRideOptionName(resourceProvider: ResourceHelper): String {
    return if (type == RideOptionType.ETC && name.isNotBlankString()) {
        name ?: resourceProvider.getStringById(R.string.lbl_other)
    } else {
        resourceProvider.getStringById(type.getRideOptionNameRes())
    }
}

// The same name in the call form the ride text formatter uses.
@JvmName("resolveRideOptionNameOf")
fun resolveRideOptionName(option: RideOption, resourceProvider: ResourceHelper): String =
    option.resolveRideOptionName(resourceProvider)

/**
 * The when has no else branch, so every RideOptionType must have a label here.
 */
fun RideOptionType.getRideOptionNameRes(): Int {
    return when (this) {
        RideOptionType.SMART_CALL -> R.string.ride_option_smart_call
        RideOptionType.CAR_SEAT -> R.string.ride_option_car_seat
        RideOptionType.BOOSTER_SEAT -> R.string.booster_seat
        RideOptionType.CHANGE_OF_DESTINATION -> R.string.change_of_destination
        RideOptionType.FUEL_SURCHARGE -> R.string.fuel_surcharge
        RideOptionType.WAITING_FEE -> R.string.waiting_fee
        RideOptionType.AIRPORT_FEE -> R.string.airport_fee
        RideOptionType.PET_CARRIER -> R.string.pet_carrier
        RideOptionType.PET_LEASHED -> R.string.pet_leashed
        RideOptionType.ETC -> R.string.lbl_other
    }
}

fun TransactionType.isTopUp(): Boolean {
    return this == TransactionType.TOP_UP
}

/**
 * Status is checked before type, so a pending top-up gets timberWolf, not slateGray. A null or
 * non-top-up type with a non-pending status gets azureRadiance.
 */
@ColorRes
fun getTransactionColor(type: TransactionType?, status: TransactionStatus?) =
    when {
        status == TransactionStatus.PENDING -> R.color.timberWolf
        type?.isTopUp() == true -> R.color.slateGray
        else -> R.color.azureRadiance
    }

/**
 * Car types without a listed drawable give null, so callers must handle a missing icon.
 */
@DrawableRes
private fun getCarTypeIcon(carType: CarType): Int? {
    return when (carType) {
        CarType.Economy -> R.drawable.ic_small_car
        CarType.EconomyLarge -> R.drawable.ic_large_car
        CarType.Premium -> R.drawable.ic_small_premium
        CarType.PremiumLarge -> R.drawable.ic_large_premium
        CarType.StandardTaxi -> R.drawable.ic_standard_taxi
        CarType.StandardLargeTaxi -> R.drawable.ic_large_taxi
        CarType.PremiumTaxi -> R.drawable.ic_premium_taxi
        CarType.PremiumLargeTaxi -> R.drawable.ic_premium_large_taxi
        CarType.TukTuk -> R.drawable.ic_tuktuk
        CarType.OnionTukTuk -> R.drawable.ic_onion_tuktuk
        CarType.Bike -> R.drawable.ic_small_bike
        CarType.PremiumBike -> R.drawable.ic_premium_bike
        CarType.Remorque -> R.drawable.ic_car_with_remorque
        else -> null
    }
}

/**
 * The Any and IONTada services have their own icon whatever carType is passed; other services fall
 * back to the car-type icon, which may be null.
 */
fun getProductIcon(productType: ServiceType, carType: CarType): Int? {
    return when (productType) {
        ServiceType.Any -> R.drawable.ic_side_car
        ServiceType.IONTada -> R.drawable.ic_ion_icon
        else -> getCarTypeIcon(carType)
    }
}

/**
 * APPROVED gives null, meaning no status text. A pending RIDE transaction points the user to the
 * ride status; pending of any other type, or a null type, gets the plain pending text.
 */
fun TransactionStatus.getTransactionStatusText(type: TransactionType?): Int? {
    return when (this) {
        TransactionStatus.PENDING -> if (type == TransactionType.RIDE)
            R.string.lbl_pending_see_ride_status else R.string.pending
        TransactionStatus.REJECTED -> R.string.rejected
        TransactionStatus.FAILED -> R.string.failed
        TransactionStatus.APPROVED -> null
    }
}

/**
 * Gives the amount and currency to show for a balance entry. Example: a Cambodia TOP_UP uses
 * globalAmount with globalCurrency, falling back to USD. Any other region or type uses localAmount
 * with localCurrency, falling back to KHR.
 */
fun BalanceItem.toBalanceAmount(): AmountCurrencyPair {
    // Cambodian top-ups are shown in the global currency, everything else in the local one
    val isCambodiaTopUp = Region.fromCode(region) == Region.CAMBODIA &&
        TransactionType.fromCode(type) == TransactionType.TOP_UP

    return if (isCambodiaTopUp) {
        val currency = globalCurrency.toCurrency(Currency2.USD)
        AmountCurrencyPair(globalAmount, currency)
    } else {
        val currency = localCurrency.toCurrency(Currency2.KHR)
        AmountCurrencyPair(localAmount, currency)
    }
}

/**
 * Only car seat and booster seat options have icons; ContextCompat.getDrawable itself may also
 * return null.
 */
fun RideOption.getRideOptionIcon(context: Context): Drawable? {
    return when (type) {
        RideOptionType.CAR_SEAT -> ContextCompat.getDrawable(context, R.drawable.ic_a_car_seat)
        RideOptionType.BOOSTER_SEAT -> ContextCompat.getDrawable(context, R.drawable.ic_booster_seat)
        else -> null
    }
}

/**
 * Get ride option label
 */
fun RideOption.getRideOptionLabel(context: Context): String {
    // Only car seat and booster seat have labels; every other type gives an empty string.
    return when (type) {
        RideOptionType.CAR_SEAT -> context.getString(R.string.car_seat)
        RideOptionType.BOOSTER_SEAT -> context.getString(R.string.booster_seat)
        else -> ""
    }
}

/**
 * Same mapping as getRideOptionLabel, read through a ResourceHelper instead of a Context.
 */
fun RideOption.getRideOptionText(resProvider: ResourceHelper): String {
    return when (type) {
        RideOptionType.CAR_SEAT -> resProvider.getStringById(R.string.car_seat)
        RideOptionType.BOOSTER_SEAT -> resProvider.getStringById(R.string.booster_seat)
        else -> ""
    }
}

/**
 * Get ride option description
 */
fun RideOption.getRideOptionDescription(context: Context): String {
    val description = ""
    // Types other than car seat and booster seat give the empty description above.
    return when (type) {
        RideOptionType.CAR_SEAT -> context.getString(R.string.riding_with_an_infant)
        RideOptionType.BOOSTER_SEAT -> context.getString(R.string.description_booster_seat)
        else -> description
    }
}

/**
 * Joda parses the string as an ISO-8601 date-time and moves it to the device's default zone. A
 * string Joda cannot parse quietly becomes the current time, so a bad input is indistinguishable
 * from "now".
 */
val String.dateTime: DateTime
    get() = try {
        DateTime(this).withZone(DateTimeZone.getDefault())
    } catch (ex: IllegalArgumentException) {
        // It may happen if the string dates don't have a proper format
        DateTime(System.currentTimeMillis())
    }

/**
 * Hours are not wrapped at 24, while minutes and seconds are reduced modulo 60. Example: 3,723,000
 * ms gives "01:02:03", and 90,000,000 ms gives "25:00:00".
 */
fun Long.formatDuration(): String {
    val millis = this
    return String.format(
        "%02d:%02d:%02d",
        TimeUnit.MILLISECONDS.toHours(millis),
        TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
        TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
    )
}

/**
 * A null throwable logs nothing. A null or blank message logs at debug level; otherwise the
 * throwable is logged as an error with the message.
 */
fun Throwable?.logError(message: String? = null) {
    this ?: return
    if (message.isNullOrBlank()) {
        Logger.d(this)
    } else {
        Logger.e(this, message)
    }
}

fun ResponseBody?.parseErrorResponse(): ErrorResponseModel? {
    var errorResponseModel: ErrorResponseModel? = null
    try {
        // string() consumes the OkHttp body, so it cannot be read again afterwards. Gson returns
        // null for a null or empty body, and any parse exception is logged and also yields null.
        errorResponseModel = Gson().fromJson(this?.string(), ErrorResponseModel::class.java)
    } catch (ex: Exception) {
        Logger.d(ex)
    }
    return errorResponseModel
}

fun Response<*>?.parseHttpErrorResponse(): ErrorResponseModel? {
    var errorResponseModel: ErrorResponseModel? = null
    try {
        // A missing response or error body becomes "", which JSONObject rejects, so the catch
        // returns null.
        val body = this?.errorBody()?.string() ?: ""

        // A body with a top-level "logins" key is decoded as LoginErrorResponseModel; any other
        // JSON object is decoded as the base model.
        val classOfT = if (JSONObject(body).has("logins")) {
            LoginErrorResponseModel::class.java
        } else {
            ErrorResponseModel::class.java
        }

        errorResponseModel = Gson().fromJson(body, classOfT)
        // The HTTP status code is copied onto the model, since it is not part of the JSON body.
        errorResponseModel.statusCode = this?.code()
    } catch (ex: Exception) {
        Logger.d(ex)
    }
    return errorResponseModel
}

/**
 * A null id or address becomes an empty string; the coordinates, place id and name are passed on
 * unchanged.
 */
fun LocationInfoModel.toLocation(): Location {
    return Location(
        id = this.id.orEmpty(),
        address = this.address.orEmpty(),
        latitude = this.latitude,
        longitude = this.longitude,
        googlePlaceId = googlePlaceId,
        name = name
    )
}

fun PackageManager.isPackageInstalled(packageName: String): Boolean {
    return try {
        // getApplicationInfo throws NameNotFoundException for an absent package. On newer Android
        // versions, a package hidden by package-visibility rules is also reported as not
        // installed.
        getApplicationInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * Converts a milliseconds value to seconds
 * @return the value in seconds
 */
fun Long.millisToSeconds() = this / 1000

/**
 * Integer division drops the remainder, so 119,999 ms gives 1 minute.
 */
fun Long.millisToMinutes() = (this / 60000).toInt()

/**
 * Checks if transactionStatus is rejected or failed
 * @return Boolean if transactionStatus is rejected or failed
 */
fun TransactionStatus?.isRejectedOrFailed(): Boolean {
    // A null status is not in the list, so it gives false.
    return this in listOf(TransactionStatus.REJECTED, TransactionStatus.FAILED)
}
