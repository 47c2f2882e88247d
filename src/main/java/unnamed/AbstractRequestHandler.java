/*
 * An abstract base with no members of its own that subclasses extend to become a Payload.
 */
package unnamed;

public abstract class AbstractRequestHandler implements Payload {
}
