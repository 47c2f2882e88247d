package unnamed;

/** The CCT backend's settings: the read timeout in ms and the request encoder. */
public final class TransportSettings {
    public final int readTimeout;
    public final EncoderConfig encoder;

    public TransportSettings(int readTimeout, EncoderConfig encoder) {
        this.readTimeout = readTimeout;
        this.encoder = encoder;
    }
}
