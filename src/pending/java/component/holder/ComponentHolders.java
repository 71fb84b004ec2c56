package component.holder;

import m8.a_2;
import m8.b_2;

public abstract class ComponentHolders {

    /**
     * b_2 holders are unwrapped recursively until an a_2 turns up. A null input fails with
     * NullPointerException at getClass.
     */
    public static Object castComponent(Object componentHolder, Class<?> cls) {
        if (componentHolder instanceof a_2) {
            return cls.cast(componentHolder);
        } else if (componentHolder instanceof b_2) {
            // Unwrap the holder and retry with the component it holds
            return castComponent(((b_2) componentHolder).B(), cls);
        }
        throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s",
                componentHolder.getClass(), a_2.class, b_2.class));
    }
}
