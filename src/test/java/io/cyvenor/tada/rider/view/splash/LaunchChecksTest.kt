/*
 * Launches the app from a fresh start under Robolectric and checks what the splash screen does
 * with three inputs: the update versions the backend publishes, the maintenance node in the
 * Firebase database, and the biometric sign-in settings in preferences. Each test sets that state,
 * calls runner.start, then inspects the top activity, the latest dialog or the stored preferences.
 * After a tap, settle builds any activity that was started and adds it to runner.history, so
 * runner.top follows the screens. Text is collected from both classic views and Compose semantics
 * trees. tearDown resets the shared backend, the maintenance node and the key-store provider, so
 * one test's state does not reach the next.
 */
package io.cyvenor.tada.rider.view.splash

import android.app.Activity
import android.app.Dialog
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.AuthenticationResult
import androidx.biometric.BiometricPrompt.CryptoObject
import androidx.biometric.BiometricViewModel
import androidx.lifecycle.ViewModelProvider
import app.security.crypto.BiometricCipherManager
import app.util.LocationPermissions
import com.google.gson.JsonParser
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.google.firebase.database.FirebaseDatabase
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.data.legacy.app.Description
import io.cyvenor.tada.rider.data.legacy.app.FirebaseMaintenanceModel
import io.cyvenor.tada.rider.view.login.LoginActivity
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.time.Duration
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import android.security.keystore.KeyGenParameterSpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendStandIn

/**
 * The launch checks, from the start: the update consent (required and optional) from the versions
 * the backend stand-in serves, the maintenance notice from the maintenance node, and biometric
 * sign-in from what is stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LaunchChecksTest {
    /**
     * The backend is started once for the whole class and shared by every test, which is why
     * tearDown must undo what each test publishes.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }

        /**
         * The database path the maintenance model is published under and cleared from.
         */
        const val MAINTENANCE = "v2/configuration/maintenance"
    }

    private val runner = ProgramRunner()
    /**
     * A getter, so it always reads the runner's current application cast to MyApplication for
     * access to its preference.
     */
    private val application get() = runner.application as MyApplication

    @After
    fun tearDown() {
        // Publishes 1.0.0 for all three versions, so a later test that never calls update starts
        // from the same versions.
        backend.account.publishVersion("rider", "android", "1.0.0", "1.0.0", "1.0.0")
        // Publishing null clears the node, so block_app from the maintenance test does not block
        // later launches.
        FirebaseDatabase.getInstance().publish(MAINTENANCE, null)
        // Security.removeProvider does nothing when the provider was never added, so this is
        // harmless for tests other than the biometric one.
        Security.removeProvider(DeviceKeyStore.name)
    }

    /** Follows the activities the one on top starts after a tap, as [ProgramRunner.start] does. */
    private fun settle() {
        // The loop runs 100 rounds with 20 ms sleeps. Each round adopts at most one started
        // activity, checking the top activity before the application. Because the new activity
        // becomes runner.top, the next round follows chains such as splash to login.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(runner.top).nextStartedActivity ?: shadowOf(runner.application).nextStartedActivity
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<out Activity>
                // setup drives the activity through create, start and resume before it is
                // recorded.
                runner.history.add(Robolectric.buildActivity(type, next).setup().get())
            }
            Thread.sleep(20)
        }
    }

    /** The dialog on screen, once the splash's checks (which may outlast the runner's settling) show it. */
    private fun latestDialog(): Dialog {
        // The loop polls up to 200 times at 50 ms, about ten seconds, and returns the first dialog
        // it sees. If none appears, the test fails with an error.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog()?.let { return it }
            Thread.sleep(50)
        }
        error("no dialog shown")
    }

    private fun Dialog.click(id: Int) {
        // The clock moves a second forward first, because buttons ignore taps that follow too
        // closely. After the click, settle follows whatever the click started.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        findViewById<View>(id)!!.performClick()
        settle()
    }

    /**
     * The walk is recursive and fills the shared out list. TextViews count only when shown and
     * non-blank, but for a Compose root every Text semantics value in its unmerged tree is added
     * unfiltered.
     */
    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.isShown && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewRootForTest) nodes(view.semanticsOwner.unmergedRootSemanticsNode).forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /**
     * Collects the text of a node and all its descendants. This is how the clickable node carrying
     * the confirm label is recognised.
     */
    private fun texts(node: SemanticsNode): List<String> =
        nodes(node).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /**
     * A depth-first search that returns the first Compose root found, or null if the tree has
     * none.
     */
    private fun findComposeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Pre-order flattening: the node first, then each child's subtree in order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * The third version is always 999.0.0. An empty required version yields only the optional
     * dialog, as the optional-update tests show.
     */
    private fun update(required: String, optional: String) =
        backend.account.publishVersion("rider", "android", required, optional, "999.0.0")

    @Test
    fun aRequiredUpdateAsksForTheUpdateAndCannotBePutOff() {
        // Both versions are set to 999.0.0, and the dialog expected is the required one.
        update(required = "999.0.0", optional = "999.0.0")

        runner.start()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Update required", application.getString(R.string.requirement_message), "Update")))
        // For a required update the put-off button is hidden, so the rider cannot dismiss the
        // dialog that way.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.primary_text_button)!!.visibility)
        // No bar above the title.
        assertEquals(null, dialog.findViewById<View>(androidx.appcompat.R.id.action_bar_container))
        // Neither back nor btn_start_journey dismisses the dialog, and the splash stays on top.
        dialog.onBackPressed()
        dialog.click(R.id.btn_start_journey)
        assertTrue(dialog.isShowing)
        assertEquals(SplashActivity::class.java, runner.top.javaClass)
        assertTrue(application.preference.isUpdateRequired)
    }

    @Test
    fun anOptionalUpdateCanBePutOffAndTheLaunchGoesOn() {
        update(required = "", optional = "999.0.0")

        runner.start()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Update available", application.getString(R.string.suggestion_message), "Update", "Later")))
        // put off until the next midnight: in the day's last minute it could pass before the next launch, which would ask again
        while (org.joda.time.DateTime.now().minuteOfDay == 24 * 60 - 1) Thread.sleep(1000)
        // Here primary_text_button, the button hidden for required updates, is the put-off button.
        dialog.click(R.id.primary_text_button)

        assertFalse(dialog.isShowing)
        assertEquals(LoginActivity::class.java, runner.top.javaClass)
        // Put off until tomorrow: the next launch asks no more.
        assertTrue(application.preference.optionalUpdatePopupIgnoreTime!!.after(Date()))
        // A second runner relaunches with the stored ignore time in place, so it goes straight to
        // login.
        val again = ProgramRunner()
        again.start()
        assertEquals(LoginActivity::class.java, again.top.javaClass)
    }

    @Test
    fun takingAnOptionalUpdateDoesNotHoldUpTheLaunch() {
        update(required = "", optional = "999.0.0")

        runner.start()
        // Taking the update through primaryButton2 still lets the launch go on to login.
        ShadowDialog.getLatestDialog().click(R.id.primaryButton2)

        assertEquals(LoginActivity::class.java, runner.top.javaClass)
    }

    @Test
    fun maintenanceShowsTheNoticeInsteadOfStarting() {
        // block_app is set with an English description. The test expects that text to appear in
        // the notice.
        FirebaseDatabase.getInstance().publish(
            MAINTENANCE,
            FirebaseMaintenanceModel(block_app = true, description = Description(en = "Back at noon")),
        )

        runner.start()

        // The launch stops at the splash instead of moving on.
        assertEquals(SplashActivity::class.java, runner.top.javaClass)
        val notice = latestDialog()
        assertTrue(texts(notice.window!!.decorView).contains("Back at noon"))
        // The notice is Compose content, so the confirm action is reached through semantics. The
        // code takes the first clickable node whose subtree text contains the confirm string and
        // invokes its OnClick action directly.
        val root = (notice.window!!.decorView as ViewGroup).let { findComposeRoot(it) }!!
        nodes(root.semanticsOwner.unmergedRootSemanticsNode)
            .first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).contains(application.getString(R.string.confirm)) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        assertTrue(runner.top.isFinishing)
    }

    @Test
    fun biometricSignInIsOfferedWhenTheStoredSettingsSaySoAndTheFingerprintSignsTheRiderIn() {
        // With this provider installed, AndroidKeyStore key-store requests, and AES key requests
        // made through it, are served from secretKeys.
        Security.addProvider(DeviceKeyStore)
        // Makes the biometric manager report that authentication is possible.
        Shadow.extract<ShadowBiometricManager>(application.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        // Biometric sign-in turned on: the long refresh token the backend issued, sealed with the
        // device key, and the rider's wish to use it.
        val phone = "+6590004444"
        backend.addMember(phone, "Lin")
        // Fetches a long refresh token from the backend using the access token, the first of the
        // issued pair, and reads refresh_token from the JSON reply.
        val longToken = OkHttpClient().newCall(
            Request.Builder().url(backend.baseUrl + "accountsvc/v1/accounts/longRefreshToken")
                .header("Authorization", "Bearer " + backend.issueTokens(phone).first)
                .post("{}".toRequestBody("application/json".toMediaType())).build(),
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["refresh_token"].asString }
        val cipherManager = BiometricCipherManager()
        // Stores the token encrypted, as the splash expects to find it. Together with
        // checkAutoBiometricLogin, this is what makes the splash offer the prompt.
        application.preference.cryptoLongRefreshToken = cipherManager.encryptOrDecrypt(
            CryptoObject(cipherManager.initEncryptCipher()!!), plainText = longToken, pref = application.preference,
        )
        application.preference.checkAutoBiometricLogin = true
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)

        runner.start()

        val splash = runner.top as FragmentActivity
        assertEquals(SplashActivity::class.java, splash.javaClass)
        // The prompt is detected by its fragment's class name among the splash's fragments.
        assertNotNull(splash.supportFragmentManager.fragments.find { it.javaClass.name == "androidx.biometric.BiometricFragment" })

        // The fingerprint is accepted: the prompt hands back the cipher it was given.
        val prompt = ViewModelProvider(splash)[BiometricViewModel::class.java]
        // Reflection helper that makes BiometricViewModel's non-public methods callable.
        fun method(name: String, vararg types: Class<*>) = BiometricViewModel::class.java.getDeclaredMethod(name, *types).apply { isAccessible = true }
        // Builds a successful result that carries the same CryptoObject the prompt holds, with the
        // biometric result type. Setting it on the view model hands the splash a cipher it can use
        // to decrypt the stored token.
        val result = AuthenticationResult::class.java.getDeclaredConstructor(CryptoObject::class.java, Int::class.java)
            .apply { isAccessible = true }.newInstance(method("getCryptoObject").invoke(prompt), BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        method("setAuthenticationResult", AuthenticationResult::class.java).invoke(prompt, result)
        settle()

        assertEquals(MainActivity::class.java, runner.top.javaClass)
        assertTrue(application.preference.accessToken!!.isNotBlank())
    }

    /**
     * The device's key store (AndroidKeyStore), which Robolectric lacks: AES keys made from a
     * KeyGenParameterSpec and kept under its alias.
     */
    object DeviceKeyStore : Provider("AndroidKeyStore", "1.0", "device key store") {
        /**
         * Keyed by alias and shared by Store and Generator. It is synchronized, and LinkedHashMap
         * keeps the aliases in insertion order.
         */
        val secretKeys: MutableMap<String, SecretKey> = Collections.synchronizedMap(LinkedHashMap())

        init {
            // JCA maps each "Type.Algorithm" entry to a class name and instantiates that class
            // reflectively. Store and Generator are therefore nested, not inner, classes with
            // no-arg constructors.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", Generator::class.java.name)
        }

        class Store : KeyStoreSpi() {
            /**
             * The password is ignored. An unknown alias returns null.
             */
            override fun engineGetKey(alias: String, password: CharArray?): Key? = secretKeys[alias]
            /**
             * Certificates and creation dates are never kept, so every lookup for them returns
             * null.
             */
            override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
            override fun engineGetCertificate(alias: String?): Certificate? = null
            override fun engineGetCreationDate(alias: String?): Date? = null
            /**
             * Only SecretKey entries are accepted. Any other key type fails the cast with
             * ClassCastException.
             */
            override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
                secretKeys[alias] = key as SecretKey
            }
            /**
             * Raw encoded keys and certificate entries are refused.
             */
            override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
            override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
            override fun engineDeleteEntry(alias: String) { secretKeys.remove(alias) }
            /**
             * Enumerates a copy of the aliases, so later changes to the map do not disturb the
             * enumeration.
             */
            override fun engineAliases() = Collections.enumeration(secretKeys.keys.toList())
            override fun engineContainsAlias(alias: String) = secretKeys.containsKey(alias)
            override fun engineSize() = secretKeys.size
            override fun engineIsKeyEntry(alias: String) = secretKeys.containsKey(alias)
            override fun engineIsCertificateEntry(alias: String?) = false
            override fun engineGetCertificateAlias(cert: Certificate?): String? = null
            /**
             * Store and load do nothing: keys exist only in memory.
             */
            override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) {}
            override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
        }

        class Generator : KeyGeneratorSpi() {
            private var spec: KeyGenParameterSpec? = null
            /**
             * Only the parameter-spec form of init is supported, and that spec must be a
             * KeyGenParameterSpec.
             */
            override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
            override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
                spec = params as KeyGenParameterSpec
            }
            override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
            /**
             * Throws NullPointerException if init was never given a spec. Otherwise it makes a
             * real SunJCE AES key of the spec's keySize and stores it under the spec's alias, so
             * engineGetKey can return it later.
             */
            override fun engineGenerateKey(): SecretKey {
                val spec = spec!!
                // Only keySize is taken from the spec. Purposes and authentication requirements
                // are not applied to the key.
                val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(spec.keySize) }.generateKey()
                secretKeys[spec.keystoreAlias] = key
                return key
            }
        }
    }
}
