/*
 * Lists every NotificationSound as a selectable row. Tapping a row saves that sound to preferences
 * at once and plays its ringtone, unless the sound is Mute. The sound in effect when the screen
 * opens is kept in onCreate. onBackPressed compares it with the current preference and returns
 * RESULT_OK only if the two differ.
 */
package io.cyvenor.tada.rider.view.sound

import adapters.NotificationSoundAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.IncludeListBinding
import io.cyvenor.tada.rider.data.legacy.app.ItemNotificationSound
import io.cyvenor.tada.rider.data.legacy.app.NotificationSound
import io.cyvenor.tada.rider.data.legacy.app.getName
import io.cyvenor.tada.rider.data.legacy.app.toUri
import javax.inject.Inject
import app.notification.NotificationHelper
import app.preferences.PreferenceStorage

class NotificationSoundActivity : InjectedNotificationSoundActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, NotificationSoundActivity::class.java)
        }
    }

    private lateinit var adapter: NotificationSoundAdapter
    /**
     * The sound in effect when the screen opened, which onBackPressed compares against the
     * preference.
     */
    private lateinit var lastNotificationSound: NotificationSound
    private val binding by lazy(LazyThreadSafetyMode.NONE) { IncludeListBinding.inflate(layoutInflater) }

    @Inject lateinit var preference: PreferenceStorage
    @Inject lateinit var myPushMessageHandler: NotificationHelper

    /**
     * Rows follow the enum's declaration order.
     */
    private val sounds = NotificationSound.values()

    private fun setupRecyclerView() {
        // isChecked reads the preference on every call, so each row reflects the latest
        // choice rather than the one at setup.
        val itemNotificationSounds = sounds.map { sound ->
            ItemNotificationSound(
                sound = sound.getName(this),
                isChecked = { sound == preference.notificationSound },
                listener = {
                    preference.notificationSound = sound
                    if (sound != NotificationSound.Mute) {
                        // Mute is saved like any other choice but has no ringtone to preview.
                        myPushMessageHandler.playRingtone(sound.toUri(this))
                    }
                }
            )
        }
        adapter = NotificationSoundAdapter(itemNotificationSounds)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    private fun saveLastSound() {
        // Called in onCreate before the list is built, so this holds the value from before any
        // tap.
        lastNotificationSound = preference.notificationSound
    }

    private fun setupEdgeToEdge() {
        configureEdgeToEdge()
    }

    override fun onBackPressed() {
        // This compares only the start and end values. Example: the screen opens on A, the user
        // taps B and then A, and back then takes the default path with no RESULT_OK.
        if (lastNotificationSound == preference.notificationSound) {
            super.onBackPressed()
        } else {
            // Tell the caller that the selected sound has changed
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        saveLastSound()
        setupEdgeToEdge()
        setupRecyclerView()
    }
}
