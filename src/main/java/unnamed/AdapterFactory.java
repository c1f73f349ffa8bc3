package unnamed;

/**
 * Creates the Visitor for a type within the given adapter context.
 */
public interface AdapterFactory {
   Visitor create(AdapterContext context, TypeDescriptor type);
}
