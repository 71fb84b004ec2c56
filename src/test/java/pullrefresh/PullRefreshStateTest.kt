/*
 * Constructs PullRefreshState with a refresh request that stores the `finished` callback it is
 * given and releases a latch. The test then checks that `refresh` switches the state to Refreshing
 * and keeps it there until the stored callback runs, which returns it to Default.
 */
package pullrefresh

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

// The home tab's pull-to-refresh: refreshing lasts until the refresh it asked for reports back.
class PullRefreshStateTest {
    @Test
    fun refreshingLastsUntilTheRequestedRefreshReportsItHasFinished() {
        // The latch lets the test wait in case the refresh request runs on another thread.
        val requested = CountDownLatch(1)
        var finish: (() -> Unit)? = null
        val state = PullRefreshState { finished ->
            finish = finished
            requested.countDown()
        }
        // The state is set to ReachedThreshold before `refresh` is called.
        state.setRefreshState(RefreshState.ReachedThreshold)

        state.refresh()

        // Refreshing is set before the request is known to have run.
        assertEquals(RefreshState.Refreshing, state.refreshState.value)
        assertTrue(requested.await(5, TimeUnit.SECONDS))
        assertEquals(RefreshState.Refreshing, state.refreshState.value)
        // Calling the stored callback is the only step that ends refreshing.
        finish!!.invoke()
        assertEquals(RefreshState.Default, state.refreshState.value)
    }
}
