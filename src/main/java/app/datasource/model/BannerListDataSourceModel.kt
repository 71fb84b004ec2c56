/*
 * Wraps a nullable banner list, so callers must handle a missing list.
 */
package app.datasource.model

data class BannerListDataSourceModel(
    val banners: List<BannerDataSourceModel>?
)
