package app.preferences;

import logging.Logger;

import kotlin.text.StringsKt;

public abstract class ThrowableLogger {
    /**
     * A null throwable logs nothing; a null message, or one where StringsKt.X returns true, logs through
     * Logger.d without it.
     */
    public static final void logThrowable(Throwable th, String str) {
        if (th == null) {
            return;
        }
        if (str == null || StringsKt.isBlank(str)) {
            Logger.d(th);
        } else {
            Logger.e(th, str);
        }
    }

    /**
     * Bit 0 of mask means str was omitted and is replaced by null; marker is never read.
     */
    public static void logThrowable$default(Throwable th, String str, int mask, Object marker) {
        if ((mask & 1) != 0) {
            str = null;
        }
        logThrowable(th, str);
    }
}
