/*
 * Pages referral registrants from the account API by a page index starting at 0, using the fixed
 * page size and sort from RequestParam on every request. Each page's registrants pass through
 * updateContacts before they reach Paging.
 */
package referral

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.data.AccountApi
import app.paging.BasePagingSource
import io.cyvenor.tada.rider.data.legacy.app.response.ReferralRegistrants

class ReferralRegistrantsPagingSource(
    private val dataSource: AccountApi,
    private val requestParam: RequestParam
) : BasePagingSource<ReferralRegistrants>() {


    data class RequestParam(
        val pageSize: Int,
        val sort: String
    )

    override suspend fun loadPage(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, ReferralRegistrants> {
        val current = params.key ?: 0
        val response = dataSource.getReferralCodeInfo(
            current,
            requestParam.pageSize,
            requestParam.sort
        )
        /**
         * prevKey is null on page 0, and nextKey is null once the response reports no next page;
         * for example, key 2 with hasNext true gives prev 1 and next 3.
         */
        return PagingSource.LoadResult.Page(
            data = dataSource.updateContacts(response!!.registrants),
            prevKey = if (current == 0) null else (current - 1),
            nextKey = if (response.hasNext) current + 1 else null
        )
    }

    /**
     * A null refresh key makes a refresh load with a null key, which restarts from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, ReferralRegistrants>): Int? =
        null
}
