package unnamed;

/**
 * Owner type of FeedbackView's second constructor; it holds no state of its own.
 */
public class ServiceState {
}
