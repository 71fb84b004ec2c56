/*
 * Extends JcaContext with separate optional providers for MAC, signature and digest work. Each
 * getter returns its own provider when set and otherwise falls back to the base provider, which
 * may itself be null.
 */
package crypto.jca;

import java.security.Provider;
import java.security.SecureRandom;

public final class ProviderJcaContext extends JcaContext {

    private Provider macProvider;
    private Provider signatureProvider;
    private Provider digestProvider;

    public ProviderJcaContext() {
        // With all five null, every provider getter returns null until setProvider supplies a
        // shared fallback.
        this(null, null, null, null, null);
    }

    public Provider getSignatureProvider() {
        // Example: with only setProvider(p) called, this, getMacProvider and getDigestProvider all
        // return p.
        return signatureProvider == null ? getProvider() : signatureProvider;
    }

    public Provider getMacProvider() {
        return macProvider == null ? getProvider() : macProvider;
    }

    public Provider getDigestProvider() {
        return digestProvider == null ? getProvider() : digestProvider;
    }

    public ProviderJcaContext(
        Provider provider,
        Provider macProvider,
        Provider signatureProvider,
        Provider digestProvider,
        SecureRandom random
    ) {
        super(provider, random);
        this.macProvider = macProvider;
        this.signatureProvider = signatureProvider;
        this.digestProvider = digestProvider;
    }
}
