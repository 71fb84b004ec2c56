/*
 * Closed set of two stateless action singletons under one interface; each private constructor
 * leaves its INSTANCE as the only value, so comparing by identity tells them apart.
 */
package app.base;

public interface StatelessActions {

    public static final class StatelessActionFirst implements StatelessActions {
        public final static StatelessActionFirst INSTANCE = new StatelessActionFirst();

        private StatelessActionFirst() {
        }
    }

    public static final class StatelessActionSecond implements StatelessActions {
        public final static StatelessActionSecond INSTANCE = new StatelessActionSecond();

        private StatelessActionSecond() {
        }
    }
}
