/*
 * A field-less HomeEvent kept as the single INSTANCE; equals accepts any object of this class,
 * hashCode is a fixed constant, and toString returns the class name.
 */
package home;

public final class OnLocationServiceRequest implements HomeEvent {
    public static final OnLocationServiceRequest INSTANCE = new OnLocationServiceRequest();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof OnLocationServiceRequest;
    }

    @Override
    public int hashCode() {
        return -1198711823;
    }

    @Override
    public String toString() {
        return "OnLocationServiceRequest";
    }

    private OnLocationServiceRequest() {
    }
}
