/*
 * Holds two ClassNameDescriptor hops and describes itself by the name of the first hop only.
 */
package unnamed;

public final class ProxyDescriptor extends CoreHelpers {
    public final ClassNameDescriptor first;
    public final ClassNameDescriptor second;

    public ProxyDescriptor(ClassNameDescriptor firstHop, ClassNameDescriptor secondHop) {
        this.first = firstHop;
        this.second = secondHop;
    }

    @Override
    public final String describe() {
        return this.first.name;
    }
}
