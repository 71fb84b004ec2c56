package app.data;

import io.cyvenor.tada.rider.data.legacy.app.param.CheckForgeryParam;
import io.cyvenor.tada.rider.data.legacy.app.param.CheckPlayIntegrityNonceBody;
import io.cyvenor.tada.rider.data.legacy.app.param.GeneratePlayIntegrityNonceBody;
import io.cyvenor.tada.rider.data.legacy.app.param.GetNonceParam;

import kotlin.coroutines.Continuation;

/**
 * Every method returns Object, so the concrete result type is not fixed by these signatures.
 */
public interface PlayIntegrityApi {
    Object checkForgery(CheckForgeryParam checkForgeryParam, Continuation continuation);

    Object checkPlayIntegrityNonce(CheckPlayIntegrityNonceBody checkPlayIntegrityNonceBody, Continuation continuation);

    Object generatePlayIntegrityNonce(GeneratePlayIntegrityNonceBody generatePlayIntegrityNonceBody, Continuation continuation);

    Object getNonce(GetNonceParam getNonceParam, Continuation continuation);
}
