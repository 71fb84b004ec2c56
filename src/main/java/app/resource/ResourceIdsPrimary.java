/*
 * Holds a single resource id constant, assigned once when the class loads.
 */
package app.resource;

public abstract class ResourceIdsPrimary {
    public static final int resourceId;

    static {
        resourceId = 2131100720;
    }
}
