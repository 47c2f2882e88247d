package unnamed;

/**
 * The menu item wrapper an ActionProviderVisibilityWrapper belongs to.
 */
public final class MenuItemWrapperIcs {
}
