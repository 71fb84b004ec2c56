package languagedata

import app.preferences.PreferenceStorage

/**
 * The app language being switched to: the code stored when the rider picks a language and the app
 * restarts to apply it, until the splash clears it.
 */
class LanguageRepository(private val preference: PreferenceStorage) {
    fun getRestartLanguage(): String? = preference.restartToChangeLanguage
}
