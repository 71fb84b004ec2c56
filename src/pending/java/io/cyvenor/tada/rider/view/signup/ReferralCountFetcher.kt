/*
 * Suspends to read the referral value from a sign-up data source.
 */
package io.cyvenor.tada.rider.view.signup

import state.SignUpDataSource

class ReferralCountFetcher {
    suspend fun fetchReferral(source: SignUpDataSource) = source.referral()
}
