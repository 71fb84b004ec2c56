package io.cyvenor.tada.rider.view.f1mapmarker;

import di.BaseViewModel;

import marker.MarkerState;

import wt.h_2;
import wt.l0_2;
import wt.n0_2;
import wt.x_2;

public final class F1MapMarkerViewModel extends BaseViewModel {

    private final x_2 mutableState = n0_2.a(new MarkerState(false, 1, null));
    /**
     * mutableState is private, so within this class show and hide are the only writers, and
     * callers only read state.
     */
    private final l0_2 state = h_2.c(mutableState);

    public final l0_2 getState() {
        return state;
    }

    /**
     * Each pass reads the current value again, so a change made between read and write is retried
     * rather than lost.
     */
    public final void show(){
        x_2 mutableState = this.mutableState;
        // Retry until the compare-and-set update succeeds
        while (true) {
            MarkerState value = (MarkerState) mutableState.getValue();
            if (mutableState.e(value, value.copy(true)))
                break;
        }
    }

    /**
     * This uses the same retry loop as show, ending only when e accepts the freshly read value.
     */
    public final void hide(){
        x_2 mutableState = this.mutableState;
        // Retry until the compare-and-set update succeeds
        while (true) {
            MarkerState value = (MarkerState) mutableState.getValue();
            if (mutableState.e(value, value.copy(false)))
                break;
        }
    }

}
