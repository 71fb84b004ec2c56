package io.cyvenor.tada.rider.view.delivery.deliverymainpage

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavControllerViewModel
import app.util.LocationPermissions
import home.BookingViewModel
import home.HomeEvent
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.PickupActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn

/** Parcel delivery from the home tab's express tile, where the delivery service runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class DeliveryJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    private val app get() = ProgramRunner().application as MyApplication
    private var screen: Activity? = null

    @Test
    fun theExpressTileOpensDeliveryWhereARiderNewToItIsSentToSenderSetUp() {
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        backend.addMember("+85590005801", "Dara")
        app.preference.accessToken = backend.issueTokens("+85590005801").first
        backend.delivery.openService("KH", "PNH")
        shadowOf(app).grantPermissions(*LocationPermissions.permissions)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 11.5564; longitude = 104.9282; time = System.currentTimeMillis() }
        )
        val runner = ProgramRunner()
        runner.start()
        screen = runner.top
        // The home tab draws no product tiles here; its view model takes the express tile's click as
        // a tile sends it, the tile being the one the stand-in's config offers in this city.
        val home = homeViewModel(runner.top as ComponentActivity)
        until { home.state.value.products.any { it.productType == ProductType.Express } }
        home.actions.invoke(HomeEvent.OnProductClick(home.state.value.products.first { it.productType == ProductType.Express }))

        val delivery = Robolectric.buildActivity(DeliveryMainActivity::class.java, started(DeliveryMainActivity::class.java)).setup().get()
        screen = delivery
        val createOrder = delivery.findViewById<View>(R.id.delivery_main_create_order_button)!!
        // offered once the device's region is found to be one the delivery service runs in
        until { createOrder.isShown }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        createOrder.performClick()
        // the rider is no sender yet: the sender set-up opens
        started(PickupActivity::class.java)
    }

    /** The home tab's view model, kept by the tab screen's navigation entry. */
    @Suppress("UNCHECKED_CAST", "RestrictedApi")
    private fun homeViewModel(activity: ComponentActivity): BookingViewModel {
        val store = activity.viewModelStore
        val field = NavControllerViewModel::class.java.getDeclaredField("viewModelStores").apply { isAccessible = true }
        return store.keys().mapNotNull { store.get(it) as? NavControllerViewModel }
            .flatMap { (field.get(it) as Map<String, ViewModelStore>).values }
            .flatMap { entry -> entry.keys().map { entry.get(it) } }
            .filterIsInstance<BookingViewModel>().single()
    }

    /** The intent of the screen of [type] that the one on top (or the application) started. */
    private fun started(type: Class<out Activity>): android.content.Intent {
        var next: android.content.Intent? = null
        until {
            next = generateSequence { shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == type.name }
            next != null
        }
        assertEquals(type.name, next!!.component?.className)
        return next!!
    }

    private fun until(condition: () -> Boolean) {
        repeat(1500) {
            idle(1)
            if (condition()) return
        }
        error("timed out: ${texts()}")
    }

    /** Lets the main looper run (the stand-in's answers, frames); the composed screen lays out as a drawn frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun idle(rounds: Int = 20) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        composeRoot()?.measureAndLayoutForTest()
        Thread.sleep(20)
    }

    private fun composeRoot(view: View? = screen?.window?.decorView): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun nodes(node: SemanticsNode? = composeRoot()?.semanticsOwner?.unmergedRootSemanticsNode): List<SemanticsNode> =
        node?.let { listOf(it) + it.children.flatMap { child -> nodes(child) } }.orEmpty()

    private fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

}
