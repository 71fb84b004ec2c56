/*
 * One page of news items with total counts and first, last and empty flags.
 */
package app.datasource.model

data class PagingNewsDataSourceModel(
    val totalPages: Int,
    val totalElements: Int,
    val first: Boolean,
    val last: Boolean,
    val empty: Boolean,
    val content: List<NewsItemDataSourceModel>
)
