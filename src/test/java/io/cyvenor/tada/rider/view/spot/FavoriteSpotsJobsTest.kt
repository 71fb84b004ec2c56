package io.cyvenor.tada.rider.view.spot

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.util.LocationPermissions
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.spot.editfavoritespots.EditFavoriteSpotActivity
import io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn

/** The rider's favourite spots, reached from the account tab's saved places after the start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class FavoriteSpotsJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn
        /**
         * A request body for POST saved_locations. The home test swaps FAVORITE for HOME to seed a
         * home spot instead.
         */
        private const val GYM = """{"category":"FAVORITE","alias":"Gym","name":"Royal Palace","address":"Samdach Sothearos Blvd, Phnom Penh","latitude":11.5637,"longitude":104.9311}"""

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    /**
     * Reads the application through a new ProgramRunner on every access.
     */
    private val app get() = ProgramRunner().application as MyApplication
    /**
     * The activity whose decor view `composeRoot` searches; null until `savedPlaces` starts the
     * app.
     */
    private var screen: Activity? = null
    /**
     * Access token used by `request` as the Bearer header; set in `savedPlaces`, so calling
     * `request` before it throws.
     */
    private lateinit var token: String

    /** Signed in with [spots] saved at the stand-in and started; Account, then Saved places: the list. */
    private fun savedPlaces(phone: String, vararg spots: String): ActivityController<out Activity> {
        backend.addMember(phone, "Dana")
        // The first element of the issued pair is the access token. Storing it in preferences
        // makes the app start signed in.
        token = backend.issueTokens(phone).first
        app.preference.accessToken = token
        // Spots are posted before the app starts, so the list's first load already includes them.
        spots.forEach { request("POST", "placesvc/v1/saved_locations", it) }
        // Location permission and a current GPS fix are in place before start.
        shadowOf(app).grantPermissions(*LocationPermissions.permissions)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 11.5560; longitude = 104.9280; time = System.currentTimeMillis() }
        )
        val runner = ProgramRunner()
        runner.start()
        // The first screen becomes `screen`, so the clicks on Account and Saved places search its
        // Compose tree.
        screen = runner.top
        idle()
        click("Account")
        click("Saved places")
        // Opens what the account screen started and fails unless it is the favourite spots list.
        return follow(runner.top).also { assertEquals(FavoriteSpotsActivity::class.java, it.get().javaClass) }
    }

    @Test
    fun aSavedFavouriteIsListedAndRenamedAtTheStandIn() {
        val list = savedPlaces("+6590005501", GYM)
        // The list of texts is the failure message.
        assertTrue(texts().toString(), texts().contains("Gym"))

        click("Gym")
        val edit = follow(list.get()).get()
        assertEquals(EditFavoriteSpotActivity::class.java, edit.javaClass)
        // The input is a container, so `editText()` digs out the EditText inside it.
        edit.findViewById<View>(R.id.spot_name_input)!!.editText().setText("Gym by the river")
        tap(edit.findViewById<View>(R.id.spot_complete_button)!!)
        // The edit screen finishes once the save has gone through.
        until { edit.isFinishing }

        assertTrue(request("GET", "placesvc/v1/saved_locations").contains("\"alias\":\"Gym by the river\""))
        screen = list.pause().resume().get()
        idle()
        assertTrue(texts().contains("Gym by the river"))
        // `texts()` is a List, so `contains` needs an exact element. The old alias "Gym" must be
        // gone even though "Gym by the river" is shown.
        assertFalse(texts().contains("Gym"))
    }

    @Test
    fun aDeletedFavouriteLeavesTheStandInAndTheList() {
        val list = savedPlaces("+6590005502", GYM)

        click("Gym")
        val edit = follow(list.get()).get()
        tap(edit.findViewById<View>(R.id.spot_delete_button)!!)
        until { edit.isFinishing }

        // Here `contains` works on the response string, so no stored spot may mention Gym
        // anywhere.
        assertFalse(request("GET", "placesvc/v1/saved_locations").contains("Gym"))
        screen = list.pause().resume().get()
        idle()
        assertFalse(texts().contains("Gym"))
    }

    @Test
    fun aFavouriteAddedFromAnAddressIsSavedAtTheStandInUnderItsName() {
        // No seed spots, so the list starts empty.
        val list = savedPlaces("+6590005503")

        click("Add a favourite spot")
        val search = follow(list.get()).get()
        search.findViewById<EditText>(R.id.edit_text_search)!!.setText("palace")
        var row: View? = null
        until { row = shownText(search.window.decorView, "Royal Palace"); row != null }
        assertTrue(backend.log.any { it.startsWith("GET /placesvc/v1/places?query=palace") && "language=en" in it })
        // Climbs from the text to its nearest clickable ancestor, which is what takes the tap.
        while (!row!!.isClickable) row = row!!.parent as View
        tap(row!!)
        val toMap = startedBy(search)
        val map = open(toMap).get()
        until { shownText(map.window.decorView, "Royal Palace") != null }
        tap(map.findViewById<View>(R.id.confirm_button)!!)
        // The map was built as its own controller, so its result code and intent are handed to the
        // search screen by hand.
        shadowOf(search).receiveResult(toMap, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        val name = follow(search).get()
        // A spot that is being added has no Delete action.
        assertTrue(shownText(name.window.decorView, "Delete") == null)
        // The place's name and address show below the action bar.
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        val bar = name.findViewById<View>(androidx.appcompat.R.id.action_bar_container)!!
        // The address's top must sit at or below the bottom of the action bar container.
        assertTrue(top(name.findViewById(R.id.spot_address_text)!!) >= top(bar) + bar.height)
        // The name field: its label above its box, and no button or mark on it while it is empty.
        val field = name.findViewById<ViewGroup>(R.id.spot_name_input)!!
        val label = shownText(field, "Name this spot")!!
        // The label's bottom must not pass the divider's top.
        assertTrue(top(label) + label.height <= top(field.findViewById(R.id.divider)!!))
        // None of these three views in the name field may be shown while it is empty.
        assertTrue(listOf(R.id.imageButton_search_recycler, R.id.imageView_text_fields, R.id.imageButton2).none { field.findViewById<View>(it)!!.isShown })
        name.findViewById<View>(R.id.spot_name_input)!!.editText().setText("Palace walk")
        tap(name.findViewById<View>(R.id.spot_complete_button)!!)

        // Back to the list, closing the screens above it.
        val back = startedBy(name)
        // The app returns to the list with CLEAR_TOP instead of finishing the screens one by one.
        assertEquals(FavoriteSpotsActivity::class.java.name, back.component?.className)
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(request("GET", "placesvc/v1/saved_locations").contains("\"alias\":\"Palace walk\""))
        screen = list.pause().resume().get()
        idle()
        assertTrue(texts().contains("Palace walk"))
    }

    @Test
    fun aHomeSavedBeforeIsTheHomeAndChangingItKeepsOne() {
        // Seeds the same place as a HOME spot.
        val list = savedPlaces("+6590005504", GYM.replace("FAVORITE", "HOME"))
        // A saved home shows as "Home" and not under its alias, and the "Add home" row is gone.
        assertTrue(texts().toString(), texts().contains("Home") && !texts().contains("Add home") && !texts().contains("Gym"))

        click("Home")
        val search = follow(list.get()).get()
        search.findViewById<EditText>(R.id.edit_text_search)!!.setText("market")
        var row: View? = null
        until { row = shownText(search.window.decorView, "Central Market"); row != null }
        while (!row!!.isClickable) row = row!!.parent as View
        tap(row!!)
        val toMap = startedBy(search)
        val map = open(toMap).get()
        until { shownText(map.window.decorView, "Central Market") != null }
        tap(map.findViewById<View>(R.id.confirm_button)!!)
        shadowOf(search).receiveResult(toMap, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        until { request("GET", "placesvc/v1/saved_locations").contains("Calmette St") }

        // One home, the new one, and no favourite made of the old.
        val saved = request("GET", "placesvc/v1/saved_locations")
        // Counts category entries in the raw JSON: exactly one HOME must remain.
        assertEquals(saved, 1, Regex("\"category\":\"HOME\"").findAll(saved).count())
        // The old home's place must not survive as any entry.
        assertFalse(saved, saved.contains("Royal Palace"))
    }

    /**
     * Depth-first search for the first shown TextView whose whole text equals `text`. It returns
     * that TextView, not its row.
     */
    private fun shownText(view: View, text: String): View? = when {
        view is android.widget.TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
        else -> null
    }

    /** The activity [from] started, waited for. */
    private fun startedBy(from: Activity): Intent {
        var next: Intent? = null
        // Checks the activity's own started intents first, then the application's, polling until
        // one appears.
        until { next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
        return next!!
    }

    /** Sends a request to the stand-in as the rider (a saved location made on another day, or a look at what it keeps). */
    private fun request(method: String, path: String, body: String? = null): String {
        val connection = URL(backend.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer $token")
        body?.let {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { out -> out.write(it.toByteArray()) }
        }
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.responseCode)
        return connection.inputStream.bufferedReader().readText()
    }

    /** Opens the activity [from] started, waiting for it. */
    private fun follow(from: Activity): ActivityController<out Activity> = open(startedBy(from))

    /**
     * Builds and runs to resumed the activity named by the intent's component, makes it `screen`,
     * and lets it settle. The intent must name a component, or `!!` throws.
     */
    private fun open(next: Intent): ActivityController<out Activity> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, next).setup().also {
            screen = it.get()
            idle()
        }
    }

    private fun until(condition: () -> Boolean) {
        // At most 200 rounds of 50 ms looper time plus 20 ms sleep. The looper is idled before
        // each check, then it throws "timed out".
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        error("timed out")
    }

    /**
     * Returns the view itself if it is an EditText, else the first descendant EditText.
     * `runCatching` swallows the cast failures from non-group leaves, and `firstNotNullOf` throws
     * if none is found.
     */
    private fun View.editText(): EditText = this as? EditText ?: (this as ViewGroup).let { group ->
        (0 until group.childCount).firstNotNullOf { runCatching { group.getChildAt(it).editText() }.getOrNull() }
    }

    private fun tap(view: View) {
        // The system clock moves a second ahead before every tap, so no two taps share a clock
        // time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }

    /** Lets the main looper run (the stand-in's answers, frames); the composed screen lays out as a drawn frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        composeRoot()?.measureAndLayoutForTest()
        Thread.sleep(20)
    }

    /**
     * Depth-first search for the first view that is a Compose root; null when there is no screen
     * or it holds no composition.
     */
    private fun composeRoot(view: View? = screen?.window?.decorView): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /**
     * Flattens the unmerged semantics tree in pre-order, starting at the root. It throws if the
     * screen has no Compose root.
     */
    private fun nodes(node: SemanticsNode = composeRoot()!!.semanticsOwner.unmergedRootSemanticsNode): List<SemanticsNode> =
        listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Every Text string of every node, in tree order; nodes without text add nothing.
     */
    private fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the composed node showing [text] (or the nearest clickable node holding it). */
    private fun click(text: String) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The first node whose Text holds exactly `text`. If none does, the error lists every text
        // shown.
        var node = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            ?: error("nothing shows $text: ${texts()}")
        // Walks up to the nearest ancestor with an OnClick action, failing at the root.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("$text is not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
