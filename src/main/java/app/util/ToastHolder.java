/*
 * Keeps at most one toast remembered: each show call cancels the previously held toast before
 * holding the new one.
 */
package app.util;

import android.widget.Toast;

import java.lang.ref.SoftReference;

public final class ToastHolder {
    public static final ToastHolder INSTANCE = new ToastHolder();
    public static final int MAX_TOASTS = 8;
    /**
     * Static and soft, so the held toast can still be collected. The synchronized show method is
     * the only writer.
     */
    private static SoftReference<Toast> toastReference;

    private ToastHolder() {
    }

    // Cancels the previously held toast and keeps a soft reference to the new one.
    public final synchronized void show(Toast toast) {
        SoftReference<Toast> prevRef = toastReference;
        if (prevRef != null) {
            // Null here means the previous toast was already collected, and then there is nothing
            // to cancel.
            Toast toast2 = prevRef.get();
            if (toast2 != null) {
                toast2.cancel();
            }
        }
        // A null argument only cancels the current toast and leaves the old reference in place.
        if (toast == null) {
            return;
        }
        toastReference = new SoftReference<>(toast);
    }
}
