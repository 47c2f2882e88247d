package unnamed;

/** A panel shown over another dialog; TaskRunner 15 removes its content when that dialog closes. */
public final class DialogPanel {
    public ContentView content;
}
