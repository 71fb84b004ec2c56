package app.base

import android.app.Application
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageButton
import io.cyvenor.tada.rider.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseRiderActivityTest {

    class ScreenActivity : BaseRiderActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply {
                addView(ImageButton(context).apply { id = R.id.button_back })
            })
        }
    }

    private val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()

    @Test
    fun progressDialogFollowsTheLoadingCount() {
        activity.updateProgressVisibility(2)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        activity.updateProgressVisibility(1)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        activity.updateProgressVisibility(0)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun toolbarBackButtonFinishesTheScreen() {
        activity.setupBackButton()
        activity.findViewById<ImageButton>(R.id.button_back)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
