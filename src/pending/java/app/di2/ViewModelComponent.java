/*
 * Abstract type joining three interfaces and declaring no members.
 */
package app.di2;

public abstract class ViewModelComponent
        implements components.ViewModelBuilder,
        generated.ComponentSource,
        app.push2.MessagingServiceInjector {
}
