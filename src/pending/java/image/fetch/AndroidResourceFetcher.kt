/*
 * Turns an android.resource URI into a fetch result. fetch parses the package authority and a
 * numeric resource id from the URI, picks the Resources of this app or of another installed
 * package, and reads the resource's file path to derive a MIME type. XML resources are loaded as
 * Drawables, and vector ones are rasterized to a bitmap. Any other resource is opened as a raw
 * stream and wrapped in an image source. ResourceFactory creates a fetcher only for URIs with the
 * android.resource scheme.
 */
package image.fetch

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap
import app.io.buffer.inputStreamSource
import app.io.buffer.sourceBuffer
import image.core.ImageRequest
import image.request.Options
import image.source.DataSource
import image.source.ImageSources
import image.source.ResourceKey
import image.util.DrawableRasterizer
import image.util.ResourceDrawables
import image.util.getMimeTypeFromExtension
import image.util.isVectorDrawable

/** Loads images from `android.resource://<package>/<resId>` URIs. */
internal class AndroidResourceFetcher(
    private val uri: Uri,
    private val options: Options
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val authority = uri.authority?.takeIf(String::isNotBlank) ?: invalidUri(uri)
        // Only a numeric first path segment is accepted, so a name-based path like /drawable/icon
        // fails here because "drawable" is not an integer.
        val resId = uri.pathSegments.firstOrNull()?.toIntOrNull() ?: invalidUri(uri)

        val context = options.context
        // Another package's resources come from the PackageManager, which throws
        // NameNotFoundException if that package is not installed.
        val resources =
            if (authority == context.packageName) {
                context.resources
            } else {
                context.packageManager.getResourcesForApplication(authority)
            }

        val tempValue = TypedValue()
        // With resolveRefs true, the TypedValue's string holds the resource's file path, and its
        // extension decides the MIME type.
        resources.getValue(resId, tempValue, true)
        val type =
            getMimeTypeFromExtension(
                MimeTypeMap.getSingleton(),
                tempValue.string.substring(tempValue.string.indexOf('/'))
            )

        // An XML MIME type marks drawables defined in XML. These cannot be streamed as encoded
        // image bytes, so they take the Drawable route.
        return if (type == "text/xml") {
            // XML resource: load it through the Drawable API.
            var drawable: Drawable =
                if (authority == context.packageName) {
                    ResourceDrawables.getDrawable(context, resId)
                } else {
                    ResourceDrawables.getDrawableForPackage(context, resources, resId)
                }

            val isVectorDrawable = drawable.isVectorDrawable()
            // Vectors have no fixed pixel size, so the requested width, height, scale and bitmap
            // config fix the raster output.
            if (isVectorDrawable) {
                // Rasterize vector drawables into a bitmap.
                val bitmap =
                    DrawableRasterizer.Default.rasterize(
                        drawable,
                        width = options.width,
                        height = options.height,
                        scale = options.scale,
                        config = options.config
                    )
                // The bitmap is wrapped using this app's resources, even when the drawable came
                // from another package.
                drawable = BitmapDrawable(context.resources, bitmap)
            }

            DrawableResult(drawable, isVectorDrawable, DataSource.DISK)
        } else {
            // Open as an input stream.
            val value = TypedValue()
            val source =
                resources
                    .openRawResource(resId, value)
                    .inputStreamSource()
                    .sourceBuffer()
            // openRawResource fills value with the resource's density, and that density goes into
            // the cache key together with the package and id.
            val density = value.density
            SourceResult(
                source =
                    ImageSources.create(
                        source = source,
                        context = context,
                        key = ResourceKey(authority, resId, density)
                    ),
                mimeType = type,
                dataSource = DataSource.DISK
            )
        }
    }

    /**
     * Returning Nothing lets this be used on the right of the elvis operators in fetch; error
     * throws IllegalStateException.
     */
    private fun invalidUri(data: Uri): Nothing = error("Invalid android.resource URI: $data")

    class ResourceFactory : Fetcher.FetcherFactory<Uri> {

        private fun isAndroidResource(data: Uri): Boolean = data.scheme == "android.resource"

        // Returning null signals that this factory does not handle URIs of other schemes.
        override fun create(data: Uri, options: Options, imageRequest: ImageRequest): Fetcher? =
            if (!isAndroidResource(data)) null else AndroidResourceFetcher(data, options)
    }

    companion object
}
