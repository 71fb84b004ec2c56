/*
 * A field-less HomeEvent used through its single INSTANCE; any object of this class is equal to
 * it, hashCode is a fixed constant, and toString gives the class name.
 */
package home;

public final class OnPermissionNegativeClicked implements HomeEvent {
    public static final OnPermissionNegativeClicked INSTANCE = new OnPermissionNegativeClicked();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof OnPermissionNegativeClicked;
    }

    @Override
    public int hashCode() {
        return -1131446687;
    }

    @Override
    public String toString() {
        return "OnPermissionNegativeClicked";
    }

    private OnPermissionNegativeClicked() {
    }
}
