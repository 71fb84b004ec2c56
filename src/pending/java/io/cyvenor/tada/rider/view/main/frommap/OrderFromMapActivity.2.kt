/*
 * Runs a screen for picking a location on a map, with a confirm button and an address label. While
 * the screen is at least STARTED, the activity collects several view model flows that bind the
 * request model, redraw the route button, adjust the map and start the result flow. Location
 * updates, location info and reverse-geocode results come in through collector properties
 * overridden from LocationBindingActivity. A successful geocode passes its location back to the
 * view model. A failed one disables confirm and shows fallback text, plus a toast when the error
 * carries a message.
 */
package io.cyvenor.tada.rider.view.main.frommap

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base2.getDisplayName
import app.booking.address.drawRouteButton
import app.channel.GetReverseGeocodeUseCase.GetReverseGeocodeResult
import app.overlay.ToastMessage
import app.resource2.Resource
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import locationselect.LocationUpdate

class OrderFromMapActivity : LocationBindingActivity<OrderFromMapViewModel, ActivityOrderRequestFromMapBinding>(OrderFromMapViewModel::class.java) {


    /**
     * Each block gets its own coroutine on lifecycleScope. repeatOnLifecycle cancels it when the
     * screen drops below STARTED and restarts it on return, so collection resumes each time the
     * screen comes back.
     */
    override fun lifecycleFlows() {

        //01. 명부 데이터 변경
        lifecycleRepeatLauncher(this, Lifecycle.State.STARTED) {
            // collectLatest cancels an unfinished bindUpdateRequestModel when a newer model
            // arrives.
            viewModel.updateRequestModel.collectLatest {
                bindUpdateRequestModel(it)
            }
        }

        //03. 경로 검색 버튼 처리
        lifecycleBooleanCollector(this, Lifecycle.State.STARTED) {
            viewModel.showRouteButton.collectLatest {
                // setContent replaces the Compose content on every emission, so the button's
                // enabled state tracks the latest Boolean.
                binding.routeButtonContainer.setContent {
                    val modifier = Modifier
                        .padding(bottom = 12.dp)
                    drawRouteButton(isButtonEnable = it, modifier = modifier, onClick = {
                        viewModel.launchRouteSearchEvent(true)
                    })
                }
            }
        }

        //04. 다른 플로우들 처리
        lifecycleQueryCollector(this, Lifecycle.State.STARTED) {
            viewModel.queryState.collectLatest { queryState ->
                //01. 지도에서 적용됩니다.
                when (queryState) {
                    is Applied -> {
                        // Only an Applied state with a non-null model adjusts the map; if
                        // getInstance returns null, nothing happens.
                        queryState.model?.run {
                            // 지도를 움직입니다.
                            OrderFromMapLocationFragment.getInstance(getFragmentManager())?.setMapSafeRegion()
                        }
                    }
                    else -> {}
                }
            }
        }

        //05. Call Back 을 처리합니다.
        lifecycleResultCollector(this, Lifecycle.State.STARTED) {
            viewModel.resultEvent.collectLatest {
                // The emitted value is ignored, so every event starts the map result.
                OrderUpdateStarter.startMapResult(this@OrderFromMapActivity)
            }
        }
    }

    /**
     * A null update returns early, skipping both the map refresh and onLocationUpdated.
     */
    override val updateValueCollector: suspend (LocationUpdate?) -> Unit = collector@{ update ->
        if (update == null) {
            return@collector
        }
        //01. 위치 업데이트 플로우를 처리합니다.
        mapFragment?.showMyLocation(null, true, update.isMyLocation)
        viewModel.onLocationUpdated()
    }

    /**
     * owner 의 lifecycle 이 state 이상인 동안 block 을 반복 실행합니다.
     */
    private inline fun lifecycleRepeatLauncher(
        owner: LifecycleOwner, state: Lifecycle.State,
        crossinline block: suspend CoroutineScope.() -> Unit
    ) {
        // All four private launch helpers share this body; their names only label the flow each
        // caller collects.
        owner.lifecycleScope.launch { owner.lifecycle.repeatOnLifecycle(state) { block() } }
    }

    /**
     * owner 의 lifecycle 이 state 이상인 동안 block 을 반복 실행합니다.
     */
    private inline fun lifecycleQueryCollector(
        owner: LifecycleOwner, state: Lifecycle.State,
        crossinline block: suspend CoroutineScope.() -> Unit
    ) {
        owner.lifecycleScope.launch { owner.lifecycle.repeatOnLifecycle(state) { block() } }
    }

    /**
     * owner 의 lifecycle 이 state 이상인 동안 block 을 반복 실행합니다.
     */
    private inline fun lifecycleBooleanCollector(
        owner: LifecycleOwner, state: Lifecycle.State,
        crossinline block: suspend CoroutineScope.() -> Unit
    ) {
        owner.lifecycleScope.launch { owner.lifecycle.repeatOnLifecycle(state) { block() } }
    }

    /**
     * owner 의 lifecycle 이 state 이상인 동안 block 을 반복 실행합니다.
     */
    private inline fun lifecycleResultCollector(
        owner: LifecycleOwner, state: Lifecycle.State,
        crossinline block: suspend CoroutineScope.() -> Unit
    ) {
        owner.lifecycleScope.launch { owner.lifecycle.repeatOnLifecycle(state) { block() } }
    }

    /**
     * 업데이트 플로우를 처리합니다.
     */
    override val locationInfoCollector: suspend (LocationInfoModel?) -> Unit = { location ->

        //00. 버튼 활성화 여부
        binding.confirmButton.isEnabled = location != null

        //01. 화면 뷰 갱신처리
        location?.run {
            // The address text changes only when a display name exists. A non-null location
            // without one keeps the old text while confirm is still enabled.
            getDisplayName()?.run {
                binding.addressText.text = this
            }
        }
    }

    override val resultStateCollector: suspend (Resource<out Any>) -> Unit = { state ->
        when (state) {
            is Resource.SuccessState -> {
                // Success data must be a GetReverseGeocodeResult; any other type throws
                // ClassCastException at this cast.
                viewModel.updateLocation((state.data as GetReverseGeocodeResult).location)
            }
            is Resource.ErrorState -> {
                // An error disables confirm before the fallback text is set, so the unresolved
                // point can't be confirmed.
                binding.confirmButton.isEnabled = false
                binding.addressText.text = getString(R.string.unable_to_pinpoint)
                // The toast appears only when the error model and its message are both non-null.
                state.errorModel()?.message?.let {
                    // show is called only if fromActivity returns a toast.
                    ToastMessage.fromActivity(
                        lifecycleScope,
                        this@OrderFromMapActivity,
                        message = it,
                        duration = 1
                    )?.show()
                }
            }
            // Loading leaves the button and address text as they are.
            Resource.LoadingState -> {}
        }
    }
}
