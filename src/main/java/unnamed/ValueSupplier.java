package unnamed;

import java.security.Provider;

/** Makes a crypto engine object (a Cipher, Mac...) for algorithm, from provider or, when null, the default one. */
public interface ValueSupplier {
    Object create(String algorithm, Provider provider);
}
