package unnamed;

/** A CCT upload's body (the batched log requests), written by the backend's JSON encoder. */
public final class RequestPayload {
}
