/*
 * Holds an optional JCA Provider and SecureRandom for cryptographic work, and either may be null.
 */
package crypto.jca;

import java.security.Provider;
import java.security.SecureRandom;

public class JcaContext {

    private Provider provider;
    private SecureRandom random;

    public JcaContext() {
        // Both values start as null: getProvider then returns null, and getRandom builds its own
        // generator.
        this(null, null);
    }

    /**
     * Returns the Provider of this context.
     *
     * @return the Provider of this context
     */
    public Provider getProvider() {
        return provider;
    }

    public SecureRandom getRandom() {
        // With no random set, each call builds a new SecureRandom, so callers never get null but
        // also never share one instance.
        return random == null ? new SecureRandom() : random;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public JcaContext(Provider provider, SecureRandom random) {
        this.provider = provider;
        this.random = random;
    }
}
