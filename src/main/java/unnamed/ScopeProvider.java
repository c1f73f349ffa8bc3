package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ScopeProvider implements GenerationSession {
    public final int kind;
    public final PackageView owner;

    public ScopeProvider(PackageView owner, int kind) {
        this.kind = kind;

        this.owner = owner;
    }

    @Override
    public final Object create() {
        int kind = this.kind;
        PackageView owner2 = this.owner;
        // Kind 0 lists the package fragments, kind 1 reports whether the package is empty, and any
        // other value builds the combined member scope.
        switch (kind) {
            case 0:
                ModuleImpl module = owner2.module;
                // The module is validated before its provider value is read, in both the fragment
                // and emptiness cases.
                module.assertValid();
                PackageFragments value = (PackageFragments) module.providerValue.getValue();
                QualifiedName packageName = owner2.packageName;
                value.getClass();
                packageName.getClass();
                ArrayList arrayList = new ArrayList();
                value.collectFragments(packageName, arrayList);
                return arrayList;
            case 1:
                ModuleImpl module2 = owner2.module;
                module2.assertValid();
                return Closeables.isEmpty((PackageFragments) module2.providerValue.getValue(), owner2.packageName);
            default:
                LazyValue emptyValue = owner2.emptyValue;
                PropertyRef[] properties = PackageView.PROPERTIES;
                // An empty package returns EmptyScope without loading fragments. PROPERTIES index
                // 1 is read as the empty flag and index 0 as the fragment list, so the order of
                // PROPERTIES must match.
                if (((Boolean) Defaults.getValue(emptyValue, properties[1])).booleanValue()) {
                    return EmptyScope.INSTANCE;
                }
                List<PackageFragment> list = (List<PackageFragment>) Defaults.getValue(owner2.fragmentsValue, properties[0]);
                ArrayList arrayList2 = new ArrayList(IterableUtils.sizeOrDefault(list, 10));
                for (PackageFragment fragment : list) {
                    arrayList2.add(fragment.memberScope());
                }
                // The subpackages scope is appended after all fragment scopes, so fragment members
                // are listed first.
                ArrayList scopes = CollectionUtils.plus(arrayList2, new SubpackagesScope(owner2.module, owner2.packageName));
                // Builds the scope's debug name, "package view scope for <package> in <module
                // name>".
                StringBuilder sb = new StringBuilder("package view scope for ");
                sb.append(owner2.packageName);
                sb.append(" in ");
                ModuleImpl owner = owner2.module;
                sb.append(owner.getName());
                return Lists.chainedScope(sb.toString(), scopes);
        }
    }
}
