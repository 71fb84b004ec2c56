package app.dialog2

import app.locale.Language

/**
 * Implemented by the screens that host LanguagePickerDialogFragment; the sheet hands them the
 * language picked.
 */
interface LanguageChangeListener {
    fun onLocaleChanged(localeModel: Language)
}
