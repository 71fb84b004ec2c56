package app.net

import kotlinx.coroutines.flow.Flow

/**
 * A source of the device's connectivity: stateFlow emits true while a network is available.
 */
interface ChatAdapter {
    val stateFlow: Flow<Boolean>
}
