/*
 * Shows a remote image in Compose through Coil. AsyncImage builds a request for the URL at the
 * image's original size. It paints that request with the caller's loader, or else with one from
 * createImageLoader, which registers an interceptor, an animated-image decoder and an SVG decoder.
 * Every painter state change is passed on to the optional callback.
 */
package app.ui2

import android.content.Context
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Size

/**
 * The request is rebuilt from context and url on every recomposition; only the fallback loader is
 * remembered.
 */
@Composable
fun AsyncImage(
    modifier: Modifier,
    imageLoader: ImageLoader? = null,
    context: Context,
    url: String?,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String,
    onStateChanged: ((AsyncImagePainter.State) -> Unit)? = null,
) {
    // Size.ORIGINAL asks Coil to decode at the image's own dimensions instead of the size the
    // layout offers.
    val model2 =
        ImageRequest.Builder(context)
            .data(url)
            .size(Size.ORIGINAL)
            .build()
    // Without a caller-supplied loader, one is built once and kept across recompositions.
    val currentImageLoader = imageLoader ?: remember { createImageLoader(context) }

    // onState forwards each painter state, such as loading, success or error, to onStateChanged;
    // with no callback the states are simply dropped.
    Image(
        painter = rememberAsyncImagePainter(
            model = model2,
            imageLoader = currentImageLoader,
            onState = { state ->
                onStateChanged?.invoke(state)
            },
        ),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
    )
}

/**
 * Builds a new loader on every call, so callers that want to reuse it must keep the result.
 */
fun createImageLoader(context: Context): ImageLoader {
    return ImageLoader.Builder(context)
        .components {
            add(ImageRequestInterceptor())
            // Animated images: ImageDecoder on API 28+, GifDecoder below.
            val animatedDecoderFactory =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ImageDecoderDecoder.Factory()
                } else {
                    GifDecoder.Factory()
                }
            add(animatedDecoderFactory)
            add(SvgDecoder.Factory())
        }
        .build()
}
