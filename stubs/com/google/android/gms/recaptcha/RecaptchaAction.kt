// Stand-in for com.google.android.gms.recaptcha.RecaptchaAction and RecaptchaActionType of the old
// reCAPTCHA API, which Maven Central does not serve: the action a token is requested for.
package com.google.android.gms.recaptcha

class RecaptchaAction(val action: RecaptchaActionType)

class RecaptchaActionType(val name: String)
