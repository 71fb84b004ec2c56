/*
 * Marker type whose only value is the single Empty instance, compared by identity.
 */
package app.event;

public interface Placeholder {
    final class Empty implements Placeholder {
        public static final Empty instance = new Empty();

        private Empty() { }
    }
}
