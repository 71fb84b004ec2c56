package app.ui2

import coil.intercept.Interceptor
import coil.request.ImageResult

/**
 * The first interceptor of the app's image loader: each request goes on to the fetchers and
 * decoders as the caller built it.
 */
class ImageRequestInterceptor : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult = chain.proceed(chain.request)
}
