/*
 * Badge variants as value objects: New, Dot and Count each carry a visibility flag read through
 * isVisible, and Count also holds a number. Equality is per class and field by field, so a New and
 * a Dot with the same flag never compare equal. hashCode mixes exactly the fields that equals
 * compares, so equal badges hash alike in sets and maps.
 */
package app.button;

public interface BadgeState {
    boolean isVisible();

    final class New implements BadgeState {
        private final boolean visible;

        public New(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return this.visible;
        }

        /**
         * Identity short-circuits first; the instanceof test also rejects null, so equals(null)
         * returns false instead of throwing.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof BadgeState.New)) {
                return false;
            }
            BadgeState.New other = (BadgeState.New) object;
            return this.visible == other.visible;
        }

        public int hashCode() {
            // Equal flags give equal hashes, which is consistent with equals comparing only this
            // flag.
            return Boolean.hashCode(this.visible);
        }

        public String toString() {
            return "New(isVisible=" + this.visible + ")";
        }
    }

    final class Dot implements BadgeState {
        private final boolean visible;

        public Dot(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return this.visible;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof BadgeState.Dot)) {
                return false;
            }
            BadgeState.Dot other = (BadgeState.Dot) object;
            return this.visible == other.visible;
        }

        public int hashCode() {
            return Boolean.hashCode(this.visible);
        }

        public String toString() {
            return "Dot(isVisible=" + this.visible + ")";
        }
    }

    final class Count implements BadgeState {
        private final boolean visible;
        private final int count;

        public Count(boolean visible, int count) {
            this.visible = visible;
            this.count = count;
        }

        public boolean isVisible() {
            return this.visible;
        }

        public final int getCount() {
            return this.count;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof BadgeState.Count)) {
                return false;
            }
            BadgeState.Count other = (BadgeState.Count) object;
            // Visibility is compared first; the count only decides the result when both flags
            // match.
            if (this.visible != other.visible) {
                return false;
            }
            return this.count == other.count;
        }

        public int hashCode() {
            // Hash is 31 times the flag's hash plus count. Boolean.hashCode gives 1231 for true,
            // so Count(true, 2) hashes to 1231 * 31 + 2 = 38163; large counts wrap silently, which
            // is harmless for hashing.
            return Boolean.hashCode(this.visible) * 31 + this.count;
        }

        public String toString() {
            return "Number(isVisible=" + this.visible + ", count=" + this.count + ")";
        }
    }
}
