/*
 * Base serializer for collections. serialize writes the elements one by one through a composite
 * encoder, and decodeElement reads each element back into a builder. Subclasses supply the
 * descriptor, insertElement, and the size and iterator used when writing.
 */
package com.ixvonix.lib;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public abstract class CollectionSerializer<Element, Collection, Builder> extends MapLikeSerializer<Element, Collection, Builder> {
   public CollectionSerializer(KSerializer elementSerializer) {
      super();
      this.elementSerializer = elementSerializer;
   }

   @Override
   public void decodeElement(ElementDecoder decoder, int index, Builder builder, boolean isMapKey) {
      // The previous value passed in is null and isMapKey is ignored; the element is inserted at
      // the same index it was read from.
      this.insertElement(index, builder, decoder.readSerializableElement(this.getDescriptor(), index, this.elementSerializer, (Object)null));
   }

   @Override
   public abstract SerialDescriptor getDescriptor();

   public abstract void insertElement(int index, Object builder, Object element);

   @Override
   public void serialize(Encoder encoder, Collection obj) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      // The size is read up front, so the iterator must yield at least that many elements, or
      // next() throws.
      int size = this.collectionSize(obj);
      ElementEncoder composite = encoder.f0(this.getDescriptor());
      Iterator<Element> element = this.collectionIterator(obj);

      for(int index = 0; index < size; ++index) {
         composite.writeSerializableElement(this.getDescriptor(), index, this.elementSerializer, element.next());
      }

      composite.finish(this.getDescriptor());
   }

   public final KSerializer<Element> elementSerializer;
}
