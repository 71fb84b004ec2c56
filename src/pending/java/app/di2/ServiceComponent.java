/*
 * Abstract type merging five interfaces, AppInjector among them, with no members of its own.
 */
package app.di2;

public abstract class ServiceComponent
        implements flags.FragmentContextChecker.Checker,
        managers.ComponentBuilder.FragmentScope,
        managers.ServiceBuilder.Holder,
        generated.ComponentSource,
        AppInjector {
}
