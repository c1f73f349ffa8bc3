/*
 * A marker interface that adds nothing to BaseDescriptor.
 */
package unnamed;

public interface ScopedDescriptor extends BaseDescriptor {
}
