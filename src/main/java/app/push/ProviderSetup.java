package app.push;

import android.content.Context;

import app.callback.CompleteListener;
import app.callback.ErrorListener;
import app.callback.SuccessListener;

/**
 * Contract for configuring a provider from an AttestParams request with success, failure and
 * completion callbacks, and for mapping an exception to a PushResult.
 */
public interface ProviderSetup {
    void configure(Context context, AttestParams request, SuccessListener onSuccess,
                   ErrorListener onFailure, CompleteListener onComplete);

    PushResult toFailure(Exception exception);
}
