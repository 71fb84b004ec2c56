/*
 * Turns locale-change broadcasts into Unit emissions on eventFlow. Emitting is launched in the
 * supplied scope, so onReceive returns at once, and any other broadcast action is ignored.
 */
package app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * 언어 변경 감지하는 {@link BroadcastReceiver}
 */
class LocaleChangeReceiver(
    private val coroutineScope: CoroutineScope,
) : BroadcastReceiver() {

    /**
     * There is no replay or buffer: with no collector an event is lost, and otherwise emit waits
     * for every collector to take it.
     */
    private val events = MutableSharedFlow<Unit>()
    val eventFlow = events.asSharedFlow()

    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == Intent.ACTION_LOCALE_CHANGED) {
            coroutineScope.launch {
                events.emit(Unit)
            }
        }
    }
}
