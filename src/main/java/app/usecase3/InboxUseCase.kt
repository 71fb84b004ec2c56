/*
 * Builds the maintenance notice for one device by taking the first maintenance record from the
 * inbox repository and turning it into a domain model. The record's block flag and IMEI whitelist
 * decide whether the app is blocked. The description is chosen for the caller's locale. The start
 * and estimated end times become a single date-range string.
 */
package app.usecase3

import app.content.FirebaseMaintenanceDataModel as FirebaseMaintenance
import app.coroutine2.CoroutineScopedTask
import inbox.InboxRepository
import app.locale.Language
import kotlinx.coroutines.flow.first
import org.joda.time.DateTime

class InboxUseCase(
    private val inboxRepository: InboxRepository,
) : CoroutineScopedTask<InboxUseCase.Param, MaintenanceDomainModel>() {

    companion object {}

    data class Param(
        val imei: String,
        val locale: String,
    )

    private fun isNotifiable(firebaseMaintenance: FirebaseMaintenance, imei: String): Boolean {
        /**
         * A null blockApp counts as not blocked, and an IMEI on the whitelist is never blocked
         * even when the flag is true.
         */
        return firebaseMaintenance.blockApp == true && !firebaseMaintenance.imeiWhiteList.contains(
            imei
        )
    }

    private fun localizedText(maintenance: FirebaseMaintenance, locale: String): String? {
        val description = maintenance.description
        // English is the fallback for every other language whose text is null; if the description
        // or its English text is null, the result can be null.
        val defaultText = description?.en

        return when (Language.fromLocale(locale)) {
            Language.KM -> description?.km ?: defaultText
            Language.EN -> defaultText
            Language.ZH_CN -> description?.zhCN ?: defaultText
            Language.ZH_TW -> description?.zhTW ?: defaultText
            Language.TH -> description?.th ?: defaultText
            Language.KO -> description?.ko ?: defaultText
            Language.VI -> description?.vi ?: defaultText
            Language.JA -> description?.jp ?: defaultText
        }
    }

    override suspend fun execute(input: Param): MaintenanceDomainModel {
        // first() suspends until the repository's flow emits and uses only that one value.
        val firebaseMaintenance = inboxRepository.getMaintenance().first()
        val isNotifiable = isNotifiable(firebaseMaintenance, input.imei)
        val description = localizedText(firebaseMaintenance, input.locale)

        val startAt = firebaseMaintenance.startAt
        val estimatedEndAt = firebaseMaintenance.estimatedEndAt

        // Both times must be present, otherwise subDesc is null; each is formatted as
        // year.month.day hour:minute in the default time zone, joined by " - ".
        val dateString = if (startAt != null && estimatedEndAt != null) {
            val start = DateTime(startAt)
            val end = DateTime(estimatedEndAt)
            "${start.toString("yyyy.MM.dd HH:mm")} - ${end.toString("yyyy.MM.dd HH:mm")}"
        } else {
            null
        }

        return MaintenanceDomainModel(
            isBlocked = isNotifiable,
            mainDesc = description,
            subDesc = dateString,
        )
    }
}
