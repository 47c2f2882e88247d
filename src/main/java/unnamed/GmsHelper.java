package unnamed;

/**
 * Play services availability helper; one shared instance.
 */
public final class GmsHelper {
    public static final GmsHelper instance = new GmsHelper();
}
