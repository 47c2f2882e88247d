package unnamed;

import java.io.IOException;

/** What an encoder registry does with a type it has no encoder for: it fails. */
public final class EncoderDefaults {
    public static final ValueEncoder fallback = (value, context) -> {
        throw new IOException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    };
    /** The same failure, for the registries of kind 4. */
    public static final ValueEncoder strictFallback = fallback;
}
