package app.base

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.core.os.ConfigurationCompat
import app.network4.AuthType
import app.util.LocationState
import app.util.LocationStatusChecker
import android.content.Intent
import app.util.PermissionChecker
import app.util.createLocationSystemDelegate
import app.util.createPermissionRequester
import io.cyvenor.tada.rider.R
import java.util.Locale

/**
 * Base of the rider screens: a shared progress dialog driven by a loading count, the toolbar back
 * button, the keyboard and the screen transitions.
 */
abstract class BaseRiderActivity : AppCompatActivity() {

    private var progressDialog: Dialog? = null

    /** Registered while the activity is constructed, as an activity-result launcher must be. */
    private val permissionChecker = createPermissionRequester()

    private val locationChecker = LocationStatusChecker(permissionChecker, createLocationSystemDelegate())

    /** Height of the display in pixels. */
    val screenHeight: Int
        get() = resources.displayMetrics.heightPixels

    open fun asContext(): Context = this

    fun getActivityContext(): Context = this

    /** Shows the progress dialog while [count] loading jobs run; hides it at zero. */
    fun updateProgressVisibility(count: Int) {
        if (count > 0) showProgressDialog() else dismissProgressDialog()
    }

    fun showProgressDialog() {
        if (isFinishing || isDestroyed) return
        val dialog = progressDialog ?: Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }.also { progressDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissProgressDialog() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    fun showLoading() = showProgressDialog()

    fun hideLoading() = dismissProgressDialog()

    @JvmOverloads
    fun hideSoftKeyboard(activity: Activity = this) {
        val view = activity.currentFocus ?: activity.window.decorView
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The toolbar back button finishes the screen, sliding it down when [animated]. */
    @JvmOverloads
    fun setupBackButton(animated: Boolean = false) {
        findViewById<View>(R.id.button_back)?.setOnClickListener {
            finish()
            if (animated) slideDownTransition()
        }
    }

    /** The toolbar back button closes the keyboard and finishes the screen. */
    fun finishAndCloseKeyboard() {
        findViewById<View>(R.id.button_back)?.setOnClickListener {
            hideSoftKeyboard()
            finish()
        }
    }

    fun configureToolbar() = setupBackButton()

    fun configureEdgeToEdge() = enableEdgeToEdge()

    fun slideDownTransition() {
        @Suppress("DEPRECATION")
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    fun fadeTransition() {
        @Suppress("DEPRECATION")
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun isBiometricAvailable(): Boolean =
        BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
            BiometricManager.BIOMETRIC_SUCCESS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * Asks for location access when it is missing, then hands [callback] the resulting state:
     * PermissionDenied, LocationSettingOff or Success.
     */
    fun requestPermissionThenLocate(callback: (LocationState) -> Unit) {
        val state = locationChecker.getLocationState()
        if (state != LocationState.PermissionDenied) {
            callback(state)
            return
        }
        permissionChecker.requestPermissions(LOCATION_PERMISSIONS) { callback(locationChecker.getLocationState()) }
    }

    // The members the splash screen calls
    /** The locale the screen's resources are shown in. */
    val locale: Locale
        get() = ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()

    /** The language code of the screen's resources, as each translation names it in R.string.locale. */
    val languageTag: String
        get() = getString(R.string.locale)

    /** Request code of the in-app update flow started for its result. */
    val updateRequestCode: Int = 1000

    /** Whether back asks before leaving the screen; screens that handle back themselves turn it off. */
    var isBackPressConfirmEnabled: Boolean = true
        private set

    fun disableBackPressConfirm() {
        isBackPressConfirmEnabled = false
    }

    /** The sign-in the screen needs before it shows. */
    open fun getAuthType(): AuthType = AuthType.None

    override fun onDestroy() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    // The permission requests, the activity on top and the restart after a language change.
    fun permissionHelper(): PermissionChecker = permissionChecker

    fun currentActivity(): Activity = this

    /** Starts the app again from its launcher, in a new task, so the whole UI picks up the change. */
    fun resetApplicationState() {
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        finishAffinity()
    }

    // The window behind the screen in one of the scrim colours.
    fun setBackgroundColor(color: app.ui2.ScrimColor) {
        window.setBackgroundDrawableResource(color.color)
    }

    /** Opens [intents] as one back stack, the last on top; [finishCurrent] closes this screen. */
    fun launchActivities(intents: Array<Intent>, finishCurrent: Boolean) {
        startActivities(intents)
        if (finishCurrent) finish()
    }

    private companion object {
        /** Fine location is granted on Android 12 and later only when coarse is asked for with it. */
        val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
}
