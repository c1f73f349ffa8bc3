package unnamed;

/** Renamed kotlin-reflect InlineClassRepresentation: marks a single-field inline class form. */
public interface InlineClassForm {
}
