package unnamed;

/** The CCT backend's data encoder: its JSON settings. */
public final class EncoderConfig {
    public final Object settings;

    public EncoderConfig(Object settings) {
        this.settings = settings;
    }
}
