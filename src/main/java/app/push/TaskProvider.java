package app.push;

import android.content.Context;

import java.util.concurrent.Callable;

import app.callback.CompleteListener;
import app.callback.ErrorListener;
import app.callback.SuccessListener;

/**
 * Contract for configuring with success, failure and completion callbacks, and for creating a raw
 * Callable bound to a Context.
 */
public interface TaskProvider {
    void configure(Context context, SuccessListener onSuccess, ErrorListener onFailure, CompleteListener onComplete);

    Callable createCallable(Context context);
}
