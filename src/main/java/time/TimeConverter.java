/*
 * Converts a Date to whole Unix-epoch seconds by integer division of its millisecond time.
 */
package time;

import java.util.Date;

public abstract class TimeConverter {
    public static long toUnixSeconds(Date date) {
        return date.getTime() / 1000L;
    }
}
