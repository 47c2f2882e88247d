/*
 * Builds a ProtoMessage by editing a mutable instance made from an immutable default, then
 * freezing that same instance in place. buildPartial freezes it through the schema and returns the
 * builder's own message. build does the same but throws UninitializedException when the result is
 * not initialized. Since the builder keeps the frozen instance, ensureMutable swaps in a fresh
 * mutable instance merged through the schema with the frozen one, so messages already returned are
 * not touched.
 */
package unnamed;

public abstract class MessageBuilder implements BuilderContract, Cloneable {
    public final ProtoMessage defaultInstance;
    public ProtoMessage message;

    public MessageBuilder(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        if (!defaultInstance.isMutable()) {
            this.message = defaultInstance.newMutableInstance();
        } else {
            Errors.illegalArgument("Default instance must be immutable.");
            throw null;
        }
    }

    public static void copyFieldsInto(Object source, Object dest) {
        SchemaCache.instance.getSchema(source.getClass()).mergeFrom(source, dest);
    }

    public final ProtoMessage build() {
        ProtoMessage result = buildPartial();
        if (ProtoMessage.isInitialized(result, true)) {
            return result;
        }
        throw new UninitializedException();
    }

    public final ProtoMessage buildPartial() {
        ProtoMessage result;
        if (!this.message.isMutable()) {
            result = this.message;
        } else {
            result = this.message;
            SchemaCache.instance.getSchema(result.getClass()).makeImmutable(result);
            result.markImmutable();
            result = this.message;
        }
        return result;
    }

    /**
     * The new builder shares this builder's frozen message, so either one has to pass through
     * ensureMutable before changing it.
     */
    public final MessageBuilder copyBuilder() {
        MessageBuilder builder = this.defaultInstance.newBuilderForType();
        builder.message = this.buildPartial();
        return builder;
    }

    public final void ensureMutable() {
        if (this.message.isMutable()) {
            return;
        }
        ProtoMessage defaultCopy = this.defaultInstance.newMutableInstance();
        copyFieldsInto(defaultCopy, this.message);
        this.message = defaultCopy;
    }
}
