// Stand-in for com.google.android.gms.recaptcha.Recaptcha of the old reCAPTCHA API
// (play-services-recaptcha), which Maven Central does not serve. Only the members the app calls.
package com.google.android.gms.recaptcha

import android.content.Context

object Recaptcha {
    @JvmStatic
    fun getClient(context: Context): RecaptchaClient = RecaptchaClient(context.applicationContext)
}
