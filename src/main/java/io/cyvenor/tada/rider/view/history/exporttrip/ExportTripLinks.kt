package io.cyvenor.tada.rider.view.history.exporttrip

import android.content.Context
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.view.setting.ExportType
import io.cyvenor.tada.rider.view.setting.RideHistoryViewModel
import app.ui.binding.FormInputBinding
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton

/*
 * The views and setters of the receipt form under the names the receipt screen uses.
 */

/** The form's submit button sends the receipt. */
internal val FormInputBinding.exportButton: MvlPrimaryButton
    get() = submitButton

internal fun MvlLabelEditText.setText(value: String) {
    text = value
}

internal fun PreferenceStorage.setLatestReceiptEmail(email: String?) {
    latestReceiptEmail = email
}

internal fun PreferenceStorage.getLatestReceiptEmail(): String? = latestReceiptEmail

/**
 * The export under the screen's names: sharing saves the history as a PDF to share, exporting
 * has the server e-mail it.
 */
internal fun RideHistoryViewModel.exportHistory(
    context: Context,
    shouldShare: Boolean,
    type: ExportType,
    sort: String,
    from: Long,
    to: Long,
    emails: String
) = exportHistory(
    context = context,
    isPdf = shouldShare,
    exportType = type,
    historyType = sort,
    start = from,
    end = to,
    email = emails
)
