package io.cyvenor.tada.rider.view.f1mapmarker;

import di.BaseViewModel;

import marker.MarkerState;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class F1MapMarkerViewModel extends BaseViewModel {

    private final MutableStateFlow mutableState = StateFlowKt.MutableStateFlow(new MarkerState(false, 1, null));
    /**
     * mutableState is private, so within this class show and hide are the only writers, and
     * callers only read state.
     */
    private final StateFlow state = FlowKt.asStateFlow(mutableState);

    public final StateFlow getState() {
        return state;
    }

    /**
     * Each pass reads the current value again, so a change made between read and write is retried
     * rather than lost.
     */
    public final void show(){
        MutableStateFlow mutableState = this.mutableState;
        // Retry until the compare-and-set update succeeds
        while (true) {
            MarkerState value = (MarkerState) mutableState.getValue();
            if (mutableState.compareAndSet(value, value.copy(true)))
                break;
        }
    }

    /**
     * This uses the same retry loop as show, ending only when compareAndSet accepts the freshly read value.
     */
    public final void hide(){
        MutableStateFlow mutableState = this.mutableState;
        // Retry until the compare-and-set update succeeds
        while (true) {
            MarkerState value = (MarkerState) mutableState.getValue();
            if (mutableState.compareAndSet(value, value.copy(false)))
                break;
        }
    }

}
