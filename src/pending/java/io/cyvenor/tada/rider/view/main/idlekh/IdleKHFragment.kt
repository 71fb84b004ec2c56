package io.cyvenor.tada.rider.view.main.idlekh

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import idle.IdleType
import io.cyvenor.tada.rider.model.response.ProductSearchResponse
import io.cyvenor.tada.rider.viewmodel.LocationViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import resource.Resource

class IdleKHFragment : IdleBaseFragment() {

    private val idleViewModel: IdleViewModel by viewModels()

    private val locationViewModel: LocationViewModel by viewModels()

    private fun collectProducts(
        owner: Fragment = this,
        state: Lifecycle.State = Lifecycle.State.STARTED,
    ) {
        // viewLifecycleOwner throws if the view doesn't exist yet, so call this only while the
        // view exists. Collection restarts whenever the view reaches STARTED and is cancelled when
        // it drops below.
        owner.viewLifecycleOwner.lifecycleScope.launch {
            owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                // Equal consecutive states are dropped, and a newer state cancels a handler still
                // running for the previous one.
                idleViewModel.idleState
                    .transformLatest { value -> emit(value) }
                    .distinctUntilChanged()
                    .collectLatest { value -> handleProductResult(value) }
            }
        }
    }

    private fun collectProductList(
        owner: Fragment = this,
        state: Lifecycle.State = Lifecycle.State.STARTED,
    ) {
        owner.viewLifecycleOwner.lifecycleScope.launch {
            owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                idleViewModel.products
                    .collectLatest { value -> handleProductList(value) }
            }
        }
    }

    /**
     * Defaults to CREATED, so status is still handled while the view is stopped, unlike the
     * STARTED collectors above.
     */
    private fun collectStatus(
        owner: Fragment = this,
        state: Lifecycle.State = Lifecycle.State.CREATED,
    ) {
        owner.viewLifecycleOwner.lifecycleScope.launch {
            owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                idleViewModel.status
                    .collectLatest { value -> handleStatus(value) }
            }
        }
    }

    private suspend fun invokeWithResult(result: Resource<ProductSearchResponse>) {
        when (result) {
            is Resource.Success -> {
                val response = result.data
                // An empty product list neither overwrites the saved products nor changes what is
                // shown.
                if (response.products.isEmpty()) return
                preference.saveProducts(response)
                callShowProducts(response)
            }
            is Resource.Error -> {}
            Resource.Loading -> {}
        }
    }

    private suspend fun invokeWithLocation(idleType: IdleType) {
        locationViewModel.updateIdleState(idleType)
    }

    // Swallows every touch so the view underneath gets none.
    private object TouchConsumer : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            return true
        }
    }
}
