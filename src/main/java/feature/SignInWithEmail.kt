package feature

import app.codeentry.FeatureToggles

/** Whether sign-in asks for an e-mail address; it follows the app's feature toggle. */
fun useSignInWithEmail(): Boolean = FeatureToggles.isEnabled()
