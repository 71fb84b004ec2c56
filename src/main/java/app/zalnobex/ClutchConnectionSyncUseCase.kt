/*
 * Reports whether the isMvlAgreed preference holds, consulting AccountApi only while it is false.
 * Once true is stored, later runs return true with no network call. A false answer is stored as
 * well, so the next run asks again.
 */
package app.zalnobex

import app.channel.BaseUseCase
import app.data.AccountApi
import app.preferences.PreferenceStorage
import kotlinx.coroutines.CoroutineDispatcher

class ClutchConnectionSyncUseCase(
    ioDispatcher: CoroutineDispatcher, private val userDataSource: AccountApi,
    private val preference: PreferenceStorage
) : BaseUseCase<Unit, Boolean>(ioDispatcher) {

    override suspend fun execute(parameters: Unit): Boolean = syncConnectionStatus(parameters)

    // Only asks the server while the flag isn't stored yet, then stores the answer.
    private suspend fun syncConnectionStatus(parameters: Unit): Boolean {
        val agreed = if (!preference.isMvlAgreed) {
            val connected = userDataSource.logout().ok
            preference.isMvlAgreed = connected
            connected
        } else {
            true
        }
        return agreed
    }
}
