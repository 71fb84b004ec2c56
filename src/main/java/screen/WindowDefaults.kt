package screen

import android.app.Activity
import android.view.WindowManager

/**
 * The window settings of the app's form screens: the content resizes above the keyboard, so the
 * focused field and the submit button stay in view.
 */
fun Activity.applyWindowDefaults() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}
