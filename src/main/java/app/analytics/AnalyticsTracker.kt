/*
 * Collects app events and user identity and fans them out to four analytics back ends: Facebook
 * App Events, Firebase Analytics, Insider and Branch. Public track methods build a key/value map
 * and pass it to logEvent, which gives Facebook a bundle with Booleans turned into text and hands
 * the same map to trackEvent for the other three services. Event names can differ per service:
 * Firebase and Insider always get the main name, while Facebook and Branch may get their own
 * names. User identity and profile attributes go out through identifyUser, setUserProfile and
 * setUserAttribute. Several signup events are only sent while PreferenceStorage still reports that
 * authentication is needed.
 */
package app.analytics

import android.content.Context
import android.os.Build
import android.os.Bundle
import app.analytics.PlaceCategory.AUTOCOMPLETE
import app.analytics.PlaceCategory.FAVORITE
import app.analytics.PlaceCategory.HOME
import app.analytics.PlaceCategory.OFFICE
import app.analytics.PlaceCategory.RECENT_LOCATION
import app.analytics.PlaceCategory.SELECT_IN_MAP
import app.config.ApiConfig
import el.CarType
import app.locale.ServiceType
import logging.Logger
import app.preferences.PreferenceStorage
import app.time.Clock
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.useinsider.insider.Insider
import com.useinsider.insider.InsiderIdentifiers
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.util.BranchEvent
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import io.cyvenor.tada.rider.data.legacy.app.DeliveryPriority
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryEstimationPrice
import io.cyvenor.tada.rider.data.legacy.app.param.PrepareProductSearch
import io.cyvenor.tada.rider.data.legacy.app.param.ReviewRideParam
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.data.legacy.easiway.params.UserSignUpParam
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SignUpResponse
import io.cyvenor.tada.rider.model.map.TadaLatLng
import java.util.Currency
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Facebook's logger and Firebase are injected, while Insider and Branch are reached through their
 * global instances, so every method here depends on those SDKs having been set up before it is
 * called.
 */
class AnalyticsTracker(
    private val context: Context,
    private val appEventsLogger: AppEventsLogger,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val preference: PreferenceStorage
) {
    /**
     * Sends one event with parameters to Firebase, Insider and Branch, but not to Facebook, which
     * callers log on their own. Firebase gets a typed Bundle, Insider gets the raw map, and Branch
     * gets the map as metadata on a content item. The Branch event uses branchEventName when it is
     * given and eventName otherwise.
     */
    private fun trackEvent(eventName: String, map: HashMap<String, Any?>, branchEventName: String?) {
        firebaseAnalytics.logEvent(eventName, toBundle(map))
        // build() is what commits the Insider event. Without it the tagged event is not sent.
        Insider.Instance.tagEvent(eventName, map).build()

        val buo = BranchUniversalObject().addMetadata(map)

        BranchEvent(branchEventName ?: eventName).addContentItems(buo).logEvent(context)
    }

    /**
     * Converts the map into a typed Bundle for Firebase. Int, Double, String, Boolean and Long
     * keep their types. Other objects, such as a List, are stored as the text of toString().
     */
    private fun toBundle(map: HashMap<String, Any?>): Bundle {
        return Bundle().apply {
            map.forEach {
                when (it.value) {
                    is Int -> putInt(it.key, it.value as Int)
                    is Double -> putDouble(it.key, it.value as Double)
                    is String -> putString(it.key, it.value as String)
                    is Boolean -> putBoolean(it.key, it.value as Boolean)
                    is Long -> putLong(it.key, it.value as Long)
                    // Keys with null values are dropped, so a null field is missing from the
                    // Bundle rather than stored as a null entry.
                    null -> {
                    }
                    else -> putString(it.key, it.value.toString())
                }
            }
        }
    }

    /**
     * Same as toBundle but with no Boolean case, so Booleans reach the else branch as text. For
     * example, fb_success = true becomes the string "true" for Facebook, while toBundle keeps it
     * as a Boolean for Firebase.
     */
    private fun toSimpleBundle(map: HashMap<String, Any?>): Bundle {
        return Bundle().apply {
            map.forEach {
                when (it.value) {
                    is Int -> putInt(it.key, it.value as Int)
                    is Double -> putDouble(it.key, it.value as Double)
                    is String -> putString(it.key, it.value as String)
                    is Long -> putLong(it.key, it.value as Long)
                    // Null values are skipped here too.
                    null -> {
                    }
                    else -> putString(it.key, it.value.toString())
                }
            }
        }
    }

    /**
     * Central router. When the map is null, the event goes to all four services with no
     * parameters. Otherwise Facebook gets a bundle built by toSimpleBundle, and trackEvent covers
     * Firebase, Insider and Branch. fbEventName only renames the Facebook event and
     * branchEventName only renames the Branch event.
     */
    private fun logEvent(
        eventName: String,
        map: HashMap<String, Any?>?,
        fbEventName: String?,
        branchEventName: String?
    ) {
        if (map == null) {
            appEventsLogger.logEvent(fbEventName ?: eventName)
            // The null Bundle means the event is sent with no parameters.
            firebaseAnalytics.logEvent(eventName, null)
            Insider.Instance.tagEvent(eventName).build()
            BranchEvent(branchEventName ?: eventName).logEvent(context)
        } else {
            // Facebook gets its own bundle here, and trackEvent builds a separate typed Bundle
            // from the same map for Firebase.
            val bundle = toSimpleBundle(map)
            appEventsLogger.logEvent(fbEventName ?: eventName, bundle)
            trackEvent(eventName, map, branchEventName)
        }
    }

    /**
     * When ride is null the map stays empty but not null, so logEvent still takes the parameter
     * path and sends matched_driver with no parameters.
     */
    fun trackMatchedDriver(ride: RideModel?) {
        val map = HashMap<String, Any?>().also {
            ride?.let { ride ->
                it.put("product_type", ride.carType.name)
                it.put("booking_price", ride.displayPrice)
                it.put("pickup_point", ride.pickUpName)
                it.put("payment_method", ride.paymentMethod.code)
            }
        }
        logEvent("matched_driver", map, null, null)
    }


    fun trackOrderRetry(type: ServiceType) {
        val map = HashMap<String, Any?>()
        map["type"] = type.name
        logEvent("order_retry", map, null, null)
    }

    /**
     * fb_success is sent as 1 or 0, not as a Boolean. The three addresses are only added when they
     * are not null. Date and weekday come from the device's current time, and the weekday name is
     * forced to English so the value does not depend on the device language. Facebook receives
     * this event as fb_mobile_search.
     */
    fun trackProductSearch(searchParam: PrepareProductSearch, success: Boolean) {
        val map = HashMap<String, Any?>()
        map["fb_content_type"] = "product_search"
        map["fb_success"] = if (success) 1 else 0
        val time = DateTime()
        searchParam.pickUp.address?.let { map.put("pickup", it) }
        searchParam.wayPoint?.address?.let { map.put("waypoint", it) }
        searchParam.destination.address?.let { map.put("destination", it) }
        map["created_at"] = time.toString(Clock.dateTimeFormatter())
        map["day_of_week"] = time.dayOfWeek().getAsText(Locale.ENGLISH)
        map["pick_up_airport"] = searchParam.pickUp.fromAirport
        logEvent("product_search", map, "fb_mobile_search", null)
    }

    /**
     * Insider receives the logs list itself. In both bundles the list is stored as the text of its
     * toString().
     */
    fun trackReauthFail(
        imei: String,
        logs: List<*>
    ) {
        val map = HashMap<String, Any?>()
        map["imei"] = imei
        map["logs"] = logs
        logEvent("reauth_fail_event", map, null, null)
    }

    /**
     * error_description is always present, with null replaced by an empty string. error_code is
     * only added when one is passed, since its default is null.
     */
    fun trackRecaptchaFailed(
        errorDescription: String?,
        errorCode: Int? = null
    ) {
        val map = HashMap<String, Any?>()
        map["os"] = "android"
        map["device_os_version"] = Build.VERSION.SDK_INT.toString()
        map["device_name"] = Build.MODEL
        map["app_version"] = ApiConfig.APP_VERSION
        map["platform_type"] = ApiConfig.PLATFORM_TYPE
        map["error_description"] = errorDescription ?: ""
        if (errorCode != null) {
            map["error_code"] = errorCode
        }
        logEvent("recaptcha_failed", map, null, null)
    }

    /**
     * response_time is a Double and so keeps its numeric type in both bundles. A missing region or
     * city is sent as an empty string, so the key is never dropped.
     */
    fun trackResponseTime(
        path: String,
        responseTime: Double,
        region: String?,
        city: String?
    ) {
        val map = HashMap<String, Any?>()
        map["path"] = path
        map["response_time"] = responseTime
        map["region"] = region ?: ""
        map["city"] = city ?: ""
        logEvent("response_time", map, null, null)
    }

    /**
     * Facebook gets fb_mobile_rate with the rating as its value to sum, falling back to 5.0 when
     * the rate is null. That bundle is built before ride_id, rate, comment and tags are added, so
     * Facebook only sees the three fb_ keys. The rest goes through trackEvent alone, so no second
     * Facebook event is logged.
     */
    fun trackReviewRide(reviewRideParam: ReviewRideParam, rideId: String) {
        val map = HashMap<String, Any?>()
        val rate = 5.0
        map["fb_content_type"] = "review_to_driver"
        map["fb_content_id"] = rideId
        map["fb_max_rating_value"] = 5
        appEventsLogger.logEvent("fb_mobile_rate", reviewRideParam.rate ?: rate, toSimpleBundle(map))
        map["ride_id"] = rideId
        map["rate"] = "${reviewRideParam.rate}"
        map["comment"] = "${reviewRideParam.comment}"
        // The Kotlin literal is a single backslash, so tags ["a", "b"] become a\b.
        map["tags"] = reviewRideParam.tags.joinToString("\\")
        trackEvent("review", map, null)
    }

    fun trackScreenOpened(screenName: String) {
        // `login_screen_opened` event is not tracked when the authentication token is valid
        if (screenName == "login" && !preference.needsAuthentication) {
            return
        }

        // The event name is built from the screen name. For example, "home" becomes
        // home_screen_opened.
        logEvent("${screenName}_screen_opened", null, null, null)
    }

    fun trackSetLocation(type: SpotType) {
        val map = HashMap<String, Any?>()
        map["type"] = type.name
        logEvent("set_location", map, null, null)
    }

    fun trackShareDriving() {
        logEvent("share_driving", null, null, null)
    }

    /**
     * The signup method is picked by which token is present, and the Facebook token wins when both
     * are set. Facebook logs the event as fb_mobile_complete_registration and Branch as
     * COMPLETE_REGISTRATION. The user profile is then pushed as attributes.
     */
    fun trackSignUp(user: UserSignUpParam, signUp: SignUpResponse) {
        val signUpMethod = when {
            user.access_token != null -> "facebook"
            user.idtoken != null -> "google"
            else -> "phone"
        }

        val map = HashMap<String, Any?>()
        map["fb_registration_method"] = signUpMethod
        map["name"] = signUp.customerInfo.name
        map["phone"] = signUp.user.phone
        // Email is only added when the response has one, so the key is missing instead of null.
        signUp.user.email?.let { map.put("email", it) }
        map["country"] = signUp.user.country
        map["phone_country_code"] = signUp.phoneCountryCode
        map["currency"] = signUp.user.currency
        logEvent(
            "sign_up",
            map,
            "fb_mobile_complete_registration",
            "COMPLETE_REGISTRATION"
        )

        // Email and gender fall back from the response to the request, then to an empty string, so
        // setUserProfile always receives non-null text.
        setUserProfile(
            name = signUp.user.name,
            email = signUp.user.email ?: user.email ?: "",
            gender = signUp.user.gender ?: user.gender ?: "",
            phone = signUp.user.phone,
            country = signUp.user.country,
            phoneCountryCode = signUp.phoneCountryCode
        )
    }

    /**
     * Only sent while the language has not been chosen yet.
     */
    fun trackSignupLanguageDone() {
        if (preference.isLanguageNotChosen) {
            logEvent("signup_language_selection_done", null, null, null)
        }
    }

    /**
     * This check and the same check in the other signup methods below keep signup funnel events
     * from being sent once the user no longer needs authentication.
     */
    fun trackRegisterClicked() {
        if (preference.needsAuthentication) {
            logEvent("signup_register_button_clicked", null, null, null)
        }
    }

    fun trackResendSmsClicked() {
        if (preference.needsAuthentication) {
            logEvent("signup_resend_sms_code_button_clicked", null, null, null)
        }
    }

    fun trackSendSmsClicked() {
        if (preference.needsAuthentication) {
            logEvent("signup_send_sms_button_clicked", null, null, null)
        }
    }

    fun trackSmsCodeValidationRequested() {
        if (preference.needsAuthentication) {
            logEvent("signup_sms_code_validation_requested", null, null, null)
        }
    }

    fun trackSmsHelpClicked() {
        if (preference.needsAuthentication) {
            logEvent("signup_sms_help_button_clicked", null, null, null)
        }
    }

    fun trackSocialLoginClicked() {
        if (preference.needsAuthentication) {
            logEvent("signup_social_login_button_clicked", null, null, null)
        }
    }

    fun trackSignUpStart() {
        if (preference.needsAuthentication) {
            logEvent("sign_up_start", null, null, null)
        }
    }

    /**
     * The price is netPrice only when fixedFare is exactly true. A null fixedFare counts as not
     * fixed, and displayPrice is used.
     */
    fun trackTripStarted(ride: RideModel) {
        val map = HashMap<String, Any?>()
        map["ride_id"] = ride.id
        map["rider_id"] = ride.riderUuid
        map["driver_id"] = ride.driverUuid
        map["car_type"] = ride.carType.value
        map["price"] = if (ride.fixedFare == true) ride.netPrice else ride.displayPrice
        map["create_time"] = ride.createTime
        map["start_time"] = ride.startTime
        map["payment_method"] = ride.paymentMethod.code
        map["pick_up_airport"] = ride.pickUpPoint.fromAirport
        logEvent("trip_started", map, null, null)
    }

    /**
     * Name, email, gender and phone are always written, even when empty. Country and phone country
     * code are skipped when null, so any earlier values for them are left unchanged.
     */
    fun setUserProfile(
        name: String,
        email: String,
        gender: String,
        phone: String,
        country: String? = null,
        phoneCountryCode: String? = null,
    ) {
        setUserAttribute("name", name)
        setUserAttribute("email", email)
        setUserAttribute("gender", gender)
        setUserAttribute("phone_number", phone)
        country?.let { setUserAttribute("country", it) }
        phoneCountryCode?.let { setUserAttribute("phone_country_code", it) }
    }

    /**
     * let returns the map itself, so a null ride still gives an empty map and used_voucher is sent
     * with no parameters.
     */
    fun trackVoucherUsed(ride: RideModel?) {
        val map = HashMap<String, Any?>().let {
            ride?.let { ride ->
                it.put("coupon_code", ride.couponCode)
                it.put("discount", ride.discount)
                it.put("ride_id", ride.id)

            }
            it
        }

        logEvent("used_voucher", map, null, null)
    }

    fun trackMissionDetailViewed() {
        logEvent("viewed_mission_detail", null, null, null)
    }

    /**
     * The opt-in is written twice: as the text "true" or "false" in a generic attribute, and as
     * Insider's own email opt-in flag.
     */
    fun setEmailOptIn(eemailOptIn: Boolean) {

        setUserAttribute("email_opt_in", "$eemailOptIn")

        val insiderCurrentUser = Insider.Instance.getCurrentUser()
        insiderCurrentUser.setEmailOptin(eemailOptIn)
    }

    /**
     * Facebook and Branch are only given an identity when uuid is not null. Insider login and
     * Firebase setUserId are called with whatever values arrive, including null.
     */
    fun identifyUser(
        uuid: String?,
        phone: String?,
        email: String?
    ) {

        if (uuid != null) {
            AppEventsLogger.setUserID(uuid)
        }

        val identifiers = InsiderIdentifiers()
            .addUserID(uuid)
            .addPhoneNumber(phone)
            .addEmail(email)
        Insider.Instance.getCurrentUser().login(identifiers)

        firebaseAnalytics.setUserId(uuid)

        if (uuid != null) {
            Branch.getInstance().setIdentity(uuid)
        }
    }

    /**
     * The attribute is written as a Firebase user property and as an Insider custom string
     * attribute. Facebook and Branch are not updated here.
     */
    fun setUserAttribute(attributeKey: String, attributeValue: String) {

        firebaseAnalytics.setUserProperty(attributeKey, attributeValue)

        val userAttributes = Bundle().apply {
            putString(attributeKey, attributeValue)
        }

        val insiderCurrentUser = Insider.Instance.getCurrentUser()
        insiderCurrentUser.setCustomAttributeWithString(attributeKey, attributeValue)
    }

    fun trackVoucherAdded(coupon: CouponModel) {
        val map = HashMap<String, Any?>()
        map["created_at"] = coupon.createdAt
        map["promotion_id"] = coupon.promotionId
        map["promotion_code"] = coupon.promotionCode
        map["coupon_code"] = coupon.code
        map["description"] = coupon.description
        logEvent("add_voucher", map, null, null)
    }

    /**
     * Facebook receives fb_mobile_add_payment_info and Branch receives ADD_PAYMENT_INFO, while
     * Firebase and Insider receive add_payment_info.
     */
    fun trackPaymentInfoAdded(success: Boolean) {
        val map = HashMap<String, Any?>()
        map["fb_success"] = if (success) 1 else 0
        logEvent(
            "add_payment_info",
            map,
            "fb_mobile_add_payment_info",
            "ADD_PAYMENT_INFO"
        )
    }

    /**
     * Only Facebook uses the fb_mobile_activate_app name. The other services receive app_opened
     * with no parameters.
     */
    fun trackAppOpened() {
        logEvent(
            "app_opened",
            null,
            "fb_mobile_activate_app",
            null
        )
    }

    /**
     * seconds is sent as text with a unit, for example 12 becomes "12s". timeout is only added
     * when true, so an event without it means the session did not time out.
     */
    fun trackAutocompleteSession(
        searches: Int,
        seconds: Int?,
        timeout: Boolean
    ) {
        val map = HashMap<String, Any?>()
        map["searches"] = searches
        if (seconds != null) {
            map["seconds"] = "${seconds}s"
        }

        if (timeout) {
            map["timeout"] = true
        }
        logEvent("autocomplete_session", map, null, null)
    }

    /**
     * Null banner contents are dropped from both bundles, but Insider and Branch still receive the
     * keys with null values.
     */
    fun trackBannerClicked(banner: BannerModel) {
        val map = HashMap<String, Any?>()
        map["banner_id"] = banner.id
        map["thumbnail_content"] = banner.thumbnailContent?.content
        map["detail_content"] = banner.detailContent?.content
        logEvent("main_banner_clicked", map, null, null)
    }

    fun trackCallToDriver() {
        val map = HashMap<String, Any?>()
        map["type"] = "before_ride"
        logEvent(
            "call_to_driver",
            map,
            null,
            null
        )
    }

    fun trackCancelAfterDispatching(carType: CarType) {
        val map = HashMap<String, Any?>()
        map["car_type"] = carType.value
        logEvent(
            "cancel_after_dispatching_phase_changed",
            map,
            null,
            null
        )
    }

    /**
     * The previous product and car type may be null, for example on the first selection. Null
     * values are left out of the bundles.
     */
    fun trackProductChanged(
        previousSelectedProductCode: String?,
        previousSelectedCarType: Int?,
        newProductCode: String?,
        newProductCarType: Int
    ) {
        val map = HashMap<String, Any?>()
        map["previous_selected_product_code"] = previousSelectedProductCode
        map["previous_selected_car_type"] = previousSelectedCarType
        map["new_product_code"] = newProductCode
        map["new_product_car_type"] = newProductCarType
        logEvent(
            "change_product",
            map,
            null,
            null
        )
    }

    fun trackMissionRewardClaimed() {
        logEvent("claimed_mission_reward", null, null, null)
    }

    /**
     * Both timestamps are formatted with a numeric offset, and a null time puts a null value that
     * the bundles then skip. product_type and car_type are turned into text by string
     * interpolation. The payment code is upper-cased with the default locale.
     */
    fun trackRideCompleted(model: RideModel?) {
        val map = HashMap<String, Any?>().let {
            model?.let { ride ->
                it.put("create_at", ride.createTime?.toString("yyyy-MM-dd'T'HH:mm:ssZ"))
                it.put("finished_at", ride.dropOffTime?.toString("yyyy-MM-dd'T'HH:mm:ssZ"))
                it.put("pickup_at", ride.pickUpTime)
                it.put("total_price", ride.totalPrice.formatNumber())
                it.put("discount", ride.discount.formatNumber())
                it.put("net_price", ride.netPrice.formatNumber())
                it.put("payment_method", ride.paymentMethod.code.uppercase(Locale.getDefault()))
                it.put("currency", ride.currency.name)
                it.put("ride_id", ride.id)
                it.put("region_code", ride.region?.code)
                it.put("product_type", "${ride.productType.code}")
                it.put("product_code", ride.product?.code)
                it.put("car_type", "${ride.carType.value}")
                it.put("pick_up_airport", ride.pickUpPoint.fromAirport)
            }
            it
        }
        logEvent(
            "completed_ride",
            map,
            null,
            null
        )
    }

    /**
     * The key is only added when both the priority and its name are present. Otherwise
     * create_delivery_ride is sent with an empty map.
     */
    fun trackDeliveryRideCreated(priority: DeliveryPriority?) {
        val map = HashMap<String, Any?>().let {
            priority?.priorityName?.let { priorityName ->
                it.put("delivery_priority", priorityName)
            }
            it
        }
        logEvent(
            "create_delivery_ride",
            map,
            null,
            null
        )
    }

    /**
     * Facebook is logged directly here, with a purchase and then fb_mobile_initiated_checkout
     * sharing one bundle. The remaining services get create_order through trackEvent, so Facebook
     * is not also sent a create_order event.
     */
    fun trackOrderCreated(ride: RideModel) {
        run {
            val bundle = Bundle()
            bundle.putInt("fb_num_items", 1)
            bundle.putString("fb_content_type", ride.productType.toString() + "_" + ride.carType.toString())
            bundle.putString("fb_content_id", ride.id)
            bundle.putString("fb_currency", ride.currency.name)
            // The amount is parsed from the text form of totalPrice into a BigDecimal.
            // Currency.getInstance needs ride.currency.name to be a valid ISO 4217 code, or it
            // throws IllegalArgumentException.
            appEventsLogger.logPurchase(
                "${ride.totalPrice}".toBigDecimal(),
                Currency.getInstance(ride.currency.name),
                bundle
            )
            appEventsLogger.logEvent("fb_mobile_initiated_checkout", bundle)
        }

        // The creation time is moved to UTC, so created_at and day_of_week describe the UTC date
        // rather than the device's date.
        val time = ride.createTime?.withZone(DateTimeZone.UTC)
        val insiderMap = mapOf(
            "ride_id" to ride.id,
            "pickup" to ride.pickUpAddress,
            "waypoint" to ride.wayPointList?.map { it?.address }
                ?.joinToString(separator = ","),
            "destination" to ride.destinationPoint?.address,
            "product_type" to ride.productType.code,
            "product_code" to ride.product?.code,
            "price" to ride.totalPrice,
            "pick_up_airport" to ride.pickUpPoint.fromAirport,
            "card_issuer" to ride.creditCard?.issuer,
            "payment_method" to ride.paymentMethod.code,
            "voucher_used" to ride.couponCode.isNotNullOrBlank(),
            "coupon_code" to ride.couponCode,
            "currency" to ride.currency.name,
        )
        // Copied into a HashMap because trackEvent takes a mutable HashMap and more keys are added
        // below.
        val insiderEvent: HashMap<String, Any?> = insiderMap.toMap(HashMap())
        // Creation time and weekday are only reported when the ride has a creation time
        if (time != null) {
            insiderEvent["created_at"] = time.toString()
            // If the weekday lookup throws, the current UTC weekday is used instead, so
            // day_of_week is still present whenever a creation time exists.
            try {
                time.dayOfWeek()?.getAsText(Locale.ENGLISH)?.let { insiderEvent["day_of_week"] = it }
            } catch (e: java.lang.Exception) {
                Logger.d(e)
                insiderEvent["day_of_week"] = DateTime().withZone(DateTimeZone.UTC).dayOfWeek().getAsText(Locale.ENGLISH)
            }
        }
        trackEvent("create_order", insiderEvent, null)
    }

    /**
     * Each estimate adds a numbered pair of keys holding "lat,lng" text. For example, two
     * estimates give pickUp_0, destination_0, pickUp_1 and destination_1.
     */
    fun trackDeliveryProductSearch(searchParam: List<DeliveryEstimationPrice>, success: Boolean) {
        val map = HashMap<String, Any?>()
        map["fb_content_type"] = "delivery_product_search"
        map["fb_success"] = if (success) 1 else 0
        val time = DateTime()
        searchParam.forEachIndexed { index, deliverEstimationPrice ->
            val pickUpLatLong =
                "${deliverEstimationPrice.locationFromLat},${deliverEstimationPrice.locationFromLng}"
            val destinationLatLong =
                "${deliverEstimationPrice.locationToLat},${deliverEstimationPrice.locationToLng}"

            map.put("pickUp_$index", pickUpLatLong)
            map.put("destination_$index", destinationLatLong)
        }


        map["created_at"] = time.toString(Clock.dateTimeFormatter())
        map["day_of_week"] = time.dayOfWeek().getAsText(Locale.ENGLISH)
        logEvent("delivery_product_search", map, null, null)
    }

    fun trackEmergencyCall() {
        logEvent("emergency_call", null, null, null)
    }

    fun trackHistoryExported() {
        logEvent("export_history_business", null, null, null)
    }

    /**
     * fb_success is a Boolean here, so Facebook receives "true" or "false" as text while Firebase
     * keeps the Boolean. The search string is only sent for autocomplete results. Facebook
     * receives this event as FindLocation.
     */
    fun trackLocationFound(
        success: Boolean,
        location: TadaLatLng,
        type: PlaceCategory,
        searched: String
    ) {
        val map = HashMap<String, Any?>()
        map["fb_success"] = success
        map["fb_content"] = "${location.latitude},${location.longitude}"
        // As an expression, this when has to cover every PlaceCategory, so a new category will not
        // compile until it is given a content type here.
        val contentType = when (type) {
            SELECT_IN_MAP -> "select_in_map"
            RECENT_LOCATION -> "recent_loc"
            AUTOCOMPLETE -> "autocomplete"
            HOME -> "home"
            OFFICE -> "office"
            FAVORITE -> "favorite"
        }
        map["fb_content_type"] = contentType
        if (type == AUTOCOMPLETE) {
            map["fb_search_string"] = searched
        }
        logEvent("find_location", map, "FindLocation", null)
    }

    fun trackPaymentAppError(identifier: String, paymentMethod: String) {
        val map = HashMap<String, Any?>()
        map["ride_id"] = identifier
        // The timestamp is the current epoch milliseconds sent as text, for example
        // "1700000000000".
        map["ts"] = "${DateTime.now().millis}"
        map["payment_method"] = paymentMethod
        logEvent("error_open_payapp", map, null, null)
    }

    /**
     * The map is filled from the stored user preferences at call time. Any null value is omitted
     * from the bundles.
     */
    fun trackJoinAsDriver() {
        logEvent(
            "join_as_driver",
            hashMapOf(
                "uuid" to preference.uuid2,
                "phone" to preference.phone2,
                "email" to preference.email2
            ),
            null,
            null
        )
    }

    fun trackJoinedRiderMission() {
        logEvent("joined_rider_mission", null, null, null)
    }

    /**
     * username is only added when not null. Branch receives this event as LOGIN.
     */
    fun trackLogin(username: String?, identifier: IdentifierType) {
        val map = HashMap<String, Any?>()
        map["from"] = identifier.value
        username?.let {
            map["username"] = it
        }
        logEvent("login", map, null, "LOGIN")
    }

    /**
     * The logout event is sent before the Insider user is logged out.
     */
    fun trackLogout() {
        logEvent("logout", null, null, null)
        val insiderCurrentUser = Insider.Instance.getCurrentUser()
        insiderCurrentUser.logout()
    }

    // The attribute flush after a language change and the OTP screen's two buttons.
    fun flushUserAttributes() {
        // Only Facebook's queued events are flushed. Firebase, Insider and Branch are not touched.
        appEventsLogger.flush()
    }

    fun trackOtpConfirmClicked() {
        logEvent("otp_confirm_clicked", null, null, null)
    }

    fun trackOtpResendClicked() {
        logEvent("otp_resend_clicked", null, null, null)
    }
}
