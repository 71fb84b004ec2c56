package injection;

/**
 * Sets the injected fields of an instance; the *Module classes hold its setters.
 */
public interface MembersInjector<T> extends dagger.MembersInjector<T> {
}
