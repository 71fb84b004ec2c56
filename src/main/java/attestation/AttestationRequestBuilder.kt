package attestation

import app.push.AttestParams
import google.GoogleAttestSafetyParams

/**
 * Builds the attestation request for a nonce the server handed out; the provider ties the token
 * it returns to that nonce.
 */
class AttestationRequestBuilder(private val nonce: String) {
    fun build(): AttestParams = GoogleAttestSafetyParams(nonce)
}
