package components;

/**
 * Hands an injected class's own instance on to its injector, as generated.ActivityResolver.
 */
public final class ActivityResolver {
    private ActivityResolver() {
    }

    public static Object resolve(Object instance) {
        return generated.ActivityResolver.resolve(instance);
    }
}
