package unnamed;

public final class ClassNameDescriptor extends kd {
    public final j60 source;
    public final String name;

    public ClassNameDescriptor(j60 source) {
        this.source = source;
        // The name is read from source once. D returns that cached value.
        this.name = source.l();
    }

    @Override // unnamed.kd
    public final String D() {
        return this.name;
    }
}
