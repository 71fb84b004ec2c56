/*
 * Supplies the ChatManager as a SendBirdConnection built on the given PreferenceStorage.
 */
package app.preference

import app.chat.ChatManager
import app.chat.SendBirdConnection
import app.preferences.PreferenceStorage

class PreferenceModule {
    fun providePreferenceRepository(preference: PreferenceStorage): ChatManager {
        return SendBirdConnection(preference)
    }
}
