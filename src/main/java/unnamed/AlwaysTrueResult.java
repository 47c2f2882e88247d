/*
 * A list node that always reports itself active, never reports itself removed, and resolves to
 * itself.
 */
package unnamed;

public final class AlwaysTrueResult extends LockFreeListNode implements Resolvable {

	@Override
	public final boolean isActive() {
		return true;
	}

	@Override
	public final AlwaysTrueResult resolve() {
		return this;
	}

	@Override
	public final boolean isRemoved() {
		return false;
	}
}
