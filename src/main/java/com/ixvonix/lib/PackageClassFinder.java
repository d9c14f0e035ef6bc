/*
 * Resolves a ClassId by asking the provider for the package fragments of its package and returning
 * the first entry found by a class-data fragment's own finder, or null when none has it.
 */
package com.ixvonix.lib;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class PackageClassFinder implements ClassLookup {
    public final PackageFragmentProvider provider;

    public PackageClassFinder(PackageFragmentProvider packageFragmentProvider) {
        Intrinsics.checkNotNullParameter(packageFragmentProvider, "packageFragmentProvider");
        this.provider = packageFragmentProvider;
    }

    @Override
    public final ClassEntry findClass(ClassId classId) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        PackageFragmentProvider provider = this.provider;
        QualifiedName packageFqName = classId.getPackageFqName();
        Intrinsics.checkNotNullExpressionValue(packageFqName, "classId.packageFqName");
        // The provider's result must be an ArrayList or this cast fails; fragments are tried in
        // list order, and other fragment kinds are skipped.
        for (PackageFragment fragment : (ArrayList<PackageFragment>) SequenceBuilder.packageFragments(provider, packageFqName)) {
            if (fragment instanceof ClassDataPackageFragment) {
                ClassEntry a = ((ClassDataPackageFragment) fragment).getClassFinder().findClass(classId);
                if (a != null) {
                    return a;
                }
            }
        }
        return null;
    }
}
