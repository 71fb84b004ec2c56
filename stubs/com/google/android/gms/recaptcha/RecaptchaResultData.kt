// Stand-in for com.google.android.gms.recaptcha.RecaptchaResultData of the old reCAPTCHA API,
// which Maven Central does not serve: the token execute returns.
package com.google.android.gms.recaptcha

class RecaptchaResultData(val tokenResult: String)
