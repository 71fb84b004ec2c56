/*
 * Pages through spot search results for a region, sending the optional city as the query text and
 * the configured size as the page size. Items are typed only as Any here. Keys are zero-based page
 * numbers that advance while hasNext is true.
 */
package app.paging

import androidx.paging.PagingState
import app.data.RegionApi
import io.cyvenor.tada.rider.model.region.Region

class NewsPagingSource(
    private val dataSource: RegionApi,
    private val requestParam: NewsPagingSource.NewsParam
) : BasePagingSource<Any>() {

    override suspend fun loadPage(pageParams: LoadParams<Int>): LoadResult<Int, Any> {
        val currentPage = pageParams.key ?: 0
        val response = dataSource.searchSpots(
            region = requestParam.region,
            query = requestParam.city,
            page = currentPage,
            size = requestParam.size
        )

        return LoadResult.Page(
            data = response.content,
            prevKey = if (currentPage == 0) null else currentPage - 1,
            nextKey = if (response.hasNext) currentPage + 1 else null
        )
    }

    /**
     * A refresh restarts from page 0 because no key is derived from the anchor position.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return null
    }

    data class NewsParam(
        val region: Region,
        val city: String?,
        val size: Int
    ) {
        override fun toString(): String = "Param(region=$region, city=$city, size=$size)"
    }
}
