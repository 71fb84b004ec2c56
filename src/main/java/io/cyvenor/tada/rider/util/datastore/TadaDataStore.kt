/*
 * Keeps small app preferences in a Preferences DataStore reached through context.dataStore: the
 * last booking, a promotion timestamp, booking tooltip flags, and per-user email-verification skip
 * times. Getters take the first value of the data flow and return null or a default when a key is
 * missing. Setters run inside edit, so read-modify-write updates to the tooltip set and the
 * per-user map happen in one transaction.
 */
package io.cyvenor.tada.rider.util.datastore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import payment.json.decodeFromUrl
import extensions.toJsonString
import io.cyvenor.tada.rider.view.booking.BookingInfo
import io.cyvenor.tada.rider.view.order.PaymentMethod
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import storage.PaymentMethodAdapter
import payment.json.datastore as dataStore
import storage.toJson

class TadaDataStore(
    private val context: Context,
    private val gson: Gson,
) {

    /**
     * The string values are the stored key names, so renaming one leaves data saved under the old
     * name unread.
     */
    companion object {
        val skippedEmailVerificationAtKey = stringPreferencesKey("SKIPPED_EMAIL_VERIFICATION_AT")
        val lastPromotionEventUpdatedAtKey = longPreferencesKey("LAST_PROMOTION_EVENT_UPDATED_AT")
        val shownBookingTooltipSetKey = stringSetPreferencesKey("CHECK_SHOWN_BOOKING_TOOLTIP_SET")
        val skipShowBookingTooltipKey = booleanPreferencesKey("SKIP_SHOW_BOOKING_TOOLTIP")
        val lastBookingInfoKey = stringPreferencesKey("LAST_BOOKING_INFO")
    }

    /**
     * PaymentMethod needs its own adapter, so this instance handles BookingInfo both ways; the
     * injected gson is not used for it.
     */
    private val lastBookingGson = GsonBuilder()
        .registerTypeAdapter(PaymentMethod::class.java, PaymentMethodAdapter())
        .create()

    /**
     * The stored string goes through decodeFromUrl before parsing; a missing key gives null
     * without parsing.
     */
    suspend fun getLastBookingInfo(): BookingInfo? {
        return context.dataStore.data.map { it[lastBookingInfoKey] }.first()
            ?.let { lastBookingGson.fromJson(it.decodeFromUrl(), BookingInfo::class.java) }
    }

    suspend fun getLastPromotionEventUpdatedAt(): Long? {
        return context.dataStore.data.map { it[lastPromotionEventUpdatedAtKey] }.first()
    }

    suspend fun getShownBookingTooltipSet(): Set<String> {
        // A missing key gives an empty set instead of null.
        return context.dataStore.data.map { it[shownBookingTooltipSetKey] }.firstOrNull() ?: emptySet()
    }

    suspend fun getSkippedEmailVerificationAt(userUuid: String?): Long? {
        if (userUuid.isNullOrBlank()) return null
        // The key holds one JSON object for all users, mapping each user UUID to epoch
        // milliseconds.
        val json = context.dataStore.data.map { it[skippedEmailVerificationAtKey] }.first() ?: return null
        val map: Map<String, Long> = Gson().fromJson(json, object : TypeToken<Map<String, Long>>() {}.type)
        return map[userUuid]
    }

    suspend fun saveBookingInfo(bookingInfo: BookingInfo) {
        context.dataStore.edit {
            it[lastBookingInfoKey] = bookingInfo.toJson(lastBookingGson)
        }
    }

    suspend fun saveLastPromotionEventUpdatedAt(value: Long) {
        context.dataStore.edit {
            it[lastPromotionEventUpdatedAtKey] = value
        }
    }

    /**
     * 이메일 인증 건너뜬 시간 저장 (유저별)
     * @param userUuid null 또는 공백 문자열이면 저장하지 않음
     */
    suspend fun saveSkippedEmailVerificationAt(userUuid: String?, value: Date) {
        if (userUuid.isNullOrBlank()) return
        // Reading and writing the map in the same edit keeps entries for other users from being
        // lost to a concurrent write.
        context.dataStore.edit { prefs ->
            val map = prefs[skippedEmailVerificationAtKey]
                ?.let { Gson().fromJson<Map<String, Long>>(it, object : TypeToken<Map<String, Long>>() {}.type) }
                ?.toMutableMap()
                ?: mutableMapOf()
            // For example, with {"a":100}, saving for "b" at 200 ms gives {"a":100,"b":200};
            // saving again for "a" overwrites its value.
            map[userUuid] = value.time
            prefs[skippedEmailVerificationAtKey] = map.toJsonString()
        }
    }

    suspend fun addShownBookingTooltip(id: String) {
        context.dataStore.edit {
            val set = it[shownBookingTooltipSetKey] ?: emptySet()
            // Adding an id that is already present leaves the set unchanged.
            it[shownBookingTooltipSetKey] = set.toMutableSet().apply { add(id) }
        }
    }

    suspend fun setSkipShowBookingTooltip() {
        context.dataStore.edit {
            it[skipShowBookingTooltipKey] = true
        }
    }

    suspend fun shouldSkipBookingTooltip(): Boolean {
        // A missing key counts as false.
        return context.dataStore.data.map { it[skipShowBookingTooltipKey] }.first() == true
    }

    /**
     * 해당 유저의 이메일 인증 건너뜬 시간만 삭제.
     * 다른 유저 값은 유지.
     * @param userUuid null 또는 공백 문자열이면 삭제하지 않음
     */
    suspend fun clearSkippedEmailVerificationAtByUuid(userUuid: String?) {
        if (userUuid.isNullOrBlank()) return
        context.dataStore.edit { prefs ->
            val map = prefs[skippedEmailVerificationAtKey]
                ?.let { Gson().fromJson<Map<String, Long>>(it, object : TypeToken<Map<String, Long>>() {}.type) }
                ?.toMutableMap()
                ?: return@edit
            // An absent UUID leaves the map unchanged, but it is still written back.
            map.remove(userUuid)
            prefs[skippedEmailVerificationAtKey] = map.toJsonString()
        }
    }
}
