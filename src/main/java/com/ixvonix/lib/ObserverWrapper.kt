/*
 * Sits between the paged list's notifications and the adapter's observer. onChanged passes through
 * as it is. Every position is raised by one for the header row. For example, 3 items inserted at
 * list position 0 reach observer as 3 inserted at 1.
 */
package com.ixvonix.lib

import androidx.recyclerview.widget.RecyclerView

/** Hands paged-list notifications on to [observer] one position later, past the list's header. */
class ObserverWrapper(private val observer: RecyclerView.AdapterDataObserver) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() = observer.onChanged()
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = observer.onItemRangeChanged(positionStart + 1, itemCount)
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
        observer.onItemRangeChanged(positionStart + 1, itemCount, payload)
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = observer.onItemRangeInserted(positionStart + 1, itemCount)
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = observer.onItemRangeRemoved(positionStart + 1, itemCount)
    /**
     * Both ends of a move shift, so a move from 2 to 5 becomes 3 to 6. itemCount never changes.
     */
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
        observer.onItemRangeMoved(fromPosition + 1, toPosition + 1, itemCount)
}
