package unnamed;

/** LoadRequest copies (the data class's copy with a defaults mask). */
public final class RequestFactory {
    private RequestFactory() {
    }

    /**
     * copy(compute = backend): bit 1 of mask set keeps the request's own backend; the other fields
     * are always kept (the other bits default them). marker is the unused copy$default slot.
     */
    public static LoadRequest withBackend(LoadRequest request, ComputeBackend backend, Object marker, int mask) {
        ComputeBackend compute = (mask & 2) != 0 ? request.compute : backend;
        return request.copy(compute);
    }
}
