package generated;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hands an injected class's own instance on to its injector, typed by the caller's cast.
 */
public final class ActivityResolver {
    private ActivityResolver() {
    }

    public static Object resolve(Object instance) {
        return UnsafeCasts.unsafeCast(instance);
    }
}
