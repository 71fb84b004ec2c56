/*
 * Stateless singleton settings action: equals accepts any CopyCsEmailAction, hashCode is a fixed
 * constant and toString gives CopyCsEmail, so every instance compares equal to INSTANCE.
 */
package app.policy.ui;

public final class CopyCsEmailAction implements SettingsAction {

    public static final CopyCsEmailAction INSTANCE = new CopyCsEmailAction();

    private CopyCsEmailAction() {}

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CopyCsEmailAction)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -509055714;
    }

    @Override
    public String toString() {
        return "CopyCsEmail";
    }
}
