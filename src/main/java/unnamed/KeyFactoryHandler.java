package unnamed;

import java.security.GeneralSecurityException;

/** Makes new keys of one Tink key type from a serialized key format. */
public interface KeyFactoryHandler {
    ProtoMessage parseFormat(ByteData format) throws InvalidProtoException;

    void validateFormat(ProtoMessage format) throws GeneralSecurityException;

    ProtoMessage createKey(ProtoMessage format) throws GeneralSecurityException;
}
