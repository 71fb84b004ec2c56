/*
 * Groups the main and the full lists of available products with a default flag.
 */
package home

data class GetProductAvailableConfig(
    val mainProduct: List<GetAvailableProductResModel.AvailableProductResModel>,
    val allProduct: List<GetAvailableProductResModel.AvailableProductResModel>,
    val defaultNa: Boolean
)
