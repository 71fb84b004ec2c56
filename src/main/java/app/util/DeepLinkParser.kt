package app.util

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.config.BuildConfig
import app.deeplink.DeepLinkRoute
import app.deeplink2.DeepLinkAction
import app.fare.display.logError
import logging.Logger
import org.json.JSONObject

class DeepLinkParser(private val activity: AppCompatActivity) {
    /**
     * Resolves a given deep link [Uri] to a [DeepLinkAction] using the deep link handler system.
     *
     * @param uri The URI to resolve as a deep link.
     * @return A [DeepLinkAction] representing the resolved deep link route, or `null` if the URI is `null`.
     */
    fun resolveLink(
        uri: Uri?,
    ): DeepLinkAction? = uri?.let {
        DeepLinkRoute.fromUri(it).resolve(activity, it)
    }

    /**
     * Handles an incoming deep link by extracting and mapping the relevant parameters from a [JSONObject]
     * and reconstructing the deep link URI with those parameters.
     *
     * If parsing or processing fails, this method logs the error and returns the originally received deep link intent.
     *
     * @param linkProperties A [JSONObject] containing deep link data.
     * @return A resolved [Uri] for the deep link, or the original intent URI if something goes wrong.
     */
    fun handleDeepLink(
        linkProperties: JSONObject?
    ): Uri? {
        Logger.debug("__ handle deeplink : linkProperties: $linkProperties")
        var deepLinkUri: Uri? = activity.intent.data
        if (linkProperties == null) {
            return deepLinkUri
        }
        try {
            val ablPrefix = "${BuildConfig.DEEP_LINK_SCHEME}"
            val deepLinkPath = linkProperties.opt("\$android_deeplink_path") as? String
                ?: linkProperties.opt("\$deeplink_path") as? String
                ?: linkProperties.opt("linkType") as? String
            if (deepLinkPath.isNullOrBlank()) {
                // Not found linkType
                return deepLinkUri
            }
            val queryParams: List<Pair<String, String>> = linkProperties.extractParams()
            deepLinkUri = (Uri.parse(deepLinkPath).takeIf { it.scheme != null }
                ?: Uri.parse("$ablPrefix://$deepLinkPath")).appendParams(queryParams)
            return deepLinkUri
        } catch (e: Exception) {
            logError(e)
            return deepLinkUri
        } finally {
            Logger.debug("__ handle deeplink : deepLinkUri: $deepLinkUri")
        }
    }

    /**
     * Extracts query parameters from a [JSONObject] by filtering keys that match a valid pattern.
     *
     * @return A list of key-value pairs representing filtered parameters.
     */
    private fun JSONObject.extractParams(): List<Pair<String, String>> {
        val regex = "^[^~+$\\n]+".toRegex()
        return this.keys().asSequence()
            .filter { it.matches(regex) }
            .mapNotNull { key -> this.opt(key)?.toString()?.let { key to it } }
            .toList()
    }

    /**
     * Appends a list of query parameters to the current [Uri] and returns the resulting new URI.
     *
     * @receiver The base [Uri] to build upon.
     * @param params A list of key-value pairs to be appended as query parameters.
     * @return A new [Uri] with the query parameters added.
     */
    private fun Uri.appendParams(params: List<Pair<String, String>>): Uri {
        val builder: Uri.Builder = this.buildUpon()
        params.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }
        return builder.build()
    }
}
