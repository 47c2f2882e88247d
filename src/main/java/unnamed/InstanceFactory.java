package unnamed;

/** Creates a JCE engine for an algorithm from the preferred security provider (Tink's EngineFactory). */
public interface InstanceFactory {
    Object createCipher(String algorithm);
}
