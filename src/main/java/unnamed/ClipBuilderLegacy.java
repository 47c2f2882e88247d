package unnamed;

/** The builder whose clip and source are set field by field (before API 31). */
public final class ClipBuilderLegacy extends ClipBuilder {
}
