/*
 * Provides the app's preferences DataStore and helpers that turn maps or objects into JSON, either
 * plain or URL-encoded after percent and plus signs are swapped for text markers.
 */
package payment.json

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import java.net.URLEncoder

val Context.datastore: DataStore<Preferences> by preferencesDataStore(
    name = "DATASTORE_TADA"
)

infix fun Map<out Any?, Any?>.mapToJson(gson: Gson): String = encodeUrlSafeJson(this, gson)

/**
 * The markers are swapped in before URLEncoder runs so that decodeFromUrl can put back the literal
 * % and + after URLDecoder; for example, 1+1 inside the JSON becomes 1__TADA_PLUS1.
 */
fun encodeUrlSafeJson(item: Any?, gson: Gson): String {
    val json = gson.toJson(item)
    return URLEncoder.encode(
        json.replace("%", "__TADA_PERCENT__").replace("+", "__TADA_PLUS"),
        charsetName
    )
}

/**
 * Unlike the infix variant, this returns unencoded JSON from a new Gson instance.
 */
fun Map<out Any?, Any?>.mapToJson(): String = Gson().toJson(this)
