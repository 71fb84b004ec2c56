package io.cyvenor.tada.rider.view.sound

import android.app.Activity
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di2.ComponentTestApplication
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.NotificationSound
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Choosing the notification sound (settings, notifications, sound), injected by the program's component. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentTestApplication::class)
class NotificationSoundActivityTest {
    private val app = RuntimeEnvironment.getApplication() as ComponentTestApplication

    private fun open() = Robolectric.buildActivity(NotificationSoundActivity::class.java, NotificationSoundActivity.createIntent(app)).setup()

    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /** Taps a row and lets the list redraw its checks. */
    private fun RecyclerView.tap(position: Int) {
        row(position).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSoundPickedIsStoredShownCheckedAndReportedOnBack() {
        val controller = open()
        val list = controller.get().findViewById<RecyclerView>(R.id.itemList)!!

        // Every sound is listed by name; the stored one (the default at first) is checked.
        assertEquals(NotificationSound.values().size, list.adapter!!.itemCount)
        assertEquals("Chime", list.row(1).findViewById<TextView>(R.id.labelText)!!.text.toString())
        assertTrue(list.row(0).findViewById<CheckBox>(R.id.checkBox)!!.isChecked)

        list.tap(1)
        assertEquals(NotificationSound.Chime, app.component.preferenceStorage.notificationSound)

        controller.get().onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)

        // Reopened, the stored sound is the checked one; picking it again and leaving changes nothing.
        val again = open()
        val list2 = again.get().findViewById<RecyclerView>(R.id.itemList)!!
        assertTrue(list2.row(1).findViewById<CheckBox>(R.id.checkBox)!!.isChecked)
        list2.tap(0)
        list2.tap(1)
        again.get().onBackPressed()
        assertNotEquals(Activity.RESULT_OK, shadowOf(again.get()).resultCode)
    }
}
