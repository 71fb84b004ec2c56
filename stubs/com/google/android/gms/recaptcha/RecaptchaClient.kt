// Stand-in for com.google.android.gms.recaptcha.RecaptchaClient of the old reCAPTCHA API, which
// Maven Central does not serve. Only the members the app calls. There is no reCAPTCHA server here:
// init opens a handle for the site key, and execute issues a fresh token for the handle and action.
package com.google.android.gms.recaptcha

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class RecaptchaClient internal constructor(private val context: Context) {

    fun init(siteKey: String): Task<RecaptchaHandle> =
        if (siteKey.isBlank()) Tasks.forException(IllegalArgumentException("site key is blank"))
        else Tasks.forResult(RecaptchaHandle(siteKey))

    fun execute(handle: RecaptchaHandle, action: RecaptchaAction): Task<RecaptchaResultData> =
        if (handle.closed) Tasks.forException(IllegalStateException("handle is closed"))
        else Tasks.forResult(
            RecaptchaResultData("${context.packageName}:${handle.siteKey}:${action.action.name}:${UUID.randomUUID()}")
        )

    fun close(handle: RecaptchaHandle): Task<Boolean> {
        handle.closed = true
        return Tasks.forResult(true)
    }
}
