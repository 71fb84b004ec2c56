package app.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

class HomeFragment {
    /**
     * Suspends until the owner's lifecycle is destroyed. The block restarts each time the
     * lifecycle reaches state and is cancelled when it drops below state, so nothing is handled
     * while below it.
     */
    private suspend fun StateFlowLifecycleCollect(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            // Plain collect handles every inbox value to completion, in order. The other flows use
            // collectLatest, where a newer value cancels a handler still running.
            mainViewModel.inbox.collect(InboxCollector(this@HomeFragment))
        }
    }

    private suspend fun EventFlowLifecycleCollect(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            mainViewModel.events.collectLatest(IncentiveReformLauncher(this@HomeFragment))
        }
    }

    private suspend fun ActionFlowLifecycleCollect(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            mainViewModel.visibility.collectLatest(VisibilityToggle(this@HomeFragment))
        }
    }

    private suspend fun ItemFlowLifecycleCollect(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            mainViewModel.banner.collectLatest(BannerCollector(this@HomeFragment))
        }
    }

    private suspend fun ErrorFlowLifecycleCollect(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            mainViewModel.drawerMenuState.collectLatest(DrawerMenuStateCollector(this@HomeFragment))
        }
    }

    private suspend fun LoadingFlowLifecycleCollect(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
           mainViewModel.actionResult.collectLatest(ActionResultCollector(this@HomeFragment))
        }
    }

    private suspend fun MappedFlowLifecycleCollect(owner: LifecycleOwner, state: Lifecycle.State) {
        owner.lifecycle.repeatOnLifecycle(state) {
            // Each refresh value is transformed by RefreshCollector before UserStateCollector
            // receives it.
            mainViewModel.refresh.map(RefreshCollector())
                .collectLatest(UserStateCollector(this@HomeFragment))
        }
    }
}
