package usecase

import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.datastore.datastore.TadaDataStore
import java.util.Date

/**
 * The rider skipped the email verification reminder: the time is stored for the signed-in user, so
 * the reminder waits before it is shown again.
 */
class SetRemindEmailVerificationSkipDateUseCase(
    private val dataStore: TadaDataStore,
    private val preference: PreferenceStorage,
) {
    suspend operator fun invoke(params: Unit) {
        dataStore.saveSkippedEmailVerificationAt(preference.uuid, Date())
    }
}
