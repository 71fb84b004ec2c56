package app.push;

import android.content.Context;

import java.util.concurrent.Callable;

import listeners.CompleteListener;
import listeners.ErrorListener;
import listeners.SuccessListener;

/**
 * Like ProviderSetup but takes no attest params; createCallable builds the work from the context.
 */
public interface TaskProvider {
    void configure(Context context, SuccessListener onSuccess, ErrorListener onFailure, CompleteListener onComplete);

    Callable createCallable(Context context);
}
