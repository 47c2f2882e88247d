package unnamed;

import java.security.GeneralSecurityException;

/** Parses a key's serialized parameters (Tink). */
public interface SerializationParser {
    ParsedKey parseParameters(ProtoKeySerialization inputs) throws GeneralSecurityException;
}
