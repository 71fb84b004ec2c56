/*
 * Turns one snapshot of the region source's maintenance data into a MaintenanceDomainModel. The
 * block decision depends on the device imei and the message depends on the locale, while the start
 * and end times pass through unchanged.
 */
package inbox.usecase

import app.channel.BaseUseCase
import app.data.RegionApi
import app.locale.Language
import io.cyvenor.tada.rider.data.legacy.app.FirebaseMaintenanceModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

class MaintenanceUseCase(
    dispatcher: CoroutineDispatcher,
    private val inboxDataSource: RegionApi
) : BaseUseCase<MaintenanceUseCase.Param, MaintenanceDomainModel>(dispatcher) {

    data class Param(val imei: String, val locale: String)

    override suspend fun execute(param: Param): MaintenanceDomainModel {
        /**
         * Takes only the first emitted value, so every field below comes from the same snapshot.
         */
        val maintenance = inboxDataSource.observeRegion().first()
        val isBlocked = isImeiBlocked(maintenance, param.imei)
        val message = returnMaintenanceMessage(maintenance, param.locale)
        val startAt = maintenance.start_at
        val endAt = maintenance.estimated_end_at
        return MaintenanceDomainModel(isBlocked, message, startAt, endAt)
    }

    // Returns true if app is blocked on IMEI
    private fun isImeiBlocked(data: FirebaseMaintenanceModel, imei: String): Boolean {
        // A null block_app counts as not blocked, and a listed imei is exempt: for example,
        // block_app true with this imei in the white list gives false.
        return data.block_app == true && !data.imei_white_list.contains(imei)
    }

    // Falls back to the English description when the locale has none
    private fun returnMaintenanceMessage(data: FirebaseMaintenanceModel, locale: String): String? {
        val en = data.description?.en
        val language = Language.fromCode(locale)

        val message = when (language) {
            Language.EN -> en
            Language.KM -> data.description?.km
            Language.ZH_CN -> data.description?.`zh-CN`
            Language.ZH_TW -> data.description?.`zh-TW`
            Language.TH -> data.description?.th
            Language.KO -> data.description?.ko
            Language.VI -> data.description?.vi
            Language.JA -> data.description?.jp
        }

        // For example, a Thai locale with a null th text yields the English text, and if English
        // is also null the result is null.
        return message ?: en
    }
}
