package app.idle

import android.content.Context
import com.google.gson.Gson
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import logging.Logger

class AssetProductLoader(private val context: Context) {
    // Reads the bundled product list; returns null if it can't be opened or parsed.
    fun loadProducts(): ProductSearchResponse? =
        try {
            // use closes the reader and the asset stream even when reading or parsing throws.
            BufferedReader(InputStreamReader(context.assets.open("na_products.json"), Charsets.UTF_8), 8192).use {
                Gson().fromJson(it.readText(), ProductSearchResponse::class.java)
            }
        } catch (e: Exception) {
            // Any failure, including malformed JSON, is logged and turned into null rather than
            // thrown.
            Logger.d(e)
            null
        }
}
