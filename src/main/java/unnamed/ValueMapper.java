package unnamed;

import java.util.Map;

public abstract class ValueMapper {
    /** The enum value named for code in names, or null when code has no name. */
    public static ValueProto mapEnum(int code, Map names) {
        String name = (String) names.get(code);
        if (name == null) {
            return null;
        }
        MessageBuilder builder = ValueProto.newBuilder();
        builder.ensureMutable();
        ValueProto.setEnumValue((ValueProto) builder.message, name);
        return (ValueProto) builder.build();
    }
}
