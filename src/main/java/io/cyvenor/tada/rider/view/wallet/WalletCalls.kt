package io.cyvenor.tada.rider.view.wallet

import android.content.Context
import androidx.annotation.StringRes
import app.di.fragment.HistoryFilterPopup
import app.util.showErrorMessageRes
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterData

// The forms in which WalletActivity calls these; each hands on to the one that exists.

/** An error message from a string resource, shown on this screen. */
internal fun Context.showErrorMessageRes(@StringRes textId: Int) = showErrorMessageRes(this, textId)

/** The filter the rider applied, handed to a function. */
internal fun HistoryFilterPopup.setResultListener(listener: (HistoryFilterData) -> Unit) =
    setResultListener(object : HistoryFilterPopup.FilterResultListener {
        override fun onFilterApplied(data: HistoryFilterData) = listener(data)
    })

/** The event's content, once: null after the first read. */
internal val <T> app.livedata.ActionEvent<T>.contentIfNotHandled: T? get() = getContentIfNotHandled()
