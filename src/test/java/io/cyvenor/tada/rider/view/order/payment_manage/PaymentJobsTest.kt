package io.cyvenor.tada.rider.view.order.payment_manage

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.billing.TermsBottomSheetFragment
import app.util.LocationPermissions
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.view.custom.AddCardEditText
import io.cyvenor.tada.rider.view.login.PhoneVerificationActivity
import io.cyvenor.tada.rider.view.pay.AddCardActivity
import io.cyvenor.tada.rider.view.pay.inputView
import io.cyvenor.tada.rider.view.scheme.TadaGlobalSchemeActivity
import com.melvivio.nfilter.NFilter
import io.cyvenor.tada.rider.view.wallet.WalletActivity
import io.cyvenor.tada.rider.view.wallet.WalletVerifyPhoneActivity
import io.cyvenor.tada.rider.view.wallet.walletdetail.WalletDetailActivity
import io.cyvenor.tada.rider.view.wallet.walletconfirmpin.WalletConfirmPinActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import kotlinx.coroutines.awaitCancellation
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import payment.ui.PaymentMethodDialog
import standin.backend.BackendStandIn

/** Payment methods and cards, reached from the account tab of a signed-in rider after the start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
class PaymentJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    /**
     * Compose's endless frame loops (the default method's tooltip popup polls its anchor's place on
     * every frame, spinners turn) wait here, as Compose's own test rule holds them: Robolectric
     * runs a frame as soon as one is asked for, so they would keep the main looper busy for good.
     */
    private val pausedInfiniteAnimations = object : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
    }

    @Before
    fun pauseInfiniteAnimations() {
        WindowRecomposerPolicy.setFactory { view -> view.createLifecycleAwareWindowRecomposer(pausedInfiniteAnimations) }
    }

    @After
    fun restoreRecomposers() {
        WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
    }

    private val app get() = ProgramRunner().application as MyApplication

    /** A rider signed in, in Singapore unless another place is given. */
    private fun signIn(phone: String, latitude: Double = 1.3000, longitude: Double = 103.8500): BackendStandIn.Member {
        val member = backend.addMember(phone, "Dana")
        app.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(app).grantPermissions(*LocationPermissions.permissions)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude; it.time = System.currentTimeMillis() }
        )
        return member
    }

    /** Starts the program and opens the payment methods from the account tab. */
    private fun paymentMethods(): Activity {
        val runner = ProgramRunner()
        runner.start()
        click(runner.top, "Account")
        click(runner.top, "Payment")
        return follow(runner.top)
    }

    private fun follow(from: Activity): Activity = deliver(started(from), emptyList()).get()

    private fun started(from: Activity): Intent {
        var next: Intent? = null
        until { next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
        return next!!
    }

    /**
     * Starts the activity [intent] names as Android does with the manifest's launch mode: a
     * singleTask one already [running] takes the intent in onNewIntent, else a new one starts.
     */
    private fun deliver(intent: Intent, running: List<ActivityController<out Activity>>): ActivityController<out Activity> {
        val info = app.packageManager.getActivityInfo(intent.component!!, 0)
        running.firstOrNull { info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && it.get().javaClass.name == info.name }
            ?.let { return it.newIntent(intent) }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(info.name) as Class<out Activity>, intent).setup()
    }

    private fun until(shown: () -> Any = { "timed out" }, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < deadline, shown)
            Thread.sleep(20)
        }
    }

    /** The composed texts; Compose lays out what changed when the window draws, which no screen does here. */
    private fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(root: View): List<String> {
        composeRoot(root)?.measureAndLayoutForTest()
        val out = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            node.children.forEach { collect(it) }
        }
        composeRoot(root)?.let { collect(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /** The composed texts under [root] in views that show, none drawn after them in their group covering them. */
    private fun showing(root: View): List<String> = allViews(root).filter { view ->
        val group = view.parent as? ViewGroup
        val at = Rect().also(view::getHitRect)
        view is ComposeView && view.isShown && (group == null || (group.indexOfChild(view) + 1 until group.childCount).none { group.getChildAt(it).run { isShown && Rect().also(::getHitRect).contains(at) } })
    }.flatMap { texts(it) }

    private fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    /** Clicks the composed node showing [text] (or the nearest clickable node holding it). */
    private fun click(root: View, text: String) {
        var node: SemanticsNode? = null
        until {
            composeRoot(root)?.measureAndLayoutForTest()
            node = composeRoot(root)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true } }
            node != null
        }
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node!!.parent ?: error("$text is not clickable")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun find(node: SemanticsNode, predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(node)) node else node.children.firstNotNullOfOrNull { find(it, predicate) }

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /** The payment method's detail sheet that the screen shows. */
    private fun detail(screen: Activity): View {
        var sheet: PaymentMethodDialog? = null
        until { sheet = detailShown(screen); sheet != null }
        return sheet!!.dialog!!.window!!.decorView
    }

    private fun detailShown(screen: Activity): PaymentMethodDialog? =
        (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PaymentMethodDialog>().firstOrNull { it.dialog?.isShowing == true }

    private fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun aCardIsListedMadeTheDefaultAndDeleted() {
        val member = signIn("+6590013001")
        val card = backend.payments.addCard(member, "4242424242424242", "12", "30")
        val screen = paymentMethods()
        until { "**** 4242" in texts(screen) }

        click(screen, "**** 4242")
        // The sheet names the card (its brand in the title); opened from the payment methods, it offers the one big Confirm (no Use) and the delete icon.
        until { detail(screen).findViewById<TextView>(R.id.pm_settings_card_number)!!.let { it.isShown && it.text.toString() == "**** 4242" } }
        assertEquals(listOf(false, true, true), listOf(R.id.pm_settings_small_use, R.id.pm_settings_confirm, R.id.pm_settings_delete_icon).map { detail(screen).findViewById<View>(it)!!.isShown })
        assertEquals("Visa", detail(screen).findViewById<TextView>(R.id.pm_settings_title)!!.text.toString())
        tap(detail(screen).findViewById<SwitchCompat>(R.id.pm_settings_default_switch)!!)
        until { backend.payments.defaultOf(member) == ("creditcard" to card.uuid) }
        // The list under the sheet marks the card the default (first, with the tag), also when opened again.
        fun marked(list: Activity) = texts(list).let { it.indexOf("**** 4242") in 0 until it.indexOf(screen.getString(2131821702)) && it.indexOf(screen.getString(2131821702)) < it.indexOf("Cash") }
        until { marked(screen) }
        tap(detail(screen).findViewById<View>(R.id.pm_settings_confirm)!!)
        until { detailShown(screen) == null }
        val again = Robolectric.buildActivity(PaymentManageActivity::class.java, screen.intent).setup().get()
        until { marked(again) }

        click(screen, "**** 4242")
        tap(detail(screen).findViewById<View>(R.id.pm_settings_delete)!!)
        tap(dialogButton(screen.getString(2131820829)))
        until { backend.payments.cardsOf(member).isEmpty() && "**** 4242" !in texts(screen) }
    }

    @Test
    fun aCardsSheetOpenWhenThePhoneTurnsClosesAndLeavesTheListShown() {
        val member = signIn("+6590013011")
        backend.payments.addCard(member, "4242424242424242", "12", "30")
        val runner = ProgramRunner()
        runner.start()
        click(runner.top, "Account")
        click(runner.top, "Payment")
        val screen = deliver(started(runner.top), emptyList())
        until { "**** 4242" in texts(screen.get()) }
        click(screen.get(), "**** 4242")
        detail(screen.get())

        // The screen is made anew with the sheet open (as when the phone turns): it lists the card again.
        screen.recreate()
        until { "**** 4242" in texts(screen.get()) }
        assertEquals(null, detailShown(screen.get()))
    }

    @Test
    fun aCardAddedOnTheFormIsDeclinedUntilTheProviderAcceptsItThenListedAfterTheBanks3DSecure() {
        val member = signIn("+6590013002")
        val screen = paymentMethods()
        click(screen, screen.getString(R.string.add_payment_method))
        val formController = deliver(started(screen), emptyList())
        val form = formController.get() as AddCardActivity
        until { backend.log.any { it.startsWith("card form key") } }
        assertTrue(allViews(form.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
            .containsAll(listOf("Card number", "Expiry month", "Expiry year", "Security code", "Save card")))
        // the form's fields, as the screen wires them: number, month, year, security code
        fun field(id: Int) = form.findViewById<AddCardEditText>(id)!!.inputView
        field(R.id.card_number_field).setText("4111111111111112")
        val numberCheck = allViews(form.findViewById(R.id.card_number_field)!!).filterIsInstance<TextView>()
        until { numberCheck.any { it.text.toString() == "Invalid card number" } }
        field(R.id.card_number_field).setText("4111111111111111")
        until { numberCheck.none { it.text.toString() == "Invalid card number" } }
        field(R.id.cvc_field).setText("03")
        field(R.id.card_name_field).setText("30")
        field(R.id.expiry_field).setText("737")
        val save = form.findViewById<View>(R.id.pay_button)!!
        // the card component hands the form the encrypted card once every field checks out
        until { save.isEnabled && form.viewModel.stateFlow.value.outputData?.paymentMethod != null }

        tap(save)
        until { ShadowDialog.getLatestDialog()?.isShowing == true && "Your card was declined." in allViews(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() } }
        assertTrue(backend.payments.cardsOf(member).isEmpty())
        ShadowDialog.getLatestDialog().dismiss()

        backend.payments.providerAccepts = true
        backend.adyen.bankAsks3ds = true
        try {
            tap(save)
            // the bank's 3-D Secure page opens in the browser; confirmed, it sends the browser back to the app's link
            val page = started(form)
            val link = (URL(page.dataString).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.getHeaderField("Location")
            val scheme = Robolectric.buildActivity(TadaGlobalSchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            shadowOf(scheme.get()).setIsTaskRoot(false)
            // the link's screen starts the add-card screen with the link: the form itself takes it
            assertSame(form, deliver(started(scheme.setup().get()), listOf(formController)).get())
            until { form.isFinishing }
        } finally {
            backend.payments.providerAccepts = false
            backend.adyen.bankAsks3ds = false
        }
        shadowOf(screen).receiveResult(AddCardActivity.newIntent(screen), shadowOf(form).resultCode, shadowOf(form).resultIntent)
        until { "**** 1111" in texts(screen) }
    }

    /** Starts the program and opens the wallet from the account tab's balance reading [amount]. */
    private fun wallet(amount: String): Activity {
        val runner = ProgramRunner()
        runner.start()
        click(runner.top, "Account")
        var balance: String? = null
        until { balance = texts(runner.top).firstOrNull { amount in it }; balance != null }
        click(runner.top, balance!!)
        return follow(runner.top).also { assertTrue(it is WalletActivity) }
    }

    private fun shown(root: View): List<String> {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return allViews(root).filterIsInstance<TextView>().map { it.text.toString() }
    }

    @Test
    fun theWalletFromTheAccountTabShowsTheBalanceAndItsHistoryAndAnEntrysDetail() {
        val member = signIn("+85590013003", 11.5564, 104.9282)
        backend.payments.creditWallet(member, 25.0, "Top-up by ABA Pay")
        backend.payments.debitWallet(member, 7.5, "Ride to Wat Phnom")
        val wallet = wallet("17.5")
        until { shown(wallet.window.decorView).let { texts -> texts.any { "17.5" in it } && "Top-up by ABA Pay" in texts && "Ride to Wat Phnom" in texts } }
        assertTrue("Top up" in shown(wallet.window.decorView))
        // the rider has no PIN: the wallet first asks to verify the phone, and the rider goes back
        (follow(wallet) as WalletVerifyPhoneActivity).onBackPressed()

        var entry: View = allViews(wallet.findViewById(R.id.list_view)!!).first { it is TextView && it.text.toString() == "Top-up by ABA Pay" }
        while (!entry.hasOnClickListeners()) entry = entry.parent as View
        tap(entry)
        val detail = follow(wallet)
        assertTrue(detail is WalletDetailActivity)
        until { "Top-up by ABA Pay" in shown(detail.window.decorView) }
    }

    /** A WebView taking the place its parent lays it out in, as a device's does (Robolectric's hands setFrame to its empty provider). */
    @Implements(WebView::class)
    class PlacedWebView : ShadowWebView() {
        @RealObject private lateinit var page: WebView

        @Implementation
        protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean = reflector(Frame::class.java, page).setFrame(left, top, right, bottom)

        @ForType(View::class)
        interface Frame { @Direct fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean }
    }

    @Test
    @Config(shadows = [PlacedWebView::class])
    fun theWalletsLinksOpenTheTopUpHelpAndTheTerms() {
        val member = signIn("+85590013007", 11.5564, 104.9282)
        backend.payments.creditWallet(member, 11.75, "Top-up by ABA Pay")
        val wallet = wallet("11.75")
        (follow(wallet) as WalletVerifyPhoneActivity).onBackPressed()
        tap(wallet.findViewById(R.id.top_up_info_button)!!)
        var help: Dialog? = null
        until({ "no top-up help; the wallet shows ${shown(wallet.window.decorView)}" }) { help = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "How to top up" in texts(it.window!!.decorView) }; help != null }
        assertTrue(texts(help!!.window!!.decorView).containsAll(listOf("Tap Top up.", "Not now", "Top up")))
        click(help!!.window!!.decorView, "Not now")
        until { !help!!.isShowing }

        // the terms link is at the foot of the history panel, which a tap on the panel pulls up
        tap(wallet.findViewById(R.id.details_layout)!!)
        val terms = wallet.findViewById<View>(R.id.compose_bottom)!!
        val window = wallet.window.decorView
        // the panel slides as the window draws its frames
        val frame = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        until { window.draw(Canvas(frame)); IntArray(2).also { terms.getLocationInWindow(it) }[1] + terms.height in 1..window.height }
        click(terms, "Wallet terms and conditions")
        var sheet: TermsBottomSheetFragment? = null
        until({ "no terms sheet; the wallet holds ${(wallet as FragmentActivity).supportFragmentManager.fragments}" }) { sheet = (wallet as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TermsBottomSheetFragment>().firstOrNull { it.dialog?.isShowing == true }; sheet != null }
        val page = allViews(sheet!!.dialog!!.window!!.decorView).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.contains("/wallet_terms/en"))
        // the page lies over the message a failed page leaves uncovered
        val shows = showing(sheet!!.dialog!!.window!!.decorView)
        assertTrue(shows.toString(), "Close" in shows && "Network error" !in shows)
    }

    @Test
    @Config(shadows = [PlacedWebView::class])
    fun aLinkInTheWalletTermsThatNoAppOpensLeavesTheTermsOpen() {
        val member = signIn("+85590013008", 11.5564, 104.9282)
        backend.payments.creditWallet(member, 6.25, "Top-up by ABA Pay")
        val wallet = wallet("6.25")
        (follow(wallet) as WalletVerifyPhoneActivity).onBackPressed()
        tap(wallet.findViewById(R.id.details_layout)!!)
        val terms = wallet.findViewById<View>(R.id.compose_bottom)!!
        val window = wallet.window.decorView
        val frame = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        until { window.draw(Canvas(frame)); IntArray(2).also { terms.getLocationInWindow(it) }[1] + terms.height in 1..window.height }
        click(terms, "Wallet terms and conditions")
        var sheet: TermsBottomSheetFragment? = null
        until { sheet = (wallet as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TermsBottomSheetFragment>().firstOrNull { it.dialog?.isShowing == true }; sheet != null }
        val page = allViews(sheet!!.dialog!!.window!!.decorView).filterIsInstance<WebView>().single()
        val loaded = shadowOf(page).lastLoadedUrl

        // No app on the device takes a mail link: starting one throws, as Android does.
        shadowOf(app).checkActivities(true)
        // A link tapped on the page goes to the page's client, as the WebView hands it over.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "mailto:wallet@example.com"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(sheet!!.dialog!!.isShowing && !wallet.isFinishing)
        assertEquals(loaded, shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun aTopUpThroughAbaPayOpensTheAbaAppAndStaysUnpaid() {
        val member = signIn("+85590013004", 11.5564, 104.9282)
        backend.payments.creditWallet(member, 3.0, "Top-up by ABA Pay")
        val aba = topUp(wallet("3.0"), R.id.first_channel_button, "10")
        val order = backend.payments.topUpsOf(member).single()
        assertTrue(aba.data.toString().contains(order.order) && order.amount == 10.0 && order.currency == "USD")
        assertTrue(backend.payments.balanceOf(member) == 3.0)
    }

    @Test
    fun aTopUpAmountTypedWithAThirdDecimalIsAskedInCentsAndOpensTheAbaApp() {
        val member = signIn("+85590013007", 11.5564, 104.9282)
        backend.payments.creditWallet(member, 6.0, "Top-up by ABA Pay")
        val aba = topUp(wallet("6.0"), R.id.first_channel_button, "10.255")
        // dollars take two decimals: the amount is rounded to 10.26
        val order = backend.payments.topUpsOf(member).single()
        assertTrue(aba.data.toString().contains(order.order) && order.currency == "USD")
        assertEquals(10.26, order.amount, 0.0)
    }

    /** Types [pin] on the PIN screen's keypad, which a tap on the PIN's dots shows. */
    private fun typePin(screen: Activity, pin: String) {
        tap(screen.findViewById(R.id.label_three)!!)
        pin.forEach { NFilter.shownOn(screen)!!.press(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun theWalletHasARiderWithoutPinVerifyThePhoneAndSetOneThenAsksForItAndRefusesAWrongOne() {
        val member = signIn("+85590013005", 11.5564, 104.9282)
        backend.payments.creditWallet(member, 4.0, "Top-up by ABA Pay")
        val wallet = wallet("4.0")
        val verify = follow(wallet) as WalletVerifyPhoneActivity
        tap(verify.findViewById(R.id.verify_phone_button)!!)
        // the phone screen answers once the code sent to the phone matched
        val phone = shadowOf(verify).nextStartedActivity
        assertEquals(PhoneVerificationActivity::class.java.name, phone.component!!.className)
        shadowOf(verify).receiveResult(phone, Activity.RESULT_OK, Intent())
        shadowOf(wallet).receiveResult(verify.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
        val register = follow(wallet) as WalletConfirmPinActivity
        typePin(register, "246810")
        typePin(register, "246810")
        until { "wallet PIN registered by ${member.phone}" in backend.log }

        val again = wallet("4.0")
        val confirm = follow(again) as WalletConfirmPinActivity
        typePin(confirm, "135790")
        until { "The PIN is not correct" in shown(confirm.window.decorView) }
        assertFalse(confirm.isFinishing)
        typePin(confirm, "246810")
        until { confirm.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        // the wallet goes on with the PIN it verified
        shadowOf(again).receiveResult(confirm.intent, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
        val next = shadowOf(again).nextStartedActivity
        assertEquals(WalletConfirmPinActivity::class.java.name, next.component!!.className)
        assertEquals("246810", next.getStringExtra("_WalletConfirmPinActivity/PIN_BEFORE_DATA"))
    }

    /**
     * Tops the wallet up by [amount] through the channel of [channelButton] and gives the link the
     * wallet then opens. The rider has no PIN: the wallet first asks to verify the phone, and the
     * rider goes back.
     */
    private fun topUp(wallet: Activity, channelButton: Int, amount: String): Intent {
        (follow(wallet) as WalletVerifyPhoneActivity).onBackPressed()
        tap(wallet.findViewById(R.id.wallet_top_up_button)!!)
        val channels = follow(wallet)
        tap(allViews(channels.findViewById(channelButton)!!).first { it.hasOnClickListeners() })
        until { channels.isFinishing }
        shadowOf(wallet).receiveResult(Intent(wallet, channels.javaClass), shadowOf(channels).resultCode, shadowOf(channels).resultIntent)
        var form: View? = null
        until { form = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView; form != null }
        form!!.findViewById<TextView>(R.id.topup_amount_edit)!!.text = amount
        tap(form!!.findViewById(R.id.topup_confirm_button)!!)
        var link: Intent? = null
        until { link = shadowOf(wallet).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; link != null }
        return link!!
    }

    @Test
    fun aTopUpThroughShinhanOpensTheBankAppAtTheRidersWallet() {
        val member = signIn("+85590013006", 11.5564, 104.9282)
        backend.payments.creditWallet(member, 2.0, "Top-up by ABA Pay")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.shinhan.global.kh.bank" })
        val bank = topUp(wallet("2.0"), R.id.fourth_channel_button, "12").data!!
        assertEquals("shinhanglbkhbank", bank.scheme)
        assertEquals(backend.payments.walletIdOf(member), bank.getQueryParameter("tadaid"))
        assertEquals(12.0, bank.getQueryParameter("at")!!.toDouble(), 0.0)
    }

    /** The button reading [text] of the dialog on top, once it shows. */
    private fun dialogButton(text: String): View {
        var button: View? = null
        until {
            button = ShadowDialog.getLatestDialog()?.window?.decorView?.let { root -> allViews(root).firstOrNull { it is TextView && it.text.toString() == text && it.isClickable } }
            button != null
        }
        return button!!
    }

    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())
}
