/*
 * Creates and caches one MessageSchema per message class, shared through the static instance. On a
 * miss it checks that the class is a supported message type, asks the registry's LayoutFactory for
 * its MessageLayout, and then picks the schema kind from the layout flags and whether the class is
 * a ProtoMessage. The ConcurrentHashMap lets concurrent callers each build a schema, and
 * putIfAbsent makes them all return whichever schema was stored first.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaCache {

    public static final SchemaCache instance = new SchemaCache();

    public final ConcurrentHashMap<Class<?>, MessageSchema> cache = new ConcurrentHashMap<>();

    /**
     * Its target is cast to LayoutFactory to obtain the MessageLayout for a class.
     */
    public final ListenerRegistry factory = new ListenerRegistry(2);

    // Builds the schema for a message class once and caches it.
    public final MessageSchema getSchema(Class<?> messageType) {
        // A null class is rejected before the cache is consulted.
        Checks.notNull(messageType, "messageType");
        MessageSchema schema = cache.get(messageType);
        if (schema == null) {
            ListenerRegistry listenerRegistry = this.factory;
            listenerRegistry.getClass();
            // Non-ProtoMessage classes are rejected only when generatedMessageClass is known and
            // is not their supertype; when it is null, any class passes.
            if (!ProtoMessage.class.isAssignableFrom(messageType)) {
                Class<?> baseClass = SchemaSupport.generatedMessageClass;
                if (baseClass != null && !baseClass.isAssignableFrom(messageType)) {
                    Errors.illegalArgument("Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");
                    // Null is returned only if illegalArgument returns instead of throwing.
                    return null;
                }
            }
            MessageLayout messageInfo = ((LayoutFactory) listenerRegistry.target).layoutFor(messageType);
            MessageSchema created;
            // Flag bit 2 selects a SetSchema built from the default instance, lite or full by
            // class kind; with flags 3, bit 1 is not consulted.
            if ((messageInfo.flags & 2) == 2) {
                if (ProtoMessage.class.isAssignableFrom(messageType)) {
                    created = new SetSchema(SchemaSupport.liteFieldsSchema, Extensions.lite, messageInfo.defaultInstance);
                } else {
                    UnknownFieldSchema fieldSetHandler = SchemaSupport.fullFieldsSchema;
                    ExtensionHandler extensionHandler = Extensions.full;
                    // The full runtime's extension handler must be loaded; otherwise illegalState
                    // is raised.
                    if (extensionHandler == null) {
                        StateErrors.illegalState("Protobuf runtime is not correctly loaded.");
                        return null;
                    }
                    created = new SetSchema(fieldSetHandler, extensionHandler, messageInfo.defaultInstance);
                }
            } else if (ProtoMessage.class.isAssignableFrom(messageType)) {
                // Lite classes receive Extensions.lite only when flag bit 1 is set, and null
                // otherwise.
                created = (messageInfo.flags & 1) == 1 ? FieldSchema.create(messageInfo, InstantiatorHolder.lite, ListFields.lite, SchemaSupport.liteFieldsSchema, Extensions.lite, MapFields.lite) : FieldSchema.create(messageInfo, InstantiatorHolder.lite, ListFields.lite, SchemaSupport.liteFieldsSchema, null, MapFields.lite);
            } else if ((messageInfo.flags & 1) == 1) {
                Instantiator instantiator = InstantiatorHolder.full;
                ListHandler listHandler = ListFields.full;
                UnknownFieldSchema fieldSetHandler = SchemaSupport.fullFieldsSchema;
                ExtensionHandler extensionHandler = Extensions.full;
                if (extensionHandler == null) {
                    StateErrors.illegalState("Protobuf runtime is not correctly loaded.");
                    return null;
                }
                created = FieldSchema.create(messageInfo, instantiator, listHandler, fieldSetHandler, extensionHandler, MapFields.full);
            } else {
                // A full class with neither bit set gets the basic unknown-field schema and no
                // extension handler.
                created = FieldSchema.create(messageInfo, InstantiatorHolder.full, ListFields.full, SchemaSupport.basicFieldsSchema, null, MapFields.full);
            }
            // If another caller stored a schema first, that schema is returned and the one built
            // here is dropped.
            MessageSchema existing = cache.putIfAbsent(messageType, created);
            if (existing != null) {
                return existing;
            }
            return created;
        }
        return schema;
    }
}
