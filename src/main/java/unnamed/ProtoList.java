package unnamed;

import java.util.List;

/** A list that is a repeated message field. */
public interface ProtoList extends List {
}
