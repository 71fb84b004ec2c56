package image.keys

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import coil.util.nightMode

/**
 * Creates keys for [Uri] data. Keys of [ContentResolver.SCHEME_ANDROID_RESOURCE] URIs also carry a value
 * taken from the current configuration.
 */
internal class UriImageKeyer : ImageKeyer {

    override fun keyOf(data: Any, options: Options): String {
        // Any data that is not a Uri makes this cast throw ClassCastException.
        return uriKey(data as Uri, options)
    }

    fun uriKey(data: Uri, options: Options): String {
        // An android.resource URI can resolve differently per configuration, so its key adds a
        // configuration-derived part.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${options.context.resources.configuration.nightMode}"
        } else {
            data.toString()
        }
    }
}
