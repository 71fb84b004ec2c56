package app.dialog2

/** The host of [BiometricSheet]: told when the user asks to set up biometrics, or puts it off. */
interface BiometricListener {
    fun onBiometricRequested()
    fun onBiometricDismissed()
}
