/*
 * Abstract type joining three interfaces, with no members of its own.
 */
package app.di2;

public abstract class ReceiverComponent
        implements components.ReceiverInjector,
        lifecycle.ReceiverViewModelFactory.Scope,
        generated.ComponentSource {
}
