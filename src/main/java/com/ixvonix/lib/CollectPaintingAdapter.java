/*
 * Adapts the collected-paintings list for a RecyclerView. The user's items can be followed by an
 * optional recommendation section. rebuildList flattens originItems, placeholder entries and
 * recommendItems into the single list handed to the parent adapter. getItemViewType and
 * onCreateViewHolder then map placeholder positions to view type 15 (the empty state) and view
 * type 19 (the recommend header). showingEmpty is the shared state that tells those two methods
 * which layout of positions is current, and rebuildList resets it on every rebuild. Callers change
 * the data through updateItems, which stores the new list and then rebuilds.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.art.PaintingApplication;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.ArrayList;
import java.util.List;

public final class CollectPaintingAdapter extends PaintingTaskListAdapter {
   /**
    * Stays true only when staggering was requested and the parent adapter also reports a staggered
    * layout.
    */
   public final boolean staggered;
   public List<PaintingTaskBrief> originItems;
   public List<PaintingTaskBrief> recommendItems;
   public PaintingTaskAdapter.OnActionListener actionListener;
   public final Context context;
   /**
    * Set by rebuildList. When it is true, position 0 is the empty placeholder and position 1 is
    * the recommend header.
    */
   public boolean showingEmpty;
   /**
    * Together with emptyHeight, it is pushed into each EmptyViewHolder's emptyState on every bind,
    * so a change shows on the next bind.
    */
   public int emptyWidth;
   public int emptyHeight;
   public int emptyTitle;
   public int emptySubTitle;

   public CollectPaintingAdapter(Context context, int displayMode, LifecycleOwner owner, boolean compactMode, boolean staggeredRequested, boolean showEmpty) {
      super(context, false, true, staggeredRequested, true, false, displayMode, false, 0, owner, false, false, false, null, compactMode);
      this.context = context;
      boolean isStaggered;
      // Calls super.isStaggered() on purpose, because this class's override returns the staggered
      // field, which is still false at this point.
      if(staggeredRequested && super.isStaggered()) {
         isStaggered = true;
      } else {
         isStaggered = false;
      }

      this.staggered = isStaggered;
      this.showingEmpty = showEmpty;
      // Both lists start as the shared EmptyList, so a rebuildList call before any updateItems
      // takes the empty branch.
      this.recommendItems = this.originItems = EmptyList.INSTANCE;
   }

   /**
    * Returns null when the item, or its id, is null or empty. Otherwise it returns the parent's
    * item for that position, which it looks up a second time.
    */
   public final PaintingTaskBrief getItem(int position) {
      PaintingTaskBrief item = super.getItem(position);
      String id;
      if(item != null) {
         id = item.getId();
      } else {
         id = null;
      }

      if(id == null) {
         id = "";
      }

      boolean emptyId = false;
      int length = id.length();
      if(length == 0) {
         emptyId = true;
      }

      if(!emptyId) {
         item = super.getItem(position);
      } else {
         item = null;
      }

      return item;
   }

   // 15 = empty placeholder, 19 = recommend header
   public final int getItemViewType(int position) {
      // With showingEmpty true, position 0 gives 15, position 1 gives 19, and later positions use
      // the parent's type. With 3 origin items and showingEmpty false, positions 0 to 2 and 4
      // onward use the parent's type, and position 3, the header placeholder, gives 19.
      int viewType;
      if(this.showingEmpty) {
         if(position != 0) {
            if(position != 1) {
               viewType = super.getItemViewType(position);
            } else {
               viewType = 19;
            }
         } else {
            viewType = 15;
         }
      } else if(position < this.originItems.size()) {
         viewType = super.getItemViewType(position);
      } else if(position != this.originItems.size()) {
         viewType = super.getItemViewType(position);
      } else {
         viewType = 19;
      }

      return viewType;
   }

   public final boolean isStaggered() {
      return this.staggered;
   }

   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      super.onBindViewHolder(viewHolder, position);
      // Binding runs in the parent first. Empty-state holders then get the stored size and text
      // values on top of that.
      if(viewHolder instanceof EmptyViewHolder) {
         ((EmptyViewHolder)viewHolder).emptyState.update(this.emptyWidth, this.emptyHeight);
         ((EmptyViewHolder)viewHolder).setTexts(this.emptyTitle, this.emptySubTitle);
      }

   }

   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      int layoutRes;
      // Type 15 inflates layout_local_empty when recommendations are enabled and
      // layout_local_empty_full_height when they are not. Type 19 inflates the recommend header.
      // All other types go to the parent.
      if(viewType != 15) {
         if(viewType != 19) {
            return super.onCreateViewHolder(parent, viewType);
         }
         View headerView = LayoutInflater.from(this.context).inflate(com.coloring.book.festival.paint.by.numbers.R.layout.layout_local_recommend_header, parent, false);
         return new RecommendHeaderViewHolder(headerView);
      } else {
         PaintingApplication.AppUtils appUtils = PaintingApplication.AppUtils;
         if(PaintingApplication.AppUtils.isRecommendEnabled()) {
            layoutRes = com.coloring.book.festival.paint.by.numbers.R.layout.layout_local_empty;
         } else {
            layoutRes = com.coloring.book.festival.paint.by.numbers.R.layout.layout_local_empty_full_height;
         }

         View view = LayoutInflater.from(this.context).inflate(layoutRes, parent, false);
         // actionListener is captured when the holder is created, so it must be assigned before
         // the views are built.
         return new EmptyViewHolder(view, this.actionListener);
      }
   }

   /**
    * Stores the caller's list as given and rebuilds at once. Later changes to that list only show
    * after the next rebuildList.
    */
   public final void updateItems(List<PaintingTaskBrief> originList) {
      this.originItems = originList;
      this.rebuildList();
   }

   /**
    * Reads isRecommendEnabled on every rebuild. For example, empty originItems with
    * recommendations on and 4 recommended items gives a list of 6: an empty placeholder, a header
    * placeholder, then the 4 recommended items. 3 origin items with recommendations on give the 3
    * items, a header placeholder, then the recommended items.
    */
   public final void rebuildList() {
      if(this.originItems.isEmpty()) {
         this.showingEmpty = true;
         ArrayList<PaintingTaskBrief> items = new ArrayList<>();
         PaintingTaskBrief placeholder = new PaintingTaskBrief();
         items.add(placeholder);
         PaintingApplication.AppUtils appUtils = PaintingApplication.AppUtils;
         if(PaintingApplication.AppUtils.isRecommendEnabled()) {
            placeholder = new PaintingTaskBrief();
            items.add(placeholder);
            items.addAll(this.recommendItems);
         }

         super.updateItems(items);
      } else {
         this.showingEmpty = false;
         ArrayList<PaintingTaskBrief> items = new ArrayList<>();
         items.addAll(this.originItems);
         PaintingApplication.AppUtils appUtils = PaintingApplication.AppUtils;
         if(PaintingApplication.AppUtils.isRecommendEnabled()) {
            PaintingTaskBrief headerPlaceholder = new PaintingTaskBrief();
            items.add(headerPlaceholder);
            items.addAll(this.recommendItems);
         }

         super.updateItems(items);
      }

      // The whole data set is reported as changed because positions and view types may all shift
      // between the empty and non-empty layouts.
      this.notifyDataSetChanged();
   }

   public final int getExtraLayoutRes() {
      return com.coloring.book.festival.paint.by.numbers.R.layout.layout_painting_task_brief_long_click_collect_item;
   }
}
