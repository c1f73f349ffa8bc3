package unnamed;

/**
 * Holds the class name of a metadata header and, for multifile parts only, its facade class name.
 */
public final class ClassMetadata implements ClassMetadataSource {
   public final ClassName sourceClass;
   public final ClassName facadeClass;
   public final ClassHeader descriptor;

   /**
    * The getClass calls throw NullPointerException when header, nameResolver or strings is null.
    */
   public ClassMetadata(ClassHeader header, NameResolver nameResolver, StringTable strings, boolean flag, ExtensionRegistry extensionRegistry) {
      header.getClass();
      nameResolver.getClass();
      strings.getClass();
      ClassId classId = NameMapping.mapClass(header.name);
      ClassName sourceName = new ClassName(ClassName.fromClassId(classId));
      ClassInfo info = header.info;
      String facadeName = (String) info.facadeName;
      ClassKind kind = (ClassKind) info.kind;
      // Only a MULTIFILE_CLASS_PART keeps a facade name. An empty name also means no facade.
      if (kind != ClassKind.MULTIFILE_CLASS_PART) {
         facadeName = null;
      }

      ClassName facadeClassName;
      if (facadeName != null && facadeName.length() > 0) {
         facadeClassName = ClassName.fromString(facadeName);
      } else {
         facadeClassName = null;
      }

      this.sourceClass = sourceName;
      this.facadeClass = facadeClassName;
      this.descriptor = header;
      IntOption option = ProtoFlags.facadeClassName;
      option.getClass();
      Number index = (Integer) Format.getOption(nameResolver, option);
      if (index != null) {
         strings.getString(index.intValue());
      }
   }

   /**
    * Splits the internal name at the last slash, so "a/b/C" gives package "a.b" and name "C". A
    * name with no slash is in the root package.
    */
   public final ClassId classId() {
      ClassName source = this.sourceClass;
      String internalName = source.internalName;
      int slash = internalName.lastIndexOf("/");
      PackageFqName packageName;
      if (slash == -1) {
         packageName = PackageFqName.ROOT;
         if (packageName == null) {
            ClassName.fail(9);
            throw null;
         }
      } else {
         packageName = new PackageFqName(internalName.substring(0, slash).replace('/', '.'));
      }

      String name = source.internalName;
      if (name == null) {
         ClassName.fail(10);
         throw null;
      }

      Name shortName = Name.identifier(StringUtils.substringAfterLast(name, '/'));
      return new ClassId(packageName, shortName);
   }

   @Override
   public final String describe() {
      return DateTimeFormatter.appendQuoted(new StringBuilder("Class '"), this.classId().getPackageFqName().fqName.value, '\'');
   }

   @Override
   public final String toString() {
      return ClassMetadata.class.getSimpleName() + ": " + this.sourceClass;
   }
}
