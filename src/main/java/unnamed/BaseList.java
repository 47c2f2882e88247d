package unnamed;

import java.util.AbstractList;

/** Base of the message field lists. */
public abstract class BaseList extends AbstractList {
}
