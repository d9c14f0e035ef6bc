/*
 * Builds, in the static initializer, two abstract class descriptors, each in its own package
 * fragment of DefaultModules.MODULE. Each has no source, empty annotations and one type parameter
 * T with IN_VARIANCE at index 0. Only the second descriptor is stored in TYPE_DESCRIPTOR.
 * matchesVariance checks a qualified name against the primary or the secondary class name.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

public final class GenericClassDescriptors {
   public static final EditableClassDescriptor TYPE_DESCRIPTOR;

   static {
      ModuleRef module;
      SourceHandle noSource;
      EditableClassDescriptor firstDescriptor = new EditableClassDescriptor(new PackageFragment(module = DefaultModules.MODULE, KnownNames.PRIMARY_PACKAGE), KnownNames.PRIMARY_CLASS.shortName(), noSource = SourceHandle.NO_SOURCE);
      // The ABSTRACT modality, the empty annotations and the variance are kept in locals and
      // reused for the second descriptor.
      ModalityKind modality = firstDescriptor.modality = ModalityKind.ABSTRACT;
      AnnotationSet emptyAnnotations = AnnotationSets.EMPTY;
      firstDescriptor.annotations = emptyAnnotations;
      VarianceKind variance = VarianceKind.IN_VARIANCE;
      // The type parameter refers back to the descriptor it belongs to, and complete() runs only
      // after modality, annotations and type parameters are all set.
      firstDescriptor.setTypeParameterList(CollectionUtils.singletonList(TypeParameterFactory.create(firstDescriptor, variance, SimpleName.of("T"), 0, noSource)));
      firstDescriptor.complete();
      EditableClassDescriptor secondDescriptor = new EditableClassDescriptor(new PackageFragment(module, KnownNames.SECONDARY_PACKAGE), KnownNames.SECONDARY_CLASS.shortName(), noSource);
      secondDescriptor.modality = modality;
      secondDescriptor.annotations = emptyAnnotations;
      secondDescriptor.setTypeParameterList(CollectionUtils.singletonList(TypeParameterFactory.create(secondDescriptor, variance, SimpleName.of("T"), 0, noSource)));
      secondDescriptor.complete();
      TYPE_DESCRIPTOR = secondDescriptor;
   }

   /**
    * For example, KnownNames.SECONDARY_CLASS with secondary true matches. The same name with
    * secondary false is compared with PRIMARY_CLASS instead.
    */
   public static final boolean matchesVariance(QualifiedName name, boolean secondary) {
      boolean matches;
      if(secondary) {
         matches = Intrinsics.areEqual(name, KnownNames.SECONDARY_CLASS);
      } else {
         matches = Intrinsics.areEqual(name, KnownNames.PRIMARY_CLASS);
      }

      return matches;
   }
}
