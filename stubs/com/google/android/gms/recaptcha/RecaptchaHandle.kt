// Stand-in for com.google.android.gms.recaptcha.RecaptchaHandle of the old reCAPTCHA API, which
// Maven Central does not serve: the site key a client was opened for.
package com.google.android.gms.recaptcha

class RecaptchaHandle internal constructor(val siteKey: String) {
    internal var closed = false
}
