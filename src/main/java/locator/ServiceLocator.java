package locator;

/**
 * Hands out the application to code that has no context of its own; see app.di2.AppContextProvider.
 */
public interface ServiceLocator {
}
