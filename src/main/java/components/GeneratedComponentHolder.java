package components;

/**
 * A class that holds a generated component, as generated.GeneratedComponentHolder.
 */
public interface GeneratedComponentHolder extends generated.GeneratedComponentHolder {
}
