package unnamed;

/** Told by a dropdown adapter about its rows. */
public interface AdapterListener {
}
