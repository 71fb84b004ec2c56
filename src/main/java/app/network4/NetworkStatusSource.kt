/*
 * Contract for a one-shot connectivity check and a connectivity-state flow.
 */
package app.network4

import kotlinx.coroutines.flow.Flow

interface NetworkStatusSource {
    val networkState: Flow<Boolean>

    fun isConnected(): Boolean
}
