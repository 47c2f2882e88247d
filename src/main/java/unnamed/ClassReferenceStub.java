package unnamed;

/** Marker type that the registrar chains bind; it has no members. */
public final class ClassReferenceStub {
}
