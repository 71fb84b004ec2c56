/*
 * Implements PlayIntegrityApi by routing each nonce and forgery-check request to one of two
 * clients. TadaApi is used when an access token is stored, and TadaBasicApi otherwise. All four
 * calls pass the same header value as the first argument, decoded once per instance from a Base64
 * literal.
 */
package app.data

import android.util.Base64
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.app.param.CheckForgeryParam
import io.cyvenor.tada.rider.data.legacy.app.response.CheckForgeryResponse
import io.cyvenor.tada.rider.data.legacy.app.param.CheckPlayIntegrityNonceBody
import io.cyvenor.tada.rider.data.legacy.app.param.GeneratePlayIntegrityNonceBody
import io.cyvenor.tada.rider.data.legacy.app.param.GetNonceParam
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi

class NonceRepository(
    private val basicApi: TadaBasicApi,
    private val api: TadaApi,
    private val preference: PreferenceStorage
) : PlayIntegrityApi {

    /**
     * Read on every call, so routing switches as soon as a token is stored or cleared.
     */
    private fun useAlternativeApi(): Boolean {
        return preference.accessToken != null
    }

    override suspend fun getNonce(param: GetNonceParam) =
        if (useAlternativeApi()) {
            api.getNonceForHuawei(headerValue, param)
        } else {
            basicApi.getNonceForHuawei(headerValue, param)
        }

    /**
     * This override calls the checkForgery endpoint, and generatePlayIntegrityNonce calls
     * getNonce. The getNonce and checkForgery overrides in this class use the Huawei-named
     * endpoints instead.
     */
    override suspend fun checkPlayIntegrityNonce(body: CheckPlayIntegrityNonceBody) =
        if (useAlternativeApi()) {
            api.checkForgery(headerValue, body)
        } else {
            basicApi.checkForgery(headerValue, body)
        }

    override suspend fun generatePlayIntegrityNonce(body: GeneratePlayIntegrityNonceBody) =
        if (useAlternativeApi()) {
            api.getNonce(headerValue, body)
        } else {
            basicApi.getNonce(headerValue, body)
        }

    override suspend fun checkForgery(param: CheckForgeryParam) : CheckForgeryResponse {
        // The local copy is read once before the branch, so both clients would get the same value.
        val headerValue = headerValue
        return if (useAlternativeApi()) {
            api.checkForgeryForHuawei(headerValue, param)
        } else {
            basicApi.checkForgeryForHuawei(headerValue, param)
        }
    }

    /**
     * Initialized during construction, before any method can run, even though it is declared after
     * the methods.
     */
    private val headerValue: String = String(Base64.decode("c2Vj", Base64.NO_PADDING), Charsets.UTF_8)


}
