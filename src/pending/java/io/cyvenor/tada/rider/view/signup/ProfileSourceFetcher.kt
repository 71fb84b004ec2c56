/*
 * Suspends to read the current value from a sign-up data source.
 */
package io.cyvenor.tada.rider.view.signup

import state.SignUpDataSource

class ProfileSourceFetcher {
    suspend fun fetchCurrent(source: SignUpDataSource) = source.current()
}
