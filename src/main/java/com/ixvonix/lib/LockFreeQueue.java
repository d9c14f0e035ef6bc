/*
 * Implements a lock-free queue built from a chain of SegmentBuffer segments. _cur points to the
 * current segment. add, close and removeFirstOrNull all work on whatever segment _cur holds. When
 * that segment signals that it can no longer serve the call, the thread moves _cur to
 * current.next() with a compare-and-set and retries. size reports only the current segment.
 */
package com.ixvonix.lib;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {
   /**
    * The updater finds _cur by name through reflection when the class is initialized, so that
    * field must keep its name and stay volatile.
    */
   public static final AtomicReferenceFieldUpdater CURRENT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");
   private volatile Object _cur = new SegmentBuffer(8, false);

   public final boolean add(E element) {
      while(true) {
         SegmentBuffer current = (SegmentBuffer)this._cur;
         // 0 = added, 1 = move on to the next segment, 2 = rejected
         int result = current.add(element);
         // Any code other than 0, 1 or 2 retries the add against whatever _cur then holds.
         if(result != 0) {
            if(result != 1) {
               if(result == 2) {
                  return false;
               }
               continue;
            }

            AtomicReferenceFieldUpdater updater = CURRENT_UPDATER;
            SegmentBuffer next = current.next();

            // Stops once this thread's CAS succeeds or once another thread has already moved _cur
            // off this segment. The outer loop then reads _cur again either way.
            do {
               if(updater.compareAndSet(this, current, next)) {
                  break;
               }
            } while(updater.get(this) == current);

            continue;
         }

         return true;
      }
   }

   public final void close() {
      while(true) {
         SegmentBuffer current = (SegmentBuffer)this._cur;
         // A true result ends the loop. Otherwise close moves on to the next segment and retries
         // there.
         if(current.close()) {
            return;
         }

         AtomicReferenceFieldUpdater updater = CURRENT_UPDATER;
         SegmentBuffer next = current.next();

         do {
            if(updater.compareAndSet(this, current, next)) {
               break;
            }
         } while(updater.get(this) == current);
      }
   }

   public final int size() {
      return ((SegmentBuffer)this._cur).size();
   }

   public final E removeFirstOrNull() {
      while(true) {
         SegmentBuffer current = (SegmentBuffer)this._cur;
         Object element = current.removeFirstOrNull();
         // Any value other than the FROZEN marker, including null, is returned as is. FROZEN means
         // this segment is finished, so the thread advances and retries.
         if(element != SegmentBuffer.FROZEN) {
            return (E)element;
         }

         AtomicReferenceFieldUpdater updater = CURRENT_UPDATER;
         SegmentBuffer next = current.next();

         do {
            if(updater.compareAndSet(this, current, next)) {
               break;
            }
         } while(updater.get(this) == current);
      }
   }
}
