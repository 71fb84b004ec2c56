/*
 * Stores the rider's session, profile, saved places, payment choices, ride flags and app settings
 * in one SharedPreferences file, with structured values kept as Gson JSON strings. Every public
 * property and method goes through the private get and put helpers near the end, which key each
 * entry by a PreferenceKey name, so the enum names are the keys on disk. Reads go to the
 * preferences each time and nothing is cached in memory. List-valued entries are changed by
 * reading, copying, modifying and writing the whole list back. Many members further down are other
 * names or call forms that forward to the main properties.
 */
package app.preferences

import android.content.SharedPreferences
import android.os.Parcelable

import com.google.gson.Gson

import location.locationId

import app.preferences.ThrowableLogger.logThrowable
import io.cyvenor.tada.rider.network.core.utils.logException

import app.card.PaymentMethodData

import app.savedplaces.SavedPlaceEntry

import io.cyvenor.tada.rider.data.legacy.app.BankInfoModel
import io.cyvenor.tada.rider.data.legacy.app.NotificationSound
import io.cyvenor.tada.rider.data.legacy.app.RecentSelectedPlaces
import io.cyvenor.tada.rider.data.legacy.app.ReservationAuthorisationHoldItem
import io.cyvenor.tada.rider.data.legacy.app.ReservationAuthorisationHoldList
import io.cyvenor.tada.rider.data.legacy.app.ReservationRideStatusPopupModel
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.SelectedPlaceParcel
import io.cyvenor.tada.rider.data.legacy.app.Token
import io.cyvenor.tada.rider.data.legacy.app.toParcel
import io.cyvenor.tada.rider.data.legacy.app.response.PreferenceReferralRegistrantTime
import io.cyvenor.tada.rider.data.legacy.app.response.PreferenceReferralRegistrantTimeList
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponse
import io.cyvenor.tada.rider.data.legacy.app.view.PhoneType
import io.cyvenor.tada.rider.data.legacy.easiway.CardListModel
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.legacy.easiway.FavoriteSpotsModel
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierModel
import io.cyvenor.tada.rider.data.legacy.easiway.LatestDriverLocationModel
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SignUpResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.UserInfoResponse
import io.cyvenor.tada.rider.data.legacy.easiway.toSavedPlacesDataSourceModel
import io.cyvenor.tada.rider.data.legacy.easiway.toSpotModel
import io.cyvenor.tada.rider.data.payment.fromData
import io.cyvenor.tada.rider.data.payment.toData
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel

import java.util.ArrayList
import java.util.Date
import java.util.Locale

import org.joda.time.DateTime
import org.json.JSONObject

/**
 * The class holds no state besides the injected preferences and Gson. A JSON-backed getter parses
 * the stored string again on each read, so changing a returned object affects storage only when
 * that object is passed back through a setter.
 */
class PreferenceStorage(private val preferences: SharedPreferences,
        private val gson: Gson){

    /**
     * Each entry's name is the literal preference key the helpers use, so renaming an entry leaves
     * the value stored under the old name unreachable. The save methods below write string
     * literals such as "AccessToken". Those literals must match these names exactly, because the
     * readers look them up by key.name.
     */
    private enum class
    PreferenceKey { AccessToken, RefreshToken, FcmToken, HmsToken, CryptoLongRefreshToken, InitializationVector,
        CheckAutoBiometricLogin, CheckRecommendBiometric, LinkBiometricToUUID, PhoneType, UUID, Email, Name,
        Phone, Birth, Gender, Rate, LatestReceiptEmail, ReferralRegistrantTime, ReferralCodeBlock,
        ChatUser, LatestConfirmedPickupArrivalId, LatestConfirmedWayPointArrivedId,   CreditCards, DefaultPaymentMethod, IsDefaultPmTooltipShownInSidebar,
        IsDefaultPmTooltipShownInSetting, IsDefaultPmTooltipShownInBooking, RecentlySelectedPlaces,
        HomeSpot, WorkSpot, FavoriteSpots, Region, HasNotChooseLanguage, IsAppRated, WasIngoredBefore,
        ReviewCountSinceIgnore, NotificationSound, NotificationSoundUpdated, MvlAgreed, GoogleIdentifier,
        EmailVerified,  FavoritesCall, CheckSignUP, CheckLogout, SendbirdLastMessageId,   BANK_INFO, CACHED_PRODUCTS,   RentalFinishedRide, RideFinishedRide, TripStarted, AdPush, EmailNotiEnable, ForgeryUuid, CurrentRideId, LastCancelledRideId, UpdateRequired,   LATEST_INSIDER_PUSH_SYNCED_DATE ,
        LatestDriverLocationModel, ReferrerCode, CheckLiveLocation, HideLiveLocationMessage, LatestReadLiveLocationMessageTime, RestartToChangeLanguage,   DELIVERY_PAYMENT_METHOD,
        DELIVERY_SELECTED_CARD ,   RESERVATION_AUTHORISATION_HOLD,   RESERVATION_RIDE_STATUS_POPUP,
        ION_TADA_RECOMMENDATION_TOOLTIP_CLOSED_DATE, OPTIONAL_UPDATE_POPUP_IGNORE_TIME, LATEST_FETCH_COUPON_MILLISEC,
        SavedInsiderId, IMAGE_ROTATION_TOOLTIP_VISIBILITY,  LAST_MISSION_CHECK, UNREAD_MISSION_IDS,
        // The ride state the ride repository (RideRepositoryImpl2) keeps.
        RatingPending, LastRideCompletedAt, LastRideRequestId, TutorialShown, Language
    }

    /**
     * Both tokens go into one editor and one apply, so the keys read by accessToken and
     * refreshToken are replaced together.
     */
    fun saveToken(token: Token){
        with(preferences.edit()){
            putString("AccessToken", token.accessToken)
            putString("RefreshToken", token.refreshToken)
            apply()
        }
    }

    /**
     * Overwrites the profile keys and the consent flags from the user model in a single apply. The
     * email is trimmed and the gender is lowercased with the device's default locale before they
     * are stored.
     */
    fun saveUser(user: UserModel){

        with(preferences.edit()){
            putString("UUID", user.uuid)
            putString("Email", user.email?.trim())
            putString("Name", user.name.toString())
            putString("Phone",user.phone)
            putString("Gender", user.gender?.lowercase(Locale.getDefault()))
            putString("Birth", user.birth)
            putString("SavedInsiderId", user.insiderId)
            putBoolean("MvlAgreed", user.mvl_incentive_agreed)
            putBoolean("EmailVerified", user.email_verified)
            putBoolean("AdPush", user.pushAgreed)
            putBoolean("EmailNotiEnable", user.emailAgreed)
            putBoolean("CheckLiveLocation", user.allowLocationSharing)
            putBoolean("ReferralCodeBlock", user.referralCodeBlock)

            // When location sharing is allowed, HideLiveLocationMessage is also set to true. When
            // it is not allowed, that key keeps its earlier value and is never reset to false
            // here.
            if(user.allowLocationSharing){
                putBoolean("HideLiveLocationMessage", true)
            }
            apply()
        }
    }

    /**
     * Only the name key changes; every other profile key keeps its previous value.
     */
    fun saveUserInfo(user: UserInfoResponse){
        with(preferences.edit()){
            putString("Name", user.customerInfo.name)
            apply()
        }
    }


    /**
     * Unlike saveUser, this stores the gender as received, without lowercasing. Among the booleans
     * it writes only EmailVerified, leaving the consent flags, SavedInsiderId and
     * ReferralCodeBlock as they were.
     */
    fun saveSignUpUser(user: SignUpResponse){

        with(preferences.edit()){

            putString("UUID", user.user.uuid)
            putString("Email", user.user.email?.trim())
            putString("Name", user.customerInfo.name)
            putString("Phone",user.customerInfo.phone)
            putString("Gender", user.user.gender)
            putString("Birth", user.user.birth)
            putBoolean("EmailVerified", user.user.email_verified)
            apply()
        }
    }

    /**
     * Writes the same two keys as saveToken, filled from the model's snake_case fields, so each
     * method replaces the tokens the other wrote.
     */
    fun saveTokenModel(token: TokenModel){
        with(preferences.edit()){
            putString("AccessToken", token.access_token)
            putString("RefreshToken", token.refresh_token)
            apply()
        }
    }

    // Clears all preferences but restores the device-level settings afterwards
    fun clearKeepingDeviceSettings() {
        // Each value to keep is read before the clear, because reading it afterwards would only
        // return defaults. The booleans are read through getters with defaults, so the restore
        // stores them explicitly even if they were absent before. For example, a missing
        // HasNotChooseLanguage comes back as a stored true.
        val savedHasNotChooseLanguage = hasNotChooseLanguage
        val savedCheckSignUp = isCheckSignUp
        val savedCheckLogout = isCheckLogout
        val savedPhoneType = phoneType
        val savedForgeryUuid = forgeryUuid
        val savedCryptoLongRefreshToken = cryptoLongRefreshToken
        val savedInitializationVector = initializationVector
        val savedCheckAutoBiometricLogin = checkAutoBiometricLogin
        val savedLinkBiometricToUuid = linkBiometricToUuid
        val savedTooltipShownInSetting = isDefaultPmTooltipShownInSetting
        val savedTooltipShownInBooking = isDefaultPmTooltipShownInBooking
        val savedTooltipShownInSidebar = isDefaultPmTooltipShownInSidebar
        // The clear's apply empties the in-memory map at once, so the setters below write into the
        // emptied preferences in order and their values are not wiped.
        preferences.edit().clear().apply()
        hasNotChooseLanguage = savedHasNotChooseLanguage
        isCheckSignUp = savedCheckSignUp
        isCheckLogout = savedCheckLogout
        // phoneType is written back as PhoneType.fromName(...).value, so whatever fromName
        // returned for a missing name is now stored as a concrete value.
        phoneType = savedPhoneType
        forgeryUuid = savedForgeryUuid
        cryptoLongRefreshToken = savedCryptoLongRefreshToken
        initializationVector = savedInitializationVector
        checkAutoBiometricLogin = savedCheckAutoBiometricLogin
        linkBiometricToUuid = savedLinkBiometricToUuid
        isDefaultPmTooltipShownInSetting = savedTooltipShownInSetting
        isDefaultPmTooltipShownInBooking = savedTooltipShownInBooking
        isDefaultPmTooltipShownInSidebar = savedTooltipShownInSidebar
    }

    /**
     * Home and office each replace the single stored spot of that type. A favorite is appended to
     * the stored list without checking for an entry with the same id, so saving one twice keeps
     * two copies.
     */
    fun saveSpot(spot: SpotModel) {
        when(spot.type) {
            SpotType.HOME -> putParcelable(PreferenceKey.HomeSpot, spot)
            SpotType.OFFICE -> putParcelable(PreferenceKey.WorkSpot, spot)
            SpotType.FAVORITE -> {
                val spots = getFavoriteSpots().toMutableList()
                spots.add(spot)
                saveFavoriteSpots(spots)
            }
        }
    }

    /**
     * A favorite is found by locationInfo.id and replaced at the same index, which keeps the list
     * order. Home and office simply overwrite, as in saveSpot.
     */
    fun updateSpot(spot: SpotModel) {
        when(spot.type) {
            SpotType.HOME -> putParcelable(PreferenceKey.HomeSpot, spot)
            SpotType.OFFICE -> putParcelable(PreferenceKey.WorkSpot, spot)
            SpotType.FAVORITE -> {
                val spots = getFavoriteSpots().toMutableList()
                val originalSpot = spots.find { it.locationInfo.id == spot.locationInfo.id }
                val index = spots.indexOf(originalSpot)
                spots.removeAt(index)
                spots.add(index, spot)
                saveFavoriteSpots(spots)
            }
        }
    }

    /**
     * Home is checked before work, and a match on either returns without touching favorites.
     * Otherwise the first favorite with the id is removed. When no favorite matches, remove(null)
     * changes nothing and the same list is written back.
     */
    fun removeSpotById(id: String) {
        if(homeSpot?.locationInfo?.id == id) {
            clearHomeSpot()
            return
        } else if(workSpot?.locationInfo?.id == id) {
            clearWorkSpot()
            return
        }

        val spots = getFavoriteSpots().toMutableList()
        spots.remove(spots.find { it.locationInfo.id == id })
        saveFavoriteSpots(spots)
    }

    /**
     * Home comes first and office second, with empty entries typed "HOME" and "OFFICE" standing in
     * when those spots are unset. Each favorite follows in stored order, so with one favorite the
     * list has three elements.
     */
    val savedPlaces: List<SavedPlaceEntry?>
        get() {
            val homeSpot = homeSpot?.toSavedPlacesDataSourceModel() ?: SavedPlaceEntry(type = "HOME")
            val officeSpot = workSpot?.toSavedPlacesDataSourceModel() ?: SavedPlaceEntry(type = "OFFICE")
            return listOf(homeSpot, officeSpot) + getFavoriteSpots().map { it.toSavedPlacesDataSourceModel() }
        }

    val favoriteSpotModels: List<SavedPlaceEntry?>
        get() = getFavoriteSpots().map { it.toSavedPlacesDataSourceModel() }

    /**
     * Setting null clears the stored home spot, because toSpotModel is skipped and the homeSpot
     * setter writes null.
     */
    var homeSpotEntry: SavedPlaceEntry?
        get() = homeSpot?.toSavedPlacesDataSourceModel()
        set(value) {
            homeSpot = value?.toSpotModel()
        }

    var workSpotEntry: SavedPlaceEntry?
        get() = workSpot?.toSavedPlacesDataSourceModel()
        set(value) {
            workSpot = value?.toSpotModel()
        }

    /**
     * Gson needs a concrete class, so the getter first inspects the stored JSON. A "card" object
     * selects Card, otherwise an "abaAccount" object selects AbaPay, and anything else becomes
     * Others. The same string is then parsed again into the chosen class through getParcelable.
     */
    var defaultPaymentMethod: PaymentMethodModel?
        get() {
            val json = getString(PreferenceKey.DefaultPaymentMethod)
            return if(json != null) {
                val jsonObject = JSONObject(json)

                if(jsonObject.optJSONObject("card") != null) {
                    getParcelable(PreferenceKey.DefaultPaymentMethod, PaymentMethodModel.Card::class.java)
                } else if(jsonObject.optJSONObject("abaAccount") != null) {
                    getParcelable(PreferenceKey.DefaultPaymentMethod, PaymentMethodModel.AbaPay::class.java)
                } else {
                    getParcelable(PreferenceKey.DefaultPaymentMethod, PaymentMethodModel.Others::class.java)
                }
            } else null
        }
        set(value) = putParcelable(PreferenceKey.DefaultPaymentMethod, value)

    val defaultPaymentMethodData: PaymentMethodData?
        get() = defaultPaymentMethod?.toData()

    /**
     * Converts the data model with fromData and stores it through the defaultPaymentMethod setter,
     * so the next read applies the same JSON shape check.
     */
    fun setDefaultPaymentMethodData(paymentMethodDataSourceModel: PaymentMethodData) {
        defaultPaymentMethod = paymentMethodDataSourceModel.fromData()
    }

    /**
     * The getter's JVM name is changed because the getRecentlySelectedPlaces() function declared
     * below would otherwise clash with the generated property getter.
     */
    @get:JvmName("recentlySelectedPlacesValue")
    var recentlySelectedPlaces: List<SelectedPlace>
        get() {
            // Filtering happens at read time. It drops entries whose with is null, entries whose
            // locationInfo.placeType is 20, and home or office entries that no longer match the
            // current spot (see isSpotChanged). Hidden entries stay in storage until the next
            // write replaces the list.
            return getParcelable(PreferenceKey.RecentlySelectedPlaces, RecentSelectedPlaces::class.java)
                ?.places
                .orEmpty()
                .filter { it.with != null && it.locationInfo?.placeType != 20 && !isSpotChanged(it) }
                .map { it.getSelectedPlace() }
        }
        set(value) = putParcelable(PreferenceKey.RecentlySelectedPlaces, RecentSelectedPlaces(value.map { it.toParcel() }))

    /**
     * Stored as a wrapper object around the list. A missing key and a parse failure both read as
     * an empty list.
     */
    var reservationAuthorisationHold: List<ReservationAuthorisationHoldItem>
        get() {
            return getParcelable(PreferenceKey.RESERVATION_AUTHORISATION_HOLD, ReservationAuthorisationHoldList::class.java)
                ?.list
                .orEmpty()
        }
        set(value) = putParcelable(PreferenceKey.RESERVATION_AUTHORISATION_HOLD,
            ReservationAuthorisationHoldList(value))

    /**
     * Null when nothing is cached or the stored JSON cannot be parsed.
     */
    var productSearchResponse: ProductSearchResponse?
        get() {
            return getParcelable(PreferenceKey.CACHED_PRODUCTS, ProductSearchResponse::class.java)
        }
        set(value) = putParcelable(PreferenceKey.CACHED_PRODUCTS, value)

    /**
     * Each pair maps a ride id to a set of RideStatus values, and that set may be null. The list
     * is stored inside ReservationRideStatusPopupModel and reads as empty when absent.
     */
    var reservationRideStatusPopup: List<Pair<String, MutableSet<RideStatus>?>>
        get() {
            return getParcelable(PreferenceKey.RESERVATION_RIDE_STATUS_POPUP, ReservationRideStatusPopupModel::class.java)
                ?.rideList
                .orEmpty()
        }
        set(value) = putParcelable(PreferenceKey.RESERVATION_RIDE_STATUS_POPUP,
            ReservationRideStatusPopupModel(value))

    /**
     * Only the first pair with this ride id is returned; later duplicates are ignored.
     */
    fun getReservationRideStatusPopup(rideId: String): Pair<String, MutableSet<RideStatus>?>? {
        return reservationRideStatusPopup.firstOrNull { it.first == rideId }
    }

    /**
     * The status is removed from the ride's set and the list is written back. Then
     * removeReservationRideStatusPopup drops the ride's entry entirely, so after this call the
     * ride has no entry at all, whatever statuses it had left. The first step works only because
     * the freshly read set is mutable and the list is saved through the setter.
     */
    fun removeRideStatus(rideId: String, rideStatus: RideStatus) {
        val savedList = reservationRideStatusPopup.toMutableList()
        val ridePopup = savedList.firstOrNull { it.first == rideId }
        ridePopup?.second?.remove(rideStatus)
        reservationRideStatusPopup = savedList
        removeReservationRideStatusPopup(rideId)
    }

    /**
     * Removes only the first entry with this id. The list is written back even when nothing
     * matched.
     */
    fun removeReservationRideStatusPopup(rideId: String) {
        val savedList = reservationRideStatusPopup.toMutableList()
        val ridePopup = savedList.firstOrNull { it.first == rideId }
        if(ridePopup != null)
            savedList.remove(ridePopup)
        reservationRideStatusPopup = savedList
    }

    /**
     * Appends a new item with holdSuccessful set to false without checking for an existing entry,
     * so calling it twice for one ride stores two items.
     */
    fun addReservationAuthorisationHold(rideId: String){
        val savedList = reservationAuthorisationHold.toMutableList()
        savedList.add(ReservationAuthorisationHoldItem(rideId = rideId, holdSuccessful = false))
        reservationAuthorisationHold = savedList
    }

    /**
     * Removes only the first item with the ride id and writes the list back even when none
     * matched.
     */
    fun removeReservationAuthorisationHold(rideId: String){
        val savedList = reservationAuthorisationHold.toMutableList()
        var rideAuthorisationHold: ReservationAuthorisationHoldItem? = null
        for(rideAuth in savedList){
            if(rideId == rideAuth.rideId){
                rideAuthorisationHold = rideAuth
                break
            }
        }
        if(rideAuthorisationHold != null)
            savedList.remove(rideAuthorisationHold)
        reservationAuthorisationHold = savedList
    }

    /**
     * The matching item is changed inside the freshly read list, and the list is then written
     * back. Without that write the change would be lost, since every read builds a new list. Only
     * the first item with the id is marked.
     */
    fun markHoldSuccessful(rideId: String){
        val savedList = reservationAuthorisationHold.toMutableList()
        var rideAuthorisationHold: ReservationAuthorisationHoldItem? = null
        for(rideAuth in savedList){
            if(rideId == rideAuth.rideId){
                rideAuthorisationHold = rideAuth
                break
            }
        }
        rideAuthorisationHold?.holdSuccessful = true
        reservationAuthorisationHold = savedList
    }

    /**
     * Appends without checking ids; removeCard later drops every card that has the given id.
     */
    fun addCreditCard(card: CardModel) {
        val cards = creditCards.toMutableList()
        cards.add(card)
        creditCards = cards
    }

    /**
     * The filter keeps all other cards, so every duplicate of the id is removed. An unknown id
     * writes the list back unchanged.
     */
    fun removeCard(id: Int) {
        val cards = creditCards.filter { it.id != id }
        creditCards = cards
    }

    /**
     * Keeps at most ten recent places, newest first. If the new place is a home or office spot,
     * earlier entries of that same spot type are dropped first. For any other place that step
     * removes nothing: homeOfficeSpotState is then null, and a home or office type never equals
     * null.
     */
    fun saveRecentSelectedPlace(place: SelectedPlace) {
        val homeOfficeSpotState = (place as? SelectedPlace.WithSpot)?.spot?.type

        // The starting list is the getter's filtered result, so entries the getter hides are
        // removed from storage for good when this writes back.
        val allPlaces = recentlySelectedPlaces.filterNot { selectedPlace ->
            (selectedPlace as? SelectedPlace.WithSpot).let { it?.spot?.type in listOf(SpotType.HOME, SpotType.OFFICE) }
                && (selectedPlace as? SelectedPlace.WithSpot).let { it?.spot?.type } == homeOfficeSpotState
        }

        // Any entry with the same parcel locationInfo as the new place is then removed, so
        // choosing a place again moves it to the front rather than adding a copy. Example: with
        // [A, B, C] stored, selecting B gives [B, A, C].
        val places = allPlaces
            .asSequence()
            .filter { place.toParcel().locationInfo != it.toParcel().locationInfo }
            .toMutableList()

        places.add(0, place)
        // take(10) runs before distinct, so the result has at most ten entries, and fewer if
        // distinct removes equal ones.
        recentlySelectedPlaces = places.take(10).distinct()
    }

    /**
     * Empty string when never stored, as with phone, name and uuid.
     */
    val email: String
        get() = getStringOrDefault(PreferenceKey.Email, "")

    val phone: String
        get() = getStringOrDefault(PreferenceKey.Phone, "")

    val gender: String?
        get() = getString(PreferenceKey.Gender)

    /**
     * Parsed with Joda's DateTime.parse. A stored value that fails to parse is logged and read as
     * null instead of throwing.
     */
    val birthDate: DateTime?
        get() = getString(PreferenceKey.Birth)?.let {
            try {
                DateTime.parse(it)
            } catch (ex: Exception) {
                ex.logException()
                null
            }
        }

    /**
     * Records whether the one-time default write in the notificationSound getter has already run.
     */
    private var notificationSoundUpdated: Boolean
        get() = getBoolean(PreferenceKey.NotificationSoundUpdated, false)
        set(value) = putBoolean(PreferenceKey.NotificationSoundUpdated, value)

    var fcmToken: String?
        get() = getString(PreferenceKey.FcmToken)
        set(value) = putString(PreferenceKey.FcmToken, value)

    /**
     * The setter's JVM name is changed because the setHmsToken function below would otherwise
     * clash with it.
     */
    @set:JvmName("hmsTokenAssign")
    var hmsToken: String?
        get() = getString(PreferenceKey.HmsToken)
        set(value) = putString(PreferenceKey.HmsToken, value)

    var accessToken: String?
        get() = getString(PreferenceKey.AccessToken)
        set(value) = putString(PreferenceKey.AccessToken, value)

    var refreshToken: String?
        get() = getString(PreferenceKey.RefreshToken)
        set(value) = putString(PreferenceKey.RefreshToken, value)

    var forgeryUuid: String?
        get() = getString(PreferenceKey.ForgeryUuid)
        set(value) = putString(PreferenceKey.ForgeryUuid, value)

    /**
     * Both accessor JVM names are changed because getCryptoLongRefreshToken and
     * setCryptoLongRefreshToken are declared as functions below.
     */
    @get:JvmName("cryptoLongRefreshTokenValue")
    @set:JvmName("cryptoLongRefreshTokenAssign")
    var cryptoLongRefreshToken: String?
        get() = getString(PreferenceKey.CryptoLongRefreshToken)
        set(value) = putString(PreferenceKey.CryptoLongRefreshToken, value)

    @get:JvmName("initializationVectorValue")
    @set:JvmName("initializationVectorAssign")
    var initializationVector: String?
        get() = getString(PreferenceKey.InitializationVector)
        set(value) = putString(PreferenceKey.InitializationVector, value)

    /**
     * The setter's JVM name avoids a clash with the setCheckAutoBiometricLogin function below.
     */
    @set:JvmName("checkAutoBiometricLoginAssign")
    var checkAutoBiometricLogin: Boolean
        get() = getBoolean(PreferenceKey.CheckAutoBiometricLogin, false)
        set(value) = putBoolean(PreferenceKey.CheckAutoBiometricLogin, value)

    /**
     * Holds the epoch milliseconds of the last recommendation check, read through getNullableLong.
     * It is null when never set, and setting null removes the key.
     */
    @set:JvmName("checkRecommendBiometricAssign")
    var checkRecommendBiometric: Long?
        get() = getNullableLong(PreferenceKey.CheckRecommendBiometric)
        set(value) = putLong(PreferenceKey.CheckRecommendBiometric, value)

    // Due within 15 days (in milliseconds) of the last recommendation check
    val isRecommendBiometricDue: Boolean
        get() = checkRecommendBiometric?.let { checkRecommendBiometric -> (Date().time - checkRecommendBiometric) < 1296000000L } ?: false

    /**
     * Renamed accessors avoid clashes with getLinkBiometricToUuid and setLinkBiometricToUuid
     * below.
     */
    @get:JvmName("linkBiometricToUuidValue")
    @set:JvmName("linkBiometricToUuidAssign")
    var linkBiometricToUuid: String?
        get() = getString(PreferenceKey.LinkBiometricToUUID)
        set(value) = putString(PreferenceKey.LinkBiometricToUUID, value)

    /**
     * Stores the enum's value string and reads it back through PhoneType.fromName, which receives
     * null when nothing is stored.
     */
    var phoneType: PhoneType
        get() = PhoneType.fromName(getString(PreferenceKey.PhoneType))
        set(value) = putString(PreferenceKey.PhoneType, value.value)

    val name: String
        get() = getStringOrDefault(PreferenceKey.Name, "")

    /**
     * -1f when nothing is stored under Rate.
     */
    var rate: Float
        get() = getFloat(PreferenceKey.Rate, -1f)
        set(value) = putFloat(PreferenceKey.Rate, value)

    val isReferralCodeBlock: Boolean
        get() = getBoolean(PreferenceKey.ReferralCodeBlock, false)

    var chatUser: String
        get() = getStringOrDefault(PreferenceKey.ChatUser, "")
        set(value) = putString(PreferenceKey.ChatUser, value)

    /**
     * getNullableLong checks contains first, so a stored 0 and no value at all stay distinct.
     */
    var sendbirdLastMessageId: Long?
        get() = getNullableLong(PreferenceKey.SendbirdLastMessageId)
        set(value) = putLong(PreferenceKey.SendbirdLastMessageId, value)

    val uuid: String
        get() = getStringOrDefault(PreferenceKey.UUID, "")

    var latestConfirmedPickupArrivalId: String
        get() = getStringOrDefault(PreferenceKey.LatestConfirmedPickupArrivalId, "")
        set(value) = putString(PreferenceKey.LatestConfirmedPickupArrivalId, value)

    
    var latestConfirmedWayPointArrivedId: String
        get() = getStringOrDefault(PreferenceKey.LatestConfirmedWayPointArrivedId, "")
        set(value) = putString(PreferenceKey.LatestConfirmedWayPointArrivedId, value)

    /**
     * Stored inside CardListModel; a missing key or unparsable JSON reads as an empty list.
     */
    var creditCards: List<CardModel>
        get() = getParcelable(PreferenceKey.CreditCards, CardListModel::class.java)?.cards.orEmpty()
        set(value) = putParcelable(PreferenceKey.CreditCards, CardListModel(value))

    var isDefaultPmTooltipShownInSidebar: Boolean
        get() = getBoolean(PreferenceKey.IsDefaultPmTooltipShownInSidebar, false)
        set(value) = putBoolean(PreferenceKey.IsDefaultPmTooltipShownInSidebar, value)

    var isDefaultPmTooltipShownInSetting: Boolean
        get() = getBoolean(PreferenceKey.IsDefaultPmTooltipShownInSetting, false)
        set(value) = putBoolean(PreferenceKey.IsDefaultPmTooltipShownInSetting, value)

    var isDefaultPmTooltipShownInBooking: Boolean
        get() = getBoolean(PreferenceKey.IsDefaultPmTooltipShownInBooking, false)
        set(value) = putBoolean(PreferenceKey.IsDefaultPmTooltipShownInBooking,  value)

    /**
     * Only markAppRated sets this, and once it is true shouldShowRatingPrompt always returns
     * false.
     */
    private var isAppRated: Boolean
        get() = getBoolean(PreferenceKey.IsAppRated, false)
        set(value) = putBoolean(PreferenceKey.IsAppRated, value)

    /**
     * Reading this has a side effect. After the prompt was ignored, each read that does not show
     * it increments reviewCountSinceIgnore. Starting from 0 after markIgnoredBefore, ten reads
     * return false and raise the count to 10. The eleventh read sees 10 > 9 and returns true.
     * Later reads keep returning true without counting until markIgnoredBefore resets the count.
     */
    val shouldShowRatingPrompt: Boolean
        get() {
            var shouldShow = false
            if (!isAppRated) {
                if (!wasIgnoredBefore || reviewCountSinceIgnore > 9) {
                    shouldShow = true
                } else {
                    // ignored before: count this prompt instead of showing it
                    reviewCountSinceIgnore++
                }
            }
            return shouldShow
        }

    private var wasIgnoredBefore: Boolean
        get() = getBoolean(PreferenceKey.WasIngoredBefore, false)
        set(value) = putBoolean(PreferenceKey.WasIngoredBefore, value)


    /**
     * Defaults to 0 when absent and is written through putInteger.
     */
    private var reviewCountSinceIgnore: Int
        get() = getInt(PreferenceKey.ReviewCountSinceIgnore, 0)
        set(value) = putInteger(PreferenceKey.ReviewCountSinceIgnore, value)

    /**
     * Defaults to true until a value is stored; saveUser writes it from the user's push agreement.
     */
    var adPush: Boolean
        get() = getBoolean(PreferenceKey.AdPush, true)
        set(value) = putBoolean(PreferenceKey.AdPush, value)

    var emailNotiEnable: Boolean
        get() = getBoolean(PreferenceKey.EmailNotiEnable, true)
        set(value) = putBoolean(PreferenceKey.EmailNotiEnable, value)

    fun markAppRated() {
        isAppRated = true
    }

    /**
     * Restarts the ten-read countdown in shouldShowRatingPrompt from zero.
     */
    fun markIgnoredBefore() {
        reviewCountSinceIgnore = 0 // reset this
        wasIgnoredBefore = true
    }

    /**
     * On the first read, the getter overwrites any stored sound with NotificationSound.Default and
     * records that it did, so an earlier stored value is replaced once. After that it returns
     * fromInt of the stored int, and passes null when the key is absent.
     */
    var notificationSound: NotificationSound
        get() {
            if (notificationSoundUpdated.not()) {
                notificationSoundUpdated = true
                putInteger(PreferenceKey.NotificationSound, NotificationSound.Default.sound)
            }
            return NotificationSound.fromInt(getNullableInt(PreferenceKey.NotificationSound))
        }
        set(value) = putInteger(PreferenceKey.NotificationSound, value.sound)

    /**
     * Replaces the entire favorites list as one JSON entry.
     */
    fun saveFavoriteSpots(value: List<SpotModel>) {
        putParcelable(PreferenceKey.FavoriteSpots, FavoriteSpotsModel(value))
    }

    /**
     * Skips null entries and entries whose toSpotModel returns null. The result replaces all
     * favorites, while the home and work spots are left untouched.
     */
    fun saveSpotList(spotList: List<SavedPlaceEntry?>) {
        val spots: MutableList<SpotModel> = ArrayList<SpotModel>()
        for (savedPlaceEntity in spotList) {
            val newSpot = savedPlaceEntity?.toSpotModel()
            if (newSpot != null) {
                spots.add(newSpot)
            }
        }
        saveFavoriteSpots(spots)
    }

    /**
     * An empty list when the key is missing or its JSON cannot be parsed.
     */
    fun getFavoriteSpots(): List<SpotModel> =
        getParcelable(PreferenceKey.FavoriteSpots, FavoriteSpotsModel::class.java)?.spots.orEmpty()


    /**
     * Null when unset or when the stored JSON cannot be parsed.
     */
    fun getRegion(): RegionModel? {
        return getParcelable(PreferenceKey.Region, RegionModel::class.java)
    }

    fun setRegion(model: RegionModel?) {
        putParcelable(PreferenceKey.Region, model)
    }


    /**
     * Returns true for a home-typed recent place whose location id differs from the current home
     * spot's id, and likewise for office against the work spot. After the home spot is cleared its
     * id is null, so any home-typed recent place with an id counts as changed. Places of other
     * types never count.
     */
    private fun isSpotChanged(parcel: SelectedPlaceParcel): Boolean {
        val parcelId = parcel.spot?.locationInfo?.locationId
        val homeId = homeSpot?.locationInfo?.locationId
        val workId = workSpot?.locationInfo?.locationId
        return (parcel.spot?.type == SpotType.HOME && (parcelId != homeId))
            || (parcel.spot?.type == SpotType.OFFICE && (parcelId != workId))
    }


    /**
     * 0 when nothing has been stored yet.
     */
    fun getLatestFetchCouponMillisec(): Long
    {
        return getLong(PreferenceKey.LATEST_FETCH_COUPON_MILLISEC, 0)
    }

    fun setLatestFetchCouponMillisec(value: Long)
    {
        putLong(PreferenceKey.LATEST_FETCH_COUPON_MILLISEC, value)
    }


    // <editor-fold desc="Simple extension">
    val needsAuthentication: Boolean
        get() = isCheckSignUp.not() && isCheckLogout.not()

    // User Related Stuff
    var hasNotChooseLanguage: Boolean
        get() = getBoolean(PreferenceKey.HasNotChooseLanguage, true)
        set(value) = putBoolean(PreferenceKey.HasNotChooseLanguage, value)

    // Callers read these values under the names below.
    var isLanguageNotChosen: Boolean
        get() = hasNotChooseLanguage
        set(value) { hasNotChooseLanguage = value }

    /**
     * uuid2, phone2, email2 and name2 forward to the main properties and share their empty-string
     * defaults.
     */
    val uuid2: String
        get() = uuid

    val phone2: String
        get() = phone

    val email2: String
        get() = email

    val name2: String
        get() = name

    /**
     * Both accessor JVM names are changed because getSavedInsiderId and setSavedInsiderId are
     * declared as functions below.
     */
    @get:JvmName("savedInsiderIdValue")
    @set:JvmName("savedInsiderIdAssign")
    var savedInsiderId: String?
        get() = getString(PreferenceKey.SavedInsiderId)
        set(value) = putString(PreferenceKey.SavedInsiderId, value)

    /**
     * Written only by saveUser and saveSignUpUser; false when absent.
     */
    val isEmailVerified: Boolean
        get() = getBoolean(PreferenceKey.EmailVerified, false)

    /**
     * The setter's JVM name avoids a clash with the setFavoritesCall function below.
     */
    @set:JvmName("favoritesCallAssign")
    var favoritesCall: Boolean
        get() = getBoolean(PreferenceKey.FavoritesCall, false)
        set(value) = putBoolean(PreferenceKey.FavoritesCall, value)


    var isMvlAgreed: Boolean
        get() = getBoolean(PreferenceKey.MvlAgreed, false)
        set(value) = putBoolean(PreferenceKey.MvlAgreed, value)

    /**
     * Together with isCheckLogout this drives needsAuthentication, which is true only when both
     * are false. Both flags survive clearKeepingDeviceSettings.
     */
    var isCheckSignUp: Boolean
        get() = getBoolean(PreferenceKey.CheckSignUP, false)
        set(value) = putBoolean(PreferenceKey.CheckSignUP, value)

    var isCheckLogout: Boolean
        get() = getBoolean(PreferenceKey.CheckLogout, false)
        set(value) = putBoolean(PreferenceKey.CheckLogout, value)

    var googleIdentifier: IdentifierModel?
        get() = getParcelable(PreferenceKey.GoogleIdentifier, IdentifierModel::class.java)
        set(value) = putParcelable(PreferenceKey.GoogleIdentifier, value)

    /**
     * Stores the model as JSON under BANK_INFO; passing null removes the key.
     */
    fun saveBankInfo(model: BankInfoModel?) {
        putParcelable(PreferenceKey.BANK_INFO, model)
    }

    /**
     * Setting null removes the key; setOngoingRideId writes through this property.
     */
    var currentRideId: String?
        get() = getString(PreferenceKey.CurrentRideId)
        set(value) = putString(PreferenceKey.CurrentRideId, value)

    var lastCancelledRideId: String?
        get() = getString(PreferenceKey.LastCancelledRideId)
        set(value) = putString(PreferenceKey.LastCancelledRideId, value)

    /**
     * 0 when never stored.
     */
    var lastMissionCheck: Long
        get() = getLong(PreferenceKey.LAST_MISSION_CHECK, 0L)
        set(value) { putLong(PreferenceKey.LAST_MISSION_CHECK, value) }

    var latestReceiptEmail: String?
        get() = getString(PreferenceKey.LatestReceiptEmail)
        set(value) = putString(PreferenceKey.LatestReceiptEmail, value)

    var isUpdateRequired: Boolean
        get() = getBoolean(PreferenceKey.UpdateRequired, false)
        set(value) = putBoolean(PreferenceKey.UpdateRequired, value)

    var isTripStarted: Boolean
        get() = getBoolean(PreferenceKey.TripStarted, false)
        set(value) = putBoolean(PreferenceKey.TripStarted, value)

    /**
     * Read back by isRideFinishedRide further down; passing null is not possible, so this always
     * stores a value.
     */
    fun setRideFinishedRide(value: Boolean) {
        putBoolean(PreferenceKey.RideFinishedRide, value)
    }

     var latestDriverLocation: LatestDriverLocationModel?
        get() = getParcelable(PreferenceKey.LatestDriverLocationModel, LatestDriverLocationModel::class.java)
        set(value) = putParcelable(PreferenceKey.LatestDriverLocationModel, value)

    var isCheckLiveLocation: Boolean
        get() = getBoolean(PreferenceKey.CheckLiveLocation, false)
        set(value) = putBoolean(PreferenceKey.CheckLiveLocation, value)


    var isHideLiveLocationMessage: Boolean
        get() = getBoolean(PreferenceKey.HideLiveLocationMessage, false)
        set(value) = putBoolean(PreferenceKey.HideLiveLocationMessage, value)

    /**
     * Stored as epoch milliseconds. An absent key reads as null, and setting null removes the key.
     * If building the DateTime throws, the getter returns null.
     */
    var latestReadLiveLocationMessageTime: DateTime?
        get() = getNullableLong(PreferenceKey.LatestReadLiveLocationMessageTime)?.let {
            try {
                DateTime(it)
            } catch (e: Exception) {
                null
            }
        }
        set(value) = putLong(PreferenceKey.LatestReadLiveLocationMessageTime, value?.millis)

    /**
     * Uses the same epoch-millisecond storage as latestReadLiveLocationMessageTime, but with
     * java.util.Date.
     */
    var optionalUpdatePopupIgnoreTime: Date?
        get() = getNullableLong(PreferenceKey.OPTIONAL_UPDATE_POPUP_IGNORE_TIME)?.let {
            try {
                Date(it)
            } catch (e: Exception) {
                null
            }
        }
        set(value) = putLong(PreferenceKey.OPTIONAL_UPDATE_POPUP_IGNORE_TIME, value?.time)


    /**
     * The setter's JVM name avoids a clash with the setImageRotationTooltipVisibility function
     * below.
     */
    @set:JvmName("imageRotationTooltipVisibilityAssign")
    var isImageRotationTooltipVisibility: Boolean
        get() = getBoolean(PreferenceKey.IMAGE_ROTATION_TOOLTIP_VISIBILITY, false)
        set(value) = putBoolean(PreferenceKey.IMAGE_ROTATION_TOOLTIP_VISIBILITY, value)

    /**
     * Stored inside PreferenceReferralRegistrantTimeList; reads as an empty list when absent or
     * unparsable.
     */
    var referralRegistrantTime: List<PreferenceReferralRegistrantTime>
        get() = getParcelable(PreferenceKey.ReferralRegistrantTime, PreferenceReferralRegistrantTimeList::class.java)?.list.orEmpty()
        set(value) = putParcelable(PreferenceKey.ReferralRegistrantTime, PreferenceReferralRegistrantTimeList(value))


    /**
     * The setter's JVM name avoids a clash with the setRestartToChangeLanguage function below.
     */
    @set:JvmName("restartToChangeLanguageOf")
    var restartToChangeLanguage: String?
        get() = getString(PreferenceKey.RestartToChangeLanguage)
        set(value) = putString(PreferenceKey.RestartToChangeLanguage, value)

    /**
     * Both accessor JVM names are changed because getHomeSpot and setHomeSpot are declared as
     * functions below with matching signatures. Kotlin callers still use homeSpot.
     */
    @get:JvmName("homeSpotValue")
    @set:JvmName("homeSpotAssign")
    var homeSpot: SpotModel?
        get() = getParcelable(PreferenceKey.HomeSpot, SpotModel::class.java)
        set(value) = putParcelable(PreferenceKey.HomeSpot, value)

    /**
     * Renamed for the same reason as homeSpot, to avoid clashing with getWorkSpot and setWorkSpot
     * below.
     */
    @get:JvmName("workSpotValue")
    @set:JvmName("workSpotAssign")
    var workSpot: SpotModel?
        get() = getParcelable(PreferenceKey.WorkSpot, SpotModel::class.java)
        set(value) = putParcelable(PreferenceKey.WorkSpot, value)

    /**
     * Removes the HomeSpot key. putParcelable writes a null string, and SharedPreferences treats a
     * null string as a removal.
     */
    private fun clearHomeSpot() {
        putParcelable<SpotModel>(PreferenceKey.HomeSpot, null)
    }

    private fun clearWorkSpot() {
        putParcelable<SpotModel>(PreferenceKey.WorkSpot, null)
    }

    // User Related Stuff Done
// </editor-fold>

    // <editor-fold desc="Core properties">
    private fun getInt(key: PreferenceKey, defaultValue: Int) = preferences.getInt(key.name, defaultValue)

    /**
     * keySuffix is appended to the enum name so that one PreferenceKey could address several
     * entries; every call in this class uses the empty default.
     */
    private fun getLong(key: PreferenceKey, defaultValue: Long, keySuffix: String = "") = preferences.getLong(key.name + keySuffix, defaultValue)

    /**
     * Returns null only when the key is absent. The -1 default is not reached for a stored Long,
     * because contains was checked first.
     */
    private fun getNullableLong(key: PreferenceKey, keySuffix: String = ""): Long? = if(preferences.contains(key.name + keySuffix)) preferences.getLong(key.name + keySuffix, -1L) else null

    /**
     * A null value removes the key, so the nullable setters clear their entry instead of storing a
     * placeholder number.
     */
    private fun putLong(key: PreferenceKey, value: Long?, keySuffix: String = "") = with(preferences.edit()) {
        value?.let { putLong(key.name + keySuffix, it) ?: remove(key.name + keySuffix) } ?: remove(key.name + keySuffix)
        apply()
    }

    /**
     * Same contains check as getNullableLong, for Int values.
     */
    private fun getNullableInt(key: PreferenceKey): Int? = if(preferences.contains(key.name)) preferences.getInt(key.name, -1) else null

    /**
     * Null removes the key, as in putLong.
     */
    private fun putInteger(key: PreferenceKey, value: Int?) = with(preferences.edit()) {
        value?.let { putInt(key.name, it) ?: remove(key.name) } ?: remove(key.name)
        apply()
    }

    private fun getBoolean(key: PreferenceKey, defaultValue: Boolean) = preferences.getBoolean(key.name, defaultValue)

    private fun getFloat(key: PreferenceKey, defaultValue: Float) = preferences.getFloat(key.name, defaultValue)

    /**
     * Null removes the key instead of storing false.
     */
    private fun putBoolean(key: PreferenceKey, value: Boolean?) = with(preferences.edit()) {
        value?.let { putBoolean(key.name, it) ?: remove(key.name) } ?: remove(key.name)
        apply()
    }

    private fun putFloat(key: PreferenceKey, value: Float) {
        preferences.edit().apply {
            putFloat(key.name, value)
            apply()
        }
    }

    /**
     * Null when the key is absent.
     */
    private fun getString(key: PreferenceKey) = preferences.getString(key.name, null)

    /**
     * Returns defValue when the key is absent.
     */
    private fun getStringOrDefault(key: PreferenceKey, defValue: String) = preferences.getString(key.name, defValue) ?: defValue

    /**
     * A null value removes the key, which is how putParcelable and the nullable string setters
     * clear an entry.
     */
    private fun putString(key: PreferenceKey, value: String?) {
        preferences.edit().apply {
            putString(key.name, value)
            apply()
        }
    }

    /**
     * Returns null when the key is absent or Gson cannot parse the stored string. The failure is
     * logged, not thrown, so callers fall back to empty lists or nulls when the data is corrupt.
     */
    private inline fun <T> getParcelable(key: PreferenceKey, typeOfT:  Class<T>): T? {
        val json = getString(key) ?: return null
        return try {
            gson.fromJson(json, typeOfT)
        } catch (e: Exception) {
            logThrowable(e, null)
            null
        }
    }

    /**
     * If serialization throws, the error is logged and nothing is written, so the previous value
     * stays. A null value clears the key through putString.
     */
    private fun <T: Parcelable> putParcelable(key: PreferenceKey, value: T?) {
        if(value != null) {
            try {
                putString(key, gson.toJson(value))
            } catch (e: Exception) {
                logThrowable(e, null)
            }
        } else {
            putString(key, null)
        }
    }

    // The stored session under the names the login screens read. signedInUser is the
    // uuid of the rider whose profile was saved, null before one is; savedRefreshToken is the
    // refresh token kept encrypted for biometric login.
    val signedInUser: String?
        get() = uuid.ifBlank { null }

    /**
     * Forwards to getRegion, so it is null when unset or unparsable.
     */
    val regionModel: RegionModel?
        get() = getRegion()

    /**
     * The same stored string as cryptoLongRefreshToken, read under the name the login screens use.
     */
    val savedRefreshToken: String?
        get() = cryptoLongRefreshToken

    // The stored values in the forms their readers call them by (accessor calls of the
    // properties above, and properties of the region and favourite spots getters).
    val region: RegionModel?
        @JvmName("regionOf") get() = getRegion()

    /**
     * The getter's JVM name is changed, as for region, because getFavoriteSpots() above is a
     * function with the same signature.
     */
    val favoriteSpots: List<SpotModel>
        @JvmName("favoriteSpotsOf") get() = getFavoriteSpots()

    /**
     * Renamed because the notificationSound property already generates getNotificationSound.
     * Calling it can also trigger that property's one-time default write.
     */
    @JvmName("notificationSoundOf")
    fun getNotificationSound(): NotificationSound = notificationSound

    /**
     * The JVM name avoids a clash with getEmail2, the getter generated for email2.
     */
    @JvmName("emailOf")
    fun getEmail2(): String = email

    /**
     * The JVM name avoids a clash with the phone property's generated getter.
     */
    @JvmName("phoneOf")
    fun getPhone(): String = phone

    /**
     * The JVM name avoids a clash with the name property's generated getter.
     */
    @JvmName("nameOf")
    fun getName(): String = name

    @JvmName("genderOf")
    fun getGender2(): String? = gender

    /**
     * The JVM name avoids a clash with the birthDate property's generated getter.
     */
    @JvmName("birthDateOf")
    fun getBirthDate(): DateTime? = birthDate

    /**
     * The JVM name avoids a clash with getUuid2, the getter generated for uuid2.
     */
    @JvmName("uuidOf")
    fun getUuid2(): String = uuid

    /**
     * The JVM names of this function and the next two avoid clashes with the generated accessors
     * of googleIdentifier, accessToken and fcmToken.
     */
    @JvmName("googleIdentifierOf")
    fun getGoogleIdentifier(): IdentifierModel? = googleIdentifier

    @JvmName("accessTokenOf")
    fun getAccessToken(): String? = accessToken

    @JvmName("fcmTokenOf")
    fun setFcmToken(token: String?) {
        fcmToken = token
    }

    // The signed-in rider's id and the ongoing ride, in the call form the ride data source
    // uses.
    fun getUserId(): String = uuid

    /**
     * Passing null removes CurrentRideId.
     */
    fun setOngoingRideId(rideId: String?) {
        currentRideId = rideId
    }

    /**
     * False when RideFinishedRide has never been stored.
     */
    fun isRideFinishedRide(): Boolean = getBoolean(PreferenceKey.RideFinishedRide, false)

    // The ride state the ride repository (RideRepositoryImpl2) reads and writes.
    fun setRatingPending(pending: Boolean) = putBoolean(PreferenceKey.RatingPending, pending)

    /**
     * Stored as epoch milliseconds. Passing null removes the key, which makes isFirstRide return
     * true again.
     */
    fun setLastRideCompletedAt(time: DateTime?) = putLong(PreferenceKey.LastRideCompletedAt, time?.millis)

    fun getLastRideCompletedAt(): DateTime? = getNullableLong(PreferenceKey.LastRideCompletedAt)?.let { DateTime(it) }

    /**
     * Passing null removes the key, so getLastRideRequestId then returns null.
     */
    fun setLastRideRequestId(id: Long?) = putLong(PreferenceKey.LastRideRequestId, id)

    fun getLastRideRequestId(): Long? = getNullableLong(PreferenceKey.LastRideRequestId)

    /** No ride has been completed on this device yet. */
    fun isFirstRide(): Boolean = getLastRideCompletedAt() == null

    /**
     * False while TutorialShown is absent.
     */
    fun isTutorialShown(): Boolean = getBoolean(PreferenceKey.TutorialShown, false)

    /**
     * Null when nothing is stored under Language.
     */
    fun getLanguage(): String? = getString(PreferenceKey.Language)

    // The notification agreements in the call form the notification settings read.
    fun isEmailNotiEnable(): Boolean = emailNotiEnable

    /**
     * Both this and isEmailNotiEnable default to true while their keys are absent.
     */
    fun isAdPush(): Boolean = adPush

    // The reservation status popups in the call form the popup use cases use: the ride's
    // entry, and a confirmed status taken off it.
    fun findRideStatusItem(rideId: String): Pair<String, MutableSet<RideStatus>?>? =
        getReservationRideStatusPopup(rideId)

    /**
     * Forwards to removeRideStatus, which also drops the ride's whole entry after removing the
     * status.
     */
    fun updateRideStatus(rideId: String, rideStatus: RideStatus) {
        removeRideStatus(rideId, rideStatus)
    }

    /** Records the language to restart in, in the call form the settings screen uses. */
    fun setRestartToChangeLanguage(language: String?) {
        restartToChangeLanguage = language
    }

    // These preferences in the getter and setter call form their Kotlin callers use.
    fun getCryptoLongRefreshToken(): String? = cryptoLongRefreshToken

    /**
     * These getter and setter functions are what force the JvmName annotations on the matching
     * properties above.
     */
    fun setCryptoLongRefreshToken(value: String?) {
        cryptoLongRefreshToken = value
    }

    /**
     * Returns the same parsed SpotModel as the homeSpot property, or null when it is unset or
     * unparsable.
     */
    fun getHomeSpot(): SpotModel? = homeSpot

    fun setHomeSpot(value: SpotModel?) {
        homeSpot = value
    }

    fun getWorkSpot(): SpotModel? = workSpot

    fun setWorkSpot(value: SpotModel?) {
        workSpot = value
    }

    fun getInitializationVector(): String? = initializationVector

    fun setInitializationVector(value: String?) {
        initializationVector = value
    }

    fun getLinkBiometricToUuid(): String? = linkBiometricToUuid

    fun setLinkBiometricToUuid(value: String?) {
        linkBiometricToUuid = value
    }

    fun getSavedInsiderId(): String? = savedInsiderId

    fun setSavedInsiderId(value: String?) {
        savedInsiderId = value
    }

    /**
     * Returns the filtered list, without entries whose home or office spot has changed.
     */
    fun getRecentlySelectedPlaces(): List<SelectedPlace> = recentlySelectedPlaces

    fun setCheckAutoBiometricLogin(value: Boolean) {
        checkAutoBiometricLogin = value
    }

    fun setCheckRecommendBiometric(value: Long?) {
        checkRecommendBiometric = value
    }

    fun setFavoritesCall(value: Boolean) {
        favoritesCall = value
    }

    fun setHmsToken(value: String?) {
        hmsToken = value
    }

    fun setImageRotationTooltipVisibility(value: Boolean) {
        isImageRotationTooltipVisibility = value
    }

    // More preferences under the names their callers read them by.
    fun getCachedProducts(): ProductSearchResponse? = productSearchResponse

    /**
     * getUuidString and getPhoneNumber forward to uuid and phone, so both return an empty string
     * when unset.
     */
    fun getUuidString(): String = uuid

    fun getPhoneNumber(): String = phone

    /**
     * The getter's JVM name avoids a clash with the getUserName function below.
     */
    @get:JvmName("userNameOf")
    val userName: String
        get() = name

    fun getUserName(): String = name

    fun isFavoritesCall(): Boolean = favoritesCall

    /**
     * This and isPushNotificationEnabled return the same values as isEmailNotiEnable and isAdPush,
     * defaulting to true.
     */
    fun isEmailNotificationEnabled(): Boolean = emailNotiEnable

    fun isPushNotificationEnabled(): Boolean = adPush

    /**
     * Forwards to isImageRotationTooltipVisibility, which is false when never stored.
     */
    fun isImageRotationTooltipVisible(): Boolean = isImageRotationTooltipVisibility
}
