/*
 * Singleton transition that passes null to Utility's constructor and adds nothing.
 */
package ui.transition;

/**
 * [NoOpTransition] 전환 효과 없음
 */
public final class NoOpTransition extends Utility {

    public static final NoOpTransition INSTANCE = new NoOpTransition();

    private NoOpTransition() {
        super(null);
    }

}
