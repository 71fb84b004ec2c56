/*
 * Pairs the products found by a search with an optional, untyped routes map.
 */
package app.product2

data class ProductSearchDomainModel(
    val products: List<ProductDomainModel>,
    val routes: Map<*, *>?,
)
