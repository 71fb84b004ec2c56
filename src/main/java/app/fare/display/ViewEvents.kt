package app.fare.display

import android.app.Dialog
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

/** The view's clicks as a stream, one item a click. */
fun View.clicks(): Observable<Unit> = RxView.clicks(this).map { Unit }

/** Dismisses the dialog if it is showing. */
fun Dialog.dismissDialog() {
    if (isShowing) dismiss()
}

@JvmName("dismissDialogOf")
fun dismissDialog(dialog: Dialog) = dialog.dismissDialog()

fun Dialog.dismissSafely() = dismissDialog()

@JvmName("dismissSafelyOf")
fun dismissSafely(dialog: Dialog) = dialog.dismissDialog()

/** Makes every view of the array visible. */
fun Array<out View>.showAllArray() = forEach { it.visibility = View.VISIBLE }
