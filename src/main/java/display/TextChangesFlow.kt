package display

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The field's text as a flow: the current text on collection, then each change. Collect it on the
 * main thread; the watcher is removed when collection ends.
 */
fun TextView.textChangesFlow(): Flow<CharSequence> = callbackFlow {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            trySend(s ?: "")
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }
    trySend(text ?: "")
    addTextChangedListener(watcher)
    awaitClose { removeTextChangedListener(watcher) }
}
