package unnamed;

/**
 * The value a ProfileHolder holds; it carries no state of its own.
 */
public class Profile {
}
