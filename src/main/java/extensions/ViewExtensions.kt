/*
 * View helpers for visibility, throttled clicks, the keyboard, dialogs and activity state. Many
 * names are aliases that lead to a single implementation, either a line in this file or a function
 * of app.fare.display. A change to that one place therefore changes every alias with it.
 */
package extensions

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.hideKeyboard as displayHideKeyboard
import app.fare.display.setGoneOrInvisible as displaySetGoneOrInvisible
import app.fare.display.setOnSafeClickListener as displaySetOnSafeClickListener
import app.fare.display.setTextColorRes as displaySetTextColorRes
import app.fare.display.show as displayShow
import app.fare.display.toggleVisibility as displayToggleVisibility
import app.fare.display.clicks as viewClicks
import app.fare.display.dismissDialog as dismissShownDialog
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable

// Visibility

fun View.show() = displayShow()

/**
 * visible, setVisible and reveal all call show, so they behave the same.
 */
fun View.visible() = show()

fun View.setVisible() = show()

fun View.reveal() = show()

/**
 * This uses GONE, not INVISIBLE, so the view gives up its layout space and its neighbours move
 * into it.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.gone() = hide()

fun View.setGoneOrInvisible(gone: Boolean = true) = displaySetGoneOrInvisible(gone)

fun View.setVisibleOrGone(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.toggleVisible(visible: Boolean) = setVisibleOrGone(visible)

/**
 * Shows the view when [visible], else (by default) hides it (GONE when [gone], INVISIBLE otherwise).
 */
fun View.toggleVisibility(
    visible: Boolean = false,
    gone: Boolean = true,
    onShown: (() -> Unit)? = null,
    onHidden: (() -> Unit)? = null
) {
    displayToggleVisibility(visible, gone, onShown, onHidden)
}

/** Shows the view and runs [block] when [condition] holds; hides it otherwise. */
fun View.showIf(condition: Boolean, block: View.() -> Unit = {}) {
    // Visibility is set before block runs, so block sees the view already shown. When condition is
    // false, block is skipped.
    setVisibleOrGone(condition)
    if (condition) block()
}

fun View.bindVisibility(condition: Boolean, block: View.() -> Unit = {}) = showIf(condition, block)

fun List<View>.showAll() = forEach { it.show() }

fun Array<out View>.showAll() = forEach { it.show() }

fun List<View>.hideAll() = forEach { it.hide() }

fun Array<out View>.hideAll() = forEach { it.hide() }

fun List<View>.setGoneOrInvisibleAll(gone: Boolean = true) = forEach { it.setGoneOrInvisible(gone) }

/** Height of the view with its vertical margins. */
fun View.totalHeight(): Int {
    // Layout params that carry no margins, or no params at all, count as zero margins. height is 0
    // until the first layout pass, so call this after layout.
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    return height + (params?.topMargin ?: 0) + (params?.bottomMargin ?: 0)
}

fun View.setInputEnabled(enabled: Boolean = true) {
    isEnabled = enabled
}

@Suppress("NotifyDataSetChanged")
fun RecyclerView.refreshList() {
    // This rebinds every row without item animations; with no adapter set it does nothing.
    adapter?.notifyDataSetChanged()
}

// Clicks

/** Passes on only clicks that come more than 600 ms after the last one passed on. */
fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) = displaySetOnSafeClickListener(onSafeClick)

/**
 * setOnSingleClickListener, setOnDebouncedClickListener and onThrottleClick all get the throttling
 * of setOnSafeClickListener; onClick below passes on every tap.
 */
fun View.setOnSingleClickListener(onClick: (View) -> Unit) = setOnSafeClickListener(onClick)

fun View.setOnDebouncedClickListener(onClick: (View) -> Unit) = setOnSafeClickListener(onClick)

fun View.onThrottleClick(onClick: (View) -> Unit) = setOnSafeClickListener(onClick)

fun View.onClick(onClick: (View) -> Unit) {
    setOnClickListener { onClick(it) }
}

fun View.clicks(): Observable<Unit> = viewClicks()

/**
 * RxBinding's textChanges emits the current text first on subscribe, then each change, and has to
 * be subscribed on the main thread.
 */
fun TextView.textChanges(): Observable<CharSequence> = RxTextView.textChanges(this)

// Text

fun TextView.setTextColorRes(colorRes: Int) = displaySetTextColorRes(colorRes)

// Keyboard

fun View.hideKeyboard() = displayHideKeyboard()

fun Context.showKeyboard(editText: EditText) {
    // Focus is requested first, as the keyboard is shown for the focused field; if no
    // InputMethodManager is found, the call is skipped.
    editText.requestFocus()
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

/** Focuses [editText] and asks for the keyboard 100 ms later, after the focus change. */
fun requestFocusAndShowSoftKeyboard(context: Context, editText: EditText) {
    editText.requestFocus()
    editText.postDelayed({ context.showKeyboard(editText) }, 100)
}

/**
 * Without this JvmName, it would compile to the same static method as the function above.
 */
@JvmName("requestFocusAndShowSoftKeyboardExt")
fun Context.requestFocusAndShowSoftKeyboard(editText: EditText) =
    requestFocusAndShowSoftKeyboard(this, editText)

// Dialogs and popups

fun Dialog.dismissSafely() = dismissShownDialog()

fun PopupWindow.dismissSafely() {
    // A window that is not showing is left alone, and runCatching swallows any exception from
    // dismiss, so the caller never sees one.
    if (isShowing) runCatching { dismiss() }
}

fun PopupWindow.dismissPopup() = dismissSafely()

fun dismissDialog(dialog: Dialog) = dialog.dismissShownDialog()

// Activity and context state

fun Activity.isAlive(): Boolean = !isFinishing && !isDestroyed

/**
 * An Activity counts as valid only while it is neither finishing nor destroyed. Any other non-null
 * context counts as valid and null does not; an Application context, for example, gives true.
 */
fun isValidContext(context: Context?): Boolean = (context as? Activity)?.isAlive() ?: (context != null)

@JvmName("isPackageInstalledExt")
fun PackageManager.isPackageInstalled(packageName: String): Boolean =
    try {
        // Flag 0 asks for no extra package details, since only whether the lookup throws matters.
        // On Android 11 and later, a package this app is not allowed to see also throws and so
        // reads as not installed.
        getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

fun isPackageInstalled(packageManager: PackageManager, packageName: String): Boolean =
    packageManager.isPackageInstalled(packageName)
