/*
 * Keeps a few rider preferences in a Jetpack DataStore reached through context.datastore: a
 * booking-tooltip skip flag, the uuids whose booking tooltip was shown, a promotion timestamp, the
 * last booking, and per-uuid email-verification skip times. Readers take the first emission of the
 * data flow, so each returns one snapshot and does not keep watching for changes. Writers go
 * through edit, which applies each change as one transaction. The skip-time map and the last
 * booking are stored as encoded strings and passed through decodeFromUrl before Gson parses them.
 */
package io.cyvenor.tada.rider.datastore.datastore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.booking.BookingInfo
import payment.json.datastore
import payment.json.decodeFromUrl
import payment.json.encodeUrlSafeJson
import payment.json.mapToJson
import payment.json.PaymentMethodJsonAdapter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import java.util.Date

class TadaDataStore(
    private val context: Context,
    private val gson: Gson
) {
    /**
     * Registers PaymentMethodJsonAdapter for PaymentMethodModel, and both saving and reading the
     * last booking use this instance so the two sides match.
     */
    private val lastBookingGson = GsonBuilder()
        .registerTypeAdapter(PaymentMethodModel::class.java, PaymentMethodJsonAdapter())
        .create()

    /**
     * These strings are the stored preference names, so renaming one leaves values saved under the
     * old name unread.
     */
    companion object {
        val skippedEmailVerificationAtKey = stringPreferencesKey("SKIPPED_EMAIL_VERIFICATION_AT")
        val lastPromotionEventUpdatedAtKey = longPreferencesKey("LAST_PROMOTION_EVENT_UPDATED_AT")
        val checkShownBookingTooltipSetKey = stringSetPreferencesKey("CHECK_SHOWN_BOOKING_TOOLTIP_SET")
        val skipShowBookingTooltipKey = booleanPreferencesKey("SKIP_SHOW_BOOKING_TOOLTIP")
        val lastBookingInfoKey = stringPreferencesKey("LAST_BOOKING_INFO")
    }

    suspend fun readBookingTooltipSkipped(): Boolean {
        val data = context.datastore.data
        val result = data.map { it[skipShowBookingTooltipKey] }.first()
        // A flag that was never set reads as null, and the comparison turns that into false.
        return result == true
    }

    suspend fun clearSkippedEmailVerificationAtByUuid(uuid: String?) {
        if (uuid.isNullOrBlank()) return
        val datastore = context.datastore
        datastore.edit { prefs ->
            // The stored value is an encoded JSON map of uuid to epoch millis
            val json = prefs[skippedEmailVerificationAtKey]?.let { it.decodeFromUrl() }
                ?: return@edit
            val parsed: Map<String, Long> =
                Gson().fromJson(json, object : TypeToken<Map<String, Long>>() {}.type)
            val map = parsed.toMutableMap()
            // Removing a uuid absent from the map still writes the same map back. For example,
            // {"a":1,"b":2} with uuid "a" is written as {"b":2}.
            map.remove(uuid)
            prefs[skippedEmailVerificationAtKey] = map mapToJson gson
        }
    }

    suspend fun getLastBookingInfo(): BookingInfo? {
        val data = context.datastore.data
        val bookingInfoJson =
            data.map { it[lastBookingInfoKey] }.first() ?: return null
        return lastBookingGson.fromJson(
            bookingInfoJson.decodeFromUrl(),
            BookingInfo::class.java
        )
    }

    /**
     * Despite the name, this reads the value once and returns null if it was never saved.
     */
    suspend fun observeLastPromotionUpdatedAt(): Long? {
        val data = context.datastore.data
        return data.map { preferences ->
            preferences[lastPromotionEventUpdatedAtKey]
        }.first()
    }

    suspend fun getCheckShownBookingTooltipSet(): Set<String> {
        val data = context.datastore.data
        val result = data.map { preferences ->
            preferences[checkShownBookingTooltipSetKey]
        }.firstOrNull()
        // A missing key yields an empty set.
        return result ?: setOf()
    }

    /**
     * Returns null for a blank uuid, when no map is stored, or when the uuid is not in it.
     */
    suspend fun getSkippedEmailVerificationAt(uuid: String?): Long? {
        if (uuid.isNullOrBlank()) return null
        val data = context.datastore.data
        val result = data.map { preferences ->
            preferences[skippedEmailVerificationAtKey]
        }.first()
        val json = result?.let { it.decodeFromUrl() }
        val map: Map<String, Long>? = json?.let {
            val parsed: Map<String, Long> =
                Gson().fromJson(it, object : TypeToken<Map<String, Long>>() {}.type)
            parsed
        }
        return map?.get(uuid)
    }

    suspend fun saveLastBookingInfo(bookingInfo: BookingInfo) {
         val datastore = context.datastore
         datastore.edit { prefs ->
            val bookingJson = encodeUrlSafeJson(bookingInfo, lastBookingGson)
            prefs[lastBookingInfoKey] = bookingJson
        }
    }

    suspend fun saveLastPromotionUpdatedAt(updatedAt: Long) {
         val datastore = context.datastore
         datastore.edit { prefs ->
            prefs[lastPromotionEventUpdatedAtKey] = updatedAt
        }
    }

    suspend fun saveSkippedEmailVerificationAt(uuid: String?, date: Date) {
        if (uuid.isNullOrBlank()) return
        val datastore = context.datastore
        // The read-modify-write happens inside edit, so entries for other uuids are kept and a
        // repeated uuid has its time replaced. For example, stored {"a":100} plus uuid "b" at 200
        // becomes {"a":100,"b":200}.
        datastore.edit { prefs ->
            val json = prefs[skippedEmailVerificationAtKey]?.let { it.decodeFromUrl() }
            val map = json?.let {
                val parsed: Map<String, Long> =
                    Gson().fromJson(it, object : TypeToken<Map<String, Long>>() {}.type)
                parsed
            }?.toMutableMap() ?: mutableMapOf<String, Long>()
            map[uuid] = date.time
            prefs[skippedEmailVerificationAtKey] = map mapToJson gson
        }
    }

    suspend fun addCheckShownBookingTooltip(uuid: String) {
        val datastore = context.datastore
        datastore.edit { prefs ->
            val checkShownBookingTooltipId = prefs[checkShownBookingTooltipSetKey]
            prefs[checkShownBookingTooltipSetKey] =
                (checkShownBookingTooltipId ?: setOf()).plus(uuid)
        }
    }

    /**
     * Only ever writes true; no method here sets the flag back to false.
     */
    suspend fun setSkipShowBookingTooltip() {
        val datastore = context.datastore
        datastore.edit { prefs ->
            prefs[skipShowBookingTooltipKey] = true
        }
    }
}
