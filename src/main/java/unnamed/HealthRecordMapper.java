/*
 * Converts a HealthRecord into a RecordProto. Only GlucoseRecord is handled, and any other record
 * type throws RuntimeException. The glucose path starts from the base record built by
 * HelpOverlay.buildProtoRecord, sets its type, and adds the level and three enum fields by name.
 */
package unnamed;

public abstract class HealthRecordMapper {
    public static final RecordProto toRecordProto(HealthRecord record) {
        // Fails with NullPointerException on a null record, before any type test.
        record.getClass();
        if (record instanceof GlucoseRecord) {
            RecordBuilder recordBuilder = HelpOverlay.buildProtoRecord((Payload) record);
            MessageBuilder typeBuilder = RecordTypeProto.newBuilder();
            // Each builder is made mutable before its message is changed.
            typeBuilder.ensureMutable();
            RecordTypeProto.initType((RecordTypeProto) typeBuilder.message);
            RecordTypeProto recordType = (RecordTypeProto) typeBuilder.build();
            recordBuilder.ensureMutable();
            RecordProto.setType((RecordProto) recordBuilder.message, recordType);
            double level = ((GlucoseRecord) record).level.getValue();
            MessageBuilder levelBuilder = ValueProto.newBuilder();
            levelBuilder.ensureMutable();
            ValueProto.setDoubleValue((ValueProto) levelBuilder.message, level);
            recordBuilder.putValue((ValueProto) levelBuilder.build(), "level");
            ValueProto specimenSource = ValueMapper.mapEnum(1, GlucoseRecord.SPECIMEN_SOURCE_NAMES);
            // An enum field is added only when ValueMapper.mapEnum returns non-null, so a null
            // result leaves that key out.
            if (specimenSource != null) {
                recordBuilder.putValue(specimenSource, "specimenSource");
            }
            ValueProto mealType = ValueMapper.mapEnum(0, MealTypes.NAMES);
            if (mealType != null) {
                recordBuilder.putValue(mealType, "mealType");
            }
            ValueProto relationToMeal = ValueMapper.mapEnum(0, GlucoseRecord.RELATION_TO_MEAL_NAMES);
            if (relationToMeal != null) {
                recordBuilder.putValue(relationToMeal, "relationToMeal");
            }
            return (RecordProto) recordBuilder.build();
        }
        throw new RuntimeException("Unsupported yet!");
    }
}
