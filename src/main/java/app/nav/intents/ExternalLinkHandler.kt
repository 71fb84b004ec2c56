/*
 * Turns view-content destinations into intents, or acts on them directly and returns null. Typed
 * content is dispatched on its content type. https URLs whose host is in the domain list from the
 * trusted_domains XML resource open in the in-app web view, while other schemes are launched,
 * rewritten or sent to the system browser. The list is loaded at construction with the
 * constructor's context. Intents are built and started with the context passed to
 * createContextIntent.
 */
package app.nav.intents

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.dialog2.PhotoRotateDialog
import app.event.ViewContentDestination
import app.navigation.ContextIntentProvider
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.response.ViewContentType
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity
import timber.log.Timber
import java.net.URI
import java.net.URISyntaxException
import org.xmlpull.v1.XmlPullParser

/**
 * Resolves [ViewContentDestination] to an [Intent] (or null if handled inline).
 *
 * Handles trusted URL allow-listing, deep intents (tg://, intent://, abamobilebank://),
 * and external browser fallback.
 */
class ExternalLinkHandler(
    private val context: Context,
) : ContextIntentProvider {

    /**
     * Holds exact host names. It is replaced only by a load that parsed at least one domain.
     */
    private val trustedDomains = mutableListOf<String>()

    init {
        loadTrustedDomains()
    }

    override fun createContextIntent(
        context: Context,
        destination: ViewContentDestination
    ): Intent? {
        // A null return means the content was handled here (image dialog or scheme URL opened), or
        // the type or destination is not supported.
        return when (destination) {
            is ViewContentDestination.TypedContent -> {
                when (ViewContentType.fromValue(destination.typeValue)) {
                    ViewContentType.IMAGE -> {
                        PhotoRotateDialog(mContext = context, imageUrl = destination.url).show()
                        null
                    }
                    ViewContentType.URL -> resolveUrlIntent(context, destination.url)
                    ViewContentType.HTML -> CustomWebViewActivity.createHtmlIntent(context, destination.url)
                    ViewContentType.SCHEME -> {
                        context.openUrl(destination.url)
                        null
                    }
                    else -> null
                }
            }
            is ViewContentDestination.UrlContent -> {
                CustomWebViewActivity.createUrlIntent(context, destination.url)
            }
            else -> null
        }
    }

    /**
     * Any exception not caught inside a branch, such as URISyntaxException from a malformed url,
     * is logged and yields null.
     */
    private fun resolveUrlIntent(context: Context, url: String): Intent? {
        return try {
            val uri = URI(url)
            when (uri.scheme) {
                "https" -> {
                    // Only a host listed exactly gets the in-app web view. Other https links go to
                    // openUrl.
                    if (isTrustedDomain(uri)) {
                        CustomWebViewActivity.createUrlIntent(context, url)
                    } else {
                        context.openUrl(url)
                        null
                    }
                }
                "tg" -> {
                    // Starts the link directly. If no app handles it, the store listing of the
                    // hard-coded package opens instead. Either way null is returned.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Timber.e(e)
                        context.openPlayStoreListing("org.telegram.messenger")
                    }
                    null
                }
                "intent" -> {
                    try {
                        // Parses the whole url as an intent URI. The next steps add the browsable
                        // category, drop any explicit component and selector, and clear the
                        // URI-permission grant flags.
                        val deepLinkIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        deepLinkIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                        deepLinkIntent.setComponent(null)
                        deepLinkIntent.setSelector(null)
                        // ANDing with the inverted mask clears only those four bits. For example,
                        // flags 0x3 (read and write grants) become 0.
                        deepLinkIntent.flags = deepLinkIntent.flags and (
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                            ).inv()
                        val deepLinkIntentPackage = deepLinkIntent.getPackage()
                        // The intent is returned only when it names a package that has a launch
                        // intent. A package without one opens its store listing, and an intent
                        // with no package returns null without starting anything.
                        if (deepLinkIntentPackage != null) {
                            val packageManager = context.getPackageManager()
                            val launchIntent = packageManager.getLaunchIntentForPackage(deepLinkIntentPackage)
                            if (launchIntent != null) {
                                return deepLinkIntent
                            } else {
                                context.openPlayStoreListing(deepLinkIntentPackage)
                            }
                        }
                        null
                    } catch (e: URISyntaxException) {
                        Timber.e(e)
                        null
                    }
                }
                "abamobilebank" -> {
                    try {
                        // The host must end with the hard-coded suffix, compared ignoring case, or
                        // nothing is started. A missing handler opens the fixed package's store
                        // listing.
                        val host = uri.host
                        if (host != null && host.endsWith("ababank.com", ignoreCase = true)) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
                            context.startActivity(intent)
                        }
                    } catch (e: ActivityNotFoundException) {
                        Timber.e(e)
                        context.openPlayStoreListing("com.paygo24.ibank")
                    }
                    null
                }
                else -> {
                    // Any other scheme, including http or no scheme at all, goes to openUrl.
                    context.openUrl(url)
                    null
                }
            }
        } catch (exception: Exception) {
            Timber.e(exception)
            null
        }
    }

    /**
     * A null host never matches. An empty list triggers a reload on each call, so an empty
     * resource is re-read on every https check.
     */
    private fun isTrustedDomain(uri: URI): Boolean {
        val host = uri.host
        if (trustedDomains.isEmpty()) {
            loadTrustedDomains()
        }
        return host in trustedDomains
    }

    private fun loadTrustedDomains() {
        try {
            val domains = mutableListOf<String>()
            // Reads the resource through the constructor's context. nextText takes the text of
            // each domain element.
            val parser = context.resources.getXml(R.xml.trusted_domains)
            try {
                var eventType = parser.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_TAG -> {
                            if (parser.name == "domain") {
                                domains.add(parser.nextText())
                            }
                        }
                    }
                    eventType = parser.next()
                }
            } finally {
                parser.close()
            }
            // A parse that finds no domain, or fails, keeps the previous list. Errors are logged,
            // not thrown.
            if (domains.isNotEmpty()) {
                trustedDomains.clear()
                trustedDomains.addAll(domains)
            }
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }
}
