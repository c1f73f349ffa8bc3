/*
 * A descriptor that also reports the composite handler owning it.
 */
package unnamed;

public interface OwnedDescriptor extends BaseDescriptor {
    CompositeHandler getOwner();
}
