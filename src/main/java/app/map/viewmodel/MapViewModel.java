/*
 * Keeps one UiState in a private MutableStateFlow and exposes it to observers as a read-only
 * StateFlow. enableBadge and disableBadge replace the current value with a copy whose boolean
 * argument is true or false.
 */
package app.map.viewmodel;

import app.base2.BaseViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MapViewModel extends BaseViewModel {
    private final MutableStateFlow state;
    private final StateFlow<UiState> stateFlow;

    public MapViewModel() {
        // Starts from the default UiState (button visible). Outside code sees only the read-only stateFlow, so
        // all writes go through this class.
        MutableStateFlow initialState = StateFlowKt.MutableStateFlow(new UiState(true));
        this.state = initialState;
        this.stateFlow = FlowKt.asStateFlow(initialState);
    }

    public final StateFlow<UiState> getStateFlow() {
        return this.stateFlow;
    }

    /**
     * Calling this when the flag is already true still goes through the same update loop.
     */
    public final void enableBadge() {
        Object value;
        MutableStateFlow mutableStateFlow = this.state;
        // This is a read, copy and compare-and-set loop. If another thread replaces the value
        // between getValue and compareAndSet, the swap fails and the loop retries with the fresh
        // value, so a concurrent update is not overwritten.
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, ((UiState) value).copy(true)));
    }

    public final void disableBadge() {
        Object value;
        MutableStateFlow mutableStateFlow = this.state;
        // Uses the same retry loop as enableBadge, with copy(false) as the replacement value.
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, ((UiState) value).copy(false)));
    }
}
