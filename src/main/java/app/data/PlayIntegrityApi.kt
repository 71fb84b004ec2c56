/*
 * Declares the Play Integrity and forgery checks: getting or generating a nonce and checking a
 * result, each taking one param body. All four suspend.
 */
package app.data

import io.cyvenor.tada.rider.data.legacy.app.param.CheckForgeryParam
import io.cyvenor.tada.rider.data.legacy.app.param.CheckPlayIntegrityNonceBody
import io.cyvenor.tada.rider.data.legacy.app.param.GeneratePlayIntegrityNonceBody
import io.cyvenor.tada.rider.data.legacy.app.param.GetNonceParam
import io.cyvenor.tada.rider.data.legacy.app.response.CheckForgeryResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetNonceResponse

interface PlayIntegrityApi {
    suspend fun checkForgery(checkForgeryParam: CheckForgeryParam): CheckForgeryResponse

    /**
     * Answers with the same CheckForgeryResponse type as checkForgery.
     */
    suspend fun checkPlayIntegrityNonce(checkPlayIntegrityNonceBody: CheckPlayIntegrityNonceBody): CheckForgeryResponse

    suspend fun generatePlayIntegrityNonce(generatePlayIntegrityNonceBody: GeneratePlayIntegrityNonceBody): GetNonceResponse

    /**
     * Shares GetNonceResponse with generatePlayIntegrityNonce.
     */
    suspend fun getNonce(getNonceParam: GetNonceParam): GetNonceResponse
}
