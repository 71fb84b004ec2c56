/*
 * Four edge singletons, Top, Bottom, Left and Right, each with a private constructor and a shared
 * INSTANCE. Each class overrides equals to accept any object of its own class and returns a fixed
 * constant from hashCode. toString gives the edge's name, so edges act as simple values in maps,
 * sets and log output.
 */
package app.button;

public interface Edge {
    final class Top implements Edge {
        public static final Top INSTANCE = new Top();

        private Top() {}

        /**
         * The instanceof test decides the result here; null and other edge classes fail it and
         * give false.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (!(object instanceof Top)) {
                return false;
            }
            return true;
        }

        /**
         * Returning a fixed constant keeps hashCode consistent with equals, because every Top
         * compares equal to every other Top.
         */
        public int hashCode() {
            return -808309245;
        }

        public String toString() {
            return "Top";
        }
    }

    final class Bottom implements Edge {
        public static final int value = 0;
        public static final Bottom INSTANCE = new Bottom();

        private Bottom() {}

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (!(object instanceof Bottom)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return 1025820349;
        }

        public String toString() {
            return "Bottom";
        }
    }

    final class Left implements Edge {
        public static final Left INSTANCE = new Left();

        private Left() {}

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (!(object instanceof Left)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return 711969049;
        }

        public String toString() {
            return "Left";
        }
    }

    final class Right implements Edge {
        public static final Right INSTANCE = new Right();

        private Right() {}

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (!(object instanceof Right)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return 601865034;
        }

        public String toString() {
            return "Right";
        }
    }
}
