package unnamed;

/** Renamed kotlin-reflect MultiFieldValueClassRepresentation: marks a multi-field value class form. */
public interface ValueClassForm {
}
