/*
 * Returns the rider customer-support email from the stored region's metadata, or null when no
 * region or metadata is stored.
 */
package app.account2

import app.channel.BaseUseCase
import app.preferences.PreferenceStorage
import kotlinx.coroutines.CoroutineDispatcher

class RiderSupportEmailUseCase(
    dispatcher: CoroutineDispatcher,
    private val preference: PreferenceStorage,
) : BaseUseCase<Unit, String?>(dispatcher) {
    override suspend fun execute(params: Unit): String? {
        return preference.getRegion()?.meta?.rider_cs_email
    }
}
