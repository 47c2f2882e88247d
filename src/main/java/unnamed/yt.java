package unnamed;

public abstract class yt {
    /** A field descriptor holding one annotation. */
    public static h91 q(Class annotationType, Object annotation) {
        return h91.a(annotationType, annotation);
    }

    /** The failure of an encoder that cannot write event. */
    public static RuntimeException j(Object event) {
        return new ClassCastException("No encoder writes " + (event == null ? "null" : event.getClass().getName()));
    }
}
