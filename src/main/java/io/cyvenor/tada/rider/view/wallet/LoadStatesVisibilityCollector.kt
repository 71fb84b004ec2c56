/*
 * Shows the empty-list layout only when a refresh has finished and the adapter holds no items, and
 * hides it in every other case.
 */
package io.cyvenor.tada.rider.view.wallet

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.FlowCollector

internal class LoadStatesVisibilityCollector(private val activity: WalletActivity) : FlowCollector<CombinedLoadStates> {

    /**
     * For example, a first refresh that is still Loading with 0 items keeps the layout GONE; once
     * it ends as NotLoading with 0 items, the layout becomes VISIBLE.
     */
    override suspend fun emit(value: CombinedLoadStates) {

        // PagingDataAdapter でのデータ更新検知
        (value.refresh is LoadState.NotLoading && activity.listAdapter.itemCount < 1)
            // データを受信完了していて、かつアダプターのデータ数が0件の場合
            .let { isListEmpty ->
                // View の VISIBLE・GONE で表示・非表示を切り替え
                activity.mainBinding.layoutEmpty.root.visibility = if (isListEmpty) View.VISIBLE else View.GONE
            }
    }
}
