package image.keys

import android.content.ContentResolver
import android.net.Uri
import p2.k_2
import u2.m_2

/**
 * Creates keys for [Uri] data. Keys of [ContentResolver.SCHEME_ANDROID_RESOURCE] URIs also carry a value
 * taken from the current configuration.
 */
internal class UriImageKeyer : ImageKeyer {

    override fun keyOf(data: Any, options: k_2): String {
        // Any data that is not a Uri makes this cast throw ClassCastException.
        return uriKey(data as Uri, options)
    }

    fun uriKey(data: Uri, options: k_2): String {
        // An android.resource URI can resolve differently per configuration, so its key adds a
        // configuration-derived part.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${m_2.k(options.g().resources.configuration)}"
        } else {
            data.toString()
        }
    }
}
