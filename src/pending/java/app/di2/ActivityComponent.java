/*
 * Abstract class that joins four interfaces into one type and adds no members of its own.
 */
package app.di2;

public abstract class ActivityComponent implements app.delivery.ride.ActivityInjector,
        managers.ActivityComponentManager.Builder,
        managers.ComponentBuilder.ActivityScope,
        generated.ComponentSource {
}
