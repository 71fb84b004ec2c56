/*
 * Static helpers that send custom keys and user identity to Firebase Crashlytics. Both helpers
 * return early on the Dev deploy phase, and any exception from the SDK is printed and swallowed.
 */
package app.util

import app.config.BuildConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.cyvenor.tada.rider.model.config.DeployPhase

abstract class CrashLog {
    companion object {
        /**
         * Evaluated once, when the companion object is first initialised.
         */
        private val devBuild = (BuildConfig.DEPLOY_PHASE == DeployPhase.Dev)
        fun isDevBuild(): Boolean {
            return devBuild
        }

        fun setCrashKey(key: String, value: String){
            if (isDevBuild()) {
                return
            }
            try {
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun setUserInfo(
            userId: String?,
            email: String?,
            name: String?
        ) {
            if (isDevBuild()) {
                return
            }
            try {
                // Each field is sent only when non-blank. Null or blank values are skipped while
                // the other fields are still set.
                if (!userId.isNullOrBlank()) {
                    FirebaseCrashlytics.getInstance().setUserId(userId)
                }
                if (!email.isNullOrBlank()) {
                    FirebaseCrashlytics.getInstance().setCustomKey("email", email)
                }
                if (!name.isNullOrBlank()) {
                    FirebaseCrashlytics.getInstance().setCustomKey("name", name)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
