/*
 * Builds the ride product info URL on the configured API host and logs it before returning it as a
 * string. Its query parameters list every product code, the target product's code, and the
 * language code taken from the resource helper's locale.
 */
package app.ride

import android.net.Uri
import app.channel.BaseUseCase
import app.config.ApiConfig
import app.resource.ResourceHelper
import app.locale.Language
import app.logging.Logger
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import kotlinx.coroutines.CoroutineDispatcher

class RideProductInfoUrlUseCase(
        dispatcher: CoroutineDispatcher,
        private val resourceProvider: ResourceHelper
) : BaseUseCase<RideProductInfoUrlUseCase.Param, String>(dispatcher) {
    override suspend fun execute(params: Param): String {
        val locale = Language.from(resourceProvider.getLocale())
        return Uri.parse("https://${ApiConfig.host}/ride-product-info").buildUpon().apply {
            // Each code is quoted, and the codes are wrapped in a JSON-style array, so codes A and
            // B give ["A","B"] before the builder encodes them.
            appendQueryParameter(
                    "codes",
                    params.productList.map { it.code }.joinToString(",", "[", "]") { "\"$it\"" })
            appendQueryParameter("targetCode", params.targetProduct.code)
            appendQueryParameter("language", locale.code)
        }.also {
            Logger.log("rideProductInfoUrl : $it")
        }.toString()
    }

    data class Param(val productList: List<ProductModel>, val targetProduct: ProductModel)
}
