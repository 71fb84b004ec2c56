package app.data;

import io.cyvenor.tada.rider.data.legacy.app.param.CheckForgeryParam;
import io.cyvenor.tada.rider.data.legacy.app.param.CheckPlayIntegrityNonceBody;
import io.cyvenor.tada.rider.data.legacy.app.param.GeneratePlayIntegrityNonceBody;
import io.cyvenor.tada.rider.data.legacy.app.param.GetNonceParam;

import Sh.d_2;

/**
 * Every method returns Object, so the concrete result type is not fixed by these signatures.
 */
public interface PlayIntegrityApi {
    Object checkForgery(CheckForgeryParam checkForgeryParam, d_2 continuation);

    Object checkPlayIntegrityNonce(CheckPlayIntegrityNonceBody checkPlayIntegrityNonceBody, d_2 continuation);

    Object generatePlayIntegrityNonce(GeneratePlayIntegrityNonceBody generatePlayIntegrityNonceBody, d_2 continuation);

    Object getNonce(GetNonceParam getNonceParam, d_2 continuation);
}
