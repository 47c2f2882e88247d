package unnamed;

import java.util.List;

/**
 * Gets a watch app's message: status 1 with the values, 2 without payload, 3 undecodable.
 */
public interface MessageListener {
    void onMessage(int status, List values);
}
