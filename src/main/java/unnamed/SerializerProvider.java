package unnamed;

public final class SerializerProvider {
    /**
     * Always returns the same shared JsonSources.INSTANCE; nothing is created per call.
     */
    public final JsonSource serializer() {
        return JsonSources.INSTANCE;
    }
}
