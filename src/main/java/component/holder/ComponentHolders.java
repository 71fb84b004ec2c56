package component.holder;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ComponentHolders {

    /**
     * Component managers are unwrapped recursively until a generated component turns up. A null
     * input fails with NullPointerException at getClass.
     */
    public static Object castComponent(Object componentHolder, Class<?> cls) {
        if (componentHolder instanceof GeneratedComponent) {
            return cls.cast(componentHolder);
        } else if (componentHolder instanceof GeneratedComponentManager) {
            // Unwrap the holder and retry with the component it holds
            return castComponent(((GeneratedComponentManager<?>) componentHolder).generatedComponent(), cls);
        }
        throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s",
                componentHolder.getClass(), GeneratedComponent.class, GeneratedComponentManager.class));
    }
}
