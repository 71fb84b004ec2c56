/*
 * Reads a JSON asset as UTF-8 text and parses it with Gson into a PoisGateModel, returning null
 * when the asset cannot be opened or read.
 */
package app.util

import android.content.res.AssetManager
import com.google.gson.Gson
import io.cyvenor.tada.rider.data.legacy.easiway.googlemaps.PoisGateModel
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object PoisGateReader {

    /** [readPoisGate] in the call form that passes the asset manager first. */
    @JvmName("readPoisGateFrom")
    fun readPoisGate(assets: AssetManager, path: String): PoisGateModel? = assets.readPoisGate(path)

    fun AssetManager.readPoisGate(path: String): PoisGateModel? {
        try {
            val inputStream = this.open(path)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8 * 1024)
            // `use` closes the reader and its stream even when reading throws.
            val response = bufferedReader.use {
                it.readText()
            }
            // Gson parse errors are not IOExceptions, so they reach the caller. An empty asset
            // makes Gson return null.
            return Gson().fromJson(response, PoisGateModel::class.java)
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
        return null
    }
}
