/*
 * Contract for objects that expose the JcaContext holding their crypto provider and random source.
 */
package crypto.jca;

public interface HasJcaContext {
    JcaContext getJCAContext();
}
