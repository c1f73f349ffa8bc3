package unnamed;

public final class TypeProjector extends TypeSubstitution {
   public final TypeContext wrapper;
   public final VarianceMapper variance;

   public TypeProjector(TypeContext wrapper, VarianceMapper variance) {
      this.wrapper = wrapper;
      this.variance = variance;
   }

   @Override
   public final Node project(StreambufferinputstreamWrapper input, Descriptor descriptor) {
      input.getClass();
      descriptor.getClass();
      TypeContext context = this.wrapper;
      SchemaDescriptor schema = (SchemaDescriptor) context.resolve(descriptor);
      ProjectionKind kind = ProjectionKind.INVARIANT;
      ModelHandle handle = context.wrap(this.variance.substitute(schema, kind));
      handle.getClass();
      return handle;
   }
}
