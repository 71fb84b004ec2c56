package injection;

/**
 * Sets the injected fields of an instance, as MembersInjector; app.di2.MemberInjectors holds the
 * setters for MyApplication.
 */
public interface MemberInjector<T> extends dagger.MembersInjector<T> {
}
