/*
 * Loads mission history for one region and city one page at a time, using zero-based page numbers
 * as Paging keys.
 */
package app.paging2

import androidx.paging.PagingState
import app.mission.model.MissionSummaryDataModel
import app.paging.BasePagingSource
import rewards.missions.MissionService

class CityPagingSource constructor(
    private val repository: MissionService,
    private val requestParam: PagingParam
) : BasePagingSource<MissionSummaryDataModel>() {
    /**
     * A null refresh key makes a refresh load with no key, and loadPage turns that into page 0, so
     * a refresh always restarts from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, MissionSummaryDataModel>): Int? {
        return null
    }

    override suspend fun loadPage(params: LoadParams<Int>): LoadResult<Int, MissionSummaryDataModel> {
        val position = params.key ?: 0
        val data = repository.getMissionHistoryList(
            region = requestParam.region,
            city = requestParam.city,
            page = position,
        )

        // Page 0 at index 0 gets prev null and next 1 if it isn't the last page. Page 3 with last
        // set gets prev 2 and next null, which stops further appends.
        val prevKey = if (position == 0) null else position - 1
        val nextKey = if (data.last) null else position + 1

        return LoadResult.Page(data.content, prevKey, nextKey)
    }

    data class PagingParam(
        val region: String,
        val city: String,
        val pageSize: Int = 20
    )
}
