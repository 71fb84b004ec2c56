/*
 * Fetches a product list from the repository for a locale, a target product code and a list of
 * codes, after rejecting an empty locale.
 */
package product.usecase

import app.error.BaseUseCase2
import kotlinx.coroutines.CoroutineDispatcher
import product.repository.ProductRepository

class ProductListUseCase(
    dispatcher: CoroutineDispatcher,
    private val productRepository: ProductRepository
) : BaseUseCase2<ProductListUseCase.Param, List<Product>>(dispatcher) {

    data class Param(
        val locale: String,
        val targetProductCode: String,
        val productCodeList: List<String>
    )

    override suspend fun execute(params: Param): List<Product> =
        with(params) {
            /**
             * Only a zero-length locale is rejected, so a string such as " " still reaches the
             * repository.
             */
            if (locale.isEmpty()) {
                throw IllegalArgumentException("invalid locale")
            }
            productRepository.fetchProducts(
                locale = params.locale,
                targetProductCode = params.targetProductCode,
                productCodeList = params.productCodeList
            )
        }

    companion object
}
