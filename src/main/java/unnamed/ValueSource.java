package unnamed;

/**
 * Implementations expose their sink as a ClassDescriptor.
 */
public interface ValueSource {
   ClassDescriptor getSink();
}
