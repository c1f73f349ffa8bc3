package unnamed;

public class LazyProperty extends PropertyImplBase implements KeyedProvider {
   public final LazyValue lazyDelegate;

   public LazyProperty(PropertyContainer owner, String name, Object keyDescriptor, PropertyAdapter adapter, PropertyEnvironment environment) {
      super(owner, name, keyDescriptor, adapter, environment);
      // In publication mode concurrent first calls may each build a getter, but all callers end up
      // sharing the same published instance.
      this.lazyDelegate = CoroutineUtils.lazy(LazyMode.PUBLICATION, new SequenceFactory2(this, 0));
      CoroutineUtils.lazy(LazyMode.PUBLICATION, new SequenceFactory2(this, 1));
   }

   @Override
   public BoundProperty rebind(PropertyContainer container, PropertyEnvironment environment) {
      container.getClass();
      environment.getClass();
      // The rebound copy always uses NoReceiver, whatever key this property was built with.
      return new LazyProperty(container, this.name, NoReceiver.INSTANCE, this.adapter, environment);
   }

   @Override
   public final Object invoke(Object receiver) {
      // Calling the property as a function is the same as get.
      return this.get(receiver);
   }

   @Override
   public final GetterBase getGetter() {
      Object value = this.lazyDelegate.getValue();
      return (PropertyGetterImpl)value;
   }

   @Override
   public final Object get(Object receiver) {
      return ((PropertyGetterImpl)this.lazyDelegate.getValue()).invokeGetter(receiver);
   }

   @Override
   public final PropertyGetter provideKey() {
      return (PropertyGetterImpl)this.lazyDelegate.getValue();
   }
}
