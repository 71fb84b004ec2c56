package storage

import com.google.gson.Gson
import payment.json.encodeUrlSafeJson

/** The value as URL-safe JSON written by gson, the form the data store keeps; decodeFromUrl reads it back. */
fun Any?.toJson(gson: Gson): String = encodeUrlSafeJson(this, gson)
