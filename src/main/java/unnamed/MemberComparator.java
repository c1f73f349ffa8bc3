package unnamed;

import java.util.Comparator;
import java.util.Locale;

/**
 * variant sets the delegate's role: 0 an ItemComparator, 1 a member name used in messages,
 * otherwise an ou renderer.
 */
public final class MemberComparator implements Comparator {
    public final int variant;
    public final Object delegate;

    public MemberComparator(int i, Object obj) {
        this.variant = i;
        this.delegate = obj;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i = this.variant;
        Object obj3 = this.delegate;
        switch (i) {
            case 0:
                int result = ((ItemComparator) obj3).compare(obj, obj2);
                // Ties are broken by the case-insensitive name
                if (result == 0) {
                    // Locale.ROOT keeps lowercasing the same whatever the device locale, for
                    // example the Turkish dotted i.
                    Locale locale = Locale.ROOT;
                    String first = ((NamedEntry) obj).name.toLowerCase(locale);
                    String second = ((NamedEntry) obj2).name.toLowerCase(locale);
                    result = first.compareTo(second);
                }
                return result;
            case 1:
                String member = (String) obj3;
                j80 classifier = ((g90) obj).C();
                // A type without a classifier goes to uu0.d with the member name, and the pair
                // compares as equal (0).
                if (classifier == null) {
                    uu0.d(member, "Upper bounds are always denotable. Upper bounds appear non-denotable for member: '");
                    return 0;
                }
                String name;
                // Classes compare by the name from s81.v, type parameters by field h.
                if (classifier instanceof u70) {
                    name = s81.v((u70) classifier).getName();
                } else if (classifier instanceof i90) {
                    name = ((i90) classifier).h;
                } else {
                    // Any other classifier kind goes to sa.C with its class, and the pair compares
                    // as 0.
                    sa.C(xu0.a.b(classifier.getClass()), "Unknown upper bound classifier: ");
                    return 0;
                }
                j80 otherClassifier = ((g90) obj2).C();
                if (otherClassifier == null) {
                    uu0.d(member, "Upper bounds are always denotable. Upper bounds appear non-denotable for member: '");
                    return 0;
                }
                String otherName;
                if (otherClassifier instanceof u70) {
                    otherName = s81.v((u70) otherClassifier).getName();
                } else if (otherClassifier instanceof i90) {
                    otherName = ((i90) otherClassifier).h;
                } else {
                    sa.C(xu0.a.b(otherClassifier.getClass()), "Unknown upper bound classifier: ");
                    return 0;
                }
                return kd.G(name, otherName);
            default:
                // Descriptors sort by their rendered text. Both are rendered again on every
                // comparison.
                bd0 firstDescriptor = (bd0) obj;
                ou renderer = (ou) obj3;
                String rendered = renderer.D(firstDescriptor).toString();
                bd0 secondDescriptor = (bd0) obj2;
                return kd.G(rendered, renderer.D(secondDescriptor).toString());
        }
    }
}
