package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FacadeMapBuilder implements GenerationSession {
    public final int variant;
    public final PackageScanner owner;

    public FacadeMapBuilder(final PackageScanner owner, final int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object compute() {
        // Variant 0 yields an empty map, 1 an empty list, and any other value maps each class in
        // the parts delegate to its facade.
        switch (this.variant) {
            default: {
                final HashMap hashMap = new HashMap();
                for (final Map.Entry<String, ClassHeader> entry : ((Map<String, ClassHeader>) DelegateAccess.getValue(this.owner.partsDelegate, PackageScanner.properties[0])).entrySet()) {
                    final String s = entry.getKey();
                    final ClassHeader classHeader = entry.getValue();
                    final InternalClassName className = InternalClassName.fromInternalName(s);
                    final HeaderData headerData = classHeader.data;
                    final HeaderKind kind = (HeaderKind) headerData.kind;
                    final int ordinal = kind.ordinal();
                    // Kind ordinal 2 maps a class to itself, ordinal 5 maps a part to its named
                    // facade, and every other kind is left out.
                    if (ordinal != 2) {
                        if (ordinal == 5) {
                            // Only multifile class parts name a facade class.
                            String facadeName = (String) headerData.multifileClassName;
                            if (kind != HeaderKind.MULTIFILE_CLASS_PART) {
                                facadeName = null;
                            }
                            if (facadeName != null) {
                                hashMap.put(className, InternalClassName.fromInternalName(facadeName));
                            }
                        }
                        continue;
                    }
                    hashMap.put(className, className);
                }
                return hashMap;
            }
            case 1: {
                // getClass() throws NullPointerException when config is null; nothing else is
                // read.
                this.owner.config.getClass();
                return new ArrayList(IterableHelpers.sizeOrDefault(EmptyItems.INSTANCE, 10));
            }
            case 0: {
                final LookupTracker tracker = ((ResolverComponents) this.owner.context.components).lookupTracker;
                final String name = this.owner.packageInfo.name.text;
                tracker.getClass();
                name.getClass();
                return MapAccess.toMap(new ArrayList());
            }
        }
    }
}
