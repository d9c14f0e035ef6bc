/*
 * Feeds a RecyclerView that shows an event's detail page: a header row with a banner and diamond
 * count, one row per Group in items, and a footer image row. onCreateViewHolder builds each holder
 * and applies the configured image URLs and colours once, while onBindViewHolder fills a group row
 * with either up to six task previews or, before the group's open time, a formatted opening date.
 * Task images come from local files first, and each holder keeps last-modified times so an
 * unchanged file is not reloaded. Slots whose image has been set are recorded in the shared
 * enabledPositions set, which the touch and long-click listeners receive. Clicks reach the
 * adapter's listener field through a wrapper that reads it at call time.
 */
package com.ixvonix.lib;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.coloring.book.festival.paint.by.numbers.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.norsalix.art.PaintingApplication;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.Group;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Row layout is fixed: position 0 is the header, the last position is the footer, and each
 * position between them maps to items at position minus one.
 */
public final class EventDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * The image URL and colour settings are read only in onCreateViewHolder, so changing them
     * affects only holders created afterwards. Colour strings go through Color.parseColor, which
     * throws IllegalArgumentException on text it cannot parse.
     */
    public String giftImageUrl;
    public String headerImageUrl;
    public String footerImageUrl;
    /**
     * Shown in the header only when the header holder is created; binding does not refresh it.
     */
    public int diamondCount;
    public String titleColor;
    public String descriptionColor;
    public String partTextColor;
    public String partBackgroundColor;
    /**
     * Holds the Group objects for the rows between header and footer; onBindViewHolder casts each
     * element to Group.
     */
    public final ArrayList items;
    /**
     * Adapter positions whose gift animation is skipped; a bound row whose position is absent here
     * starts the gift animation and shows the gift image.
     */
    public final LinkedHashSet shownPositions;
    /**
     * Read on each callback by the per-row wrapper listener, but passed by value to
     * HeaderViewHolder when the header is created.
     */
    public EventDetailListener listener;
    /**
     * Slot indexes from 0 to 5 of tasks whose preview has been set or requested. One set is shared
     * by every row, so entries name a slot within a row rather than a row, and it is handed to the
     * gift, touch and long-click listeners.
     */
    public LinkedHashSet enabledPositions;

    /**
     * Callbacks for the hosting screen; only onEventClick has a default body, so implementers must
     * supply the other five.
     */
    public interface EventDetailListener {
        void onTaskClick(PaintingTaskBrief task);

        void onBannerClick();

        void onDiamondAddClick();

        void onTaskImageReady(int[] location, PaintingTaskBrief item, Bitmap bitmap, boolean flag);

        void onItemLongPress(View v, boolean visible);

        /** A tap on an event that is not open yet. */
        default void onEventClick() {}
    }

    /**
     * Holds the views of one group row, its six task slots in order, and per-holder state used to
     * avoid redundant image loads across rebinds.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE_PART = 0;

        public final AppCompatImageView giftImage;
        public final ConstraintLayout notOpenLayout;
        public final ConstraintLayout tasksContainer;
        public final List<ConstraintLayout> taskLayouts;
        public final AppCompatTextView partLabel;
        public final ConstraintLayout giftRewardLayout;
        public final AppCompatTextView titleView;
        public final AppCompatTextView descriptionView;
        public final ValueAnimator shimmerAnimator;
        public final Handler handler;
        public final DispatchRunnable delayedRunnable;
        public final Context context;
        public final AppCompatTextView updateTimeView;
        /**
         * The coloring list from the previous bind; compared with the next group's list to decide
         * whether imageTimestamps must be cleared.
         */
        public List<PaintingTaskBrief> coloringList;
        /**
         * Last-modified times of local image files, keyed by path. A rebind to the same tasks
         * reloads a file only when its time differs from the one stored here.
         */
        public final LinkedHashMap<String, Long> imageTimestamps = new LinkedHashMap<>();

        /**
         * Shows the given drawable, or hides the view entirely when resId is 0, which callers pass
         * to mean no tag.
         */
        public static void setTagImage(AppCompatImageView imageView, @DrawableRes int resId) {
            if (resId != 0) {
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(resId);
            } else {
                imageView.setVisibility(GONE);
            }
        }

        /**
         * Looks up every row view once; tv_update_time_value is searched inside the not-open
         * layout rather than in the whole row.
         */
        public ItemViewHolder(Context context, View itemView) {
            super(itemView);
            Object value;
            this.context = context;
            value = itemView.findViewById(R.id.tv_part);
            this.partLabel = (AppCompatTextView) value;
            value = itemView.findViewById(R.id.tv_title);
            this.titleView = (AppCompatTextView) value;
            value = itemView.findViewById(R.id.tv_description);
            this.descriptionView = (AppCompatTextView) value;
            value = itemView.findViewById(R.id.iv_gift);
            this.giftImage = (AppCompatImageView) value;
            value = itemView.findViewById(R.id.cl_gift_reward);
            this.giftRewardLayout = (ConstraintLayout) value;
            value = itemView.findViewById(R.id.cl_not_open);
            this.notOpenLayout = (ConstraintLayout) value;
            value = this.notOpenLayout.findViewById(R.id.tv_update_time_value);
            this.updateTimeView = (AppCompatTextView) value;
            value = itemView.findViewById(R.id.cl_tasks_container);
            this.tasksContainer = (ConstraintLayout) value;
            // Slot order here is the order tasks are assigned: task i of the coloring list goes
            // into taskLayouts entry i, so at most six tasks are shown per group.
            ConstraintLayout[] constraintLayoutArray = new ConstraintLayout[6];
            constraintLayoutArray[0] = itemView.findViewById(R.id.cl_task_1);
            constraintLayoutArray[1] = itemView.findViewById(R.id.cl_task_2);
            constraintLayoutArray[2] = itemView.findViewById(R.id.cl_task_3);
            constraintLayoutArray[3] = itemView.findViewById(R.id.cl_task_4);
            constraintLayoutArray[4] = itemView.findViewById(R.id.cl_task_5);
            constraintLayoutArray[5] = itemView.findViewById(R.id.cl_task_6);
            this.taskLayouts = CollectionUtils.listOf(constraintLayoutArray);
            // The no-argument Handler binds to the Looper of the thread creating the holder, so
            // holders must be created on a Looper thread such as the main thread.
            this.handler = new Handler();
            this.delayedRunnable = new DispatchRunnable(this, 12);
            // The values rise and fall twice, giving two pulses within the 800 ms duration, and
            // each run begins 5000 ms after start() is called.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f, 1.0f, 0.0f);
            animator.addUpdateListener(new AnimatorUpdateDispatcher(this, 4));
            animator.addListener(new GiftAnimatorListener(this, animator));
            animator.setDuration(800);
            animator.setStartDelay(5000);
            this.shimmerAnimator = animator;
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE_HEADER = 0;

        public final Context context;
        public final EventDetailListener listener;
        public final AppCompatImageView bannerImage;
        public final AppCompatTextView diamondCountView;

        public HeaderViewHolder(View itemView, Context context, EventDetailListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;

            Object value = itemView.findViewById(R.id.iv_banner);

            this.bannerImage = (AppCompatImageView) value;
            value = itemView.findViewById(R.id.cl_diamond_add_container);
            View diamondAddContainer = (ConstraintLayout) value;
            value = itemView.findViewById(R.id.tv_diamond_count);
            this.diamondCountView = (AppCompatTextView) value;
            // The add-diamond button is shown only when AppConfig.iabDiamond is true; unboxing it
            // needs a non-null value.
            Boolean iabEnable = AppConfig.iabDiamond;
            diamondAddContainer.setVisibility(iabEnable ? VISIBLE : GONE);
            diamondAddContainer.setOnClickListener(new ClickDispatchListener(this, 29));
        }
    }

    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final AppCompatImageView footerImage;

        public FooterViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.footerImage = itemView.findViewById(R.id.iv_footer);
        }
    }

    /**
     * All collections start empty, so a fresh adapter reports two rows: the header and the footer.
     */
    public EventDetailAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
        this.shownPositions = new LinkedHashSet();
        this.enabledPositions = new LinkedHashSet();
    }

    public int getItemCount() {
        // one header row and one footer row around the groups
        return this.items.size() + 2;
    }

    /**
     * Types are 0 for the header, 1 for a group row and 2 for the footer. Position 0 is tested
     * first, so with no groups position 0 is the header and position 1 the footer; with three
     * groups positions 1 to 3 are groups and 4 is the footer.
     */
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        if (position == getItemCount() - 1) {
            return 2;
        }
        return 1;
    }

    /**
     * Binds only group rows; header and footer holders get their content when created. The group
     * for adapter position p is items at p minus 1.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        if (viewHolder instanceof ItemViewHolder) {
            int index2 = index - 1;
            Group event = null;
            try {
                Object groupItem = this.items.get(index2);
                event = (Group) groupItem;
            } catch (IndexOutOfBoundsException e) {
                // no group for this position
            }
            // A missing group leaves the holder exactly as it was last bound.
            if (event != null) {
                ItemViewHolder item = (ItemViewHolder) viewHolder;
                LinkedHashSet enabledPosition = this.enabledPositions;
                // The part number is the adapter position itself, so the first group reads part 1.
                item.partLabel.setText(item.context.getString(R.string.module_event_detail_part, new Object[]{Integer.valueOf(index)}));
                item.titleView.setText(event.getName());
                item.descriptionView.setText(event.getBrief());

                int taskIndex = 0;
                long openTime = event.getOpenTime();
                long millisPerSecond = 1000;
                // Open time is in seconds, hence the current millis divided by 1000. A group
                // counts as open once that time is reached and it has at least one task; otherwise
                // the not-open date panel is shown.
                if (System.currentTimeMillis() / millisPerSecond >= openTime && event.getTaskCount() > 0) {
                    item.notOpenLayout.setVisibility(GONE);
                    item.tasksContainer.setVisibility(VISIBLE);

                    List<PaintingTaskBrief> coloring = event.getColoringList();
                    // Objects.equals compares the lists by content and treats two nulls as equal;
                    // a holder reused for different tasks drops all stored timestamps so every
                    // image reloads.
                    if (!Objects.equals(item.coloringList, coloring)) {
                        item.imageTimestamps.clear();
                    }
                    if (coloring != null) {
                        // Walks all six slots; taskIndex is the slot index and is advanced from
                        // nextIndex at the end of each pass.
                        for (Object element : item.taskLayouts) {
                            int nextIndex = taskIndex + 1;
                            ConstraintLayout layout = (ConstraintLayout) element;
                            // Example with 3 tasks: slots 0 to 2 show tasks, slot 3 is odd and
                            // equals the size so it becomes INVISIBLE, and slots 4 and 5 become
                            // GONE. With 4 tasks, slot 4 is even, so slots 4 and 5 are both GONE.
                            if (taskIndex >= coloring.size()) {
                                // an odd slot right after the last task keeps its place in the grid
                                if (taskIndex % 2 != 1 || taskIndex != coloring.size()) {
                                    layout.setVisibility(GONE);
                                } else {
                                    layout.setVisibility(INVISIBLE);
                                }
                            } else {
                                layout.setVisibility(VISIBLE);
                                PaintingTaskBrief brief = coloring.get(taskIndex);

                                String imgPath;

                                // Views are looked up on every bind; layouts lacking iv_new, the
                                // shimmer views or iv_music get null for them, and the null checks
                                // below skip that handling.
                                AppCompatImageView loadingView = (AppCompatImageView) layout.findViewById(R.id.animation_view);

                                Object taskImage = layout.findViewById(R.id.iv_preview);

                                Object tagImage = layout.findViewById(R.id.iv_tag);

                                View editDone = layout.findViewById(R.id.iv_done_label);

                                Object videoAdLabel = layout.findViewById(R.id.iv_video_ad);

                                Object collectIcon = layout.findViewById(R.id.iv_collect);

                                View diamondContainer = layout.findViewById(R.id.cl_diamond_container);

                                Object coinCount = layout.findViewById(R.id.tv_diamond_count);

                                AppCompatImageView newTagImage = layout.findViewById(R.id.iv_new);

                                View musicIcon = layout.findViewById(R.id.iv_music);

                                Object newShimmer = layout.findViewById(R.id.new_shimmer_layout);

                                Object ivNewShimmer = layout.findViewById(R.id.iv_new_tag_shimmer);

                                ((AppCompatImageView) taskImage).setClipToOutline(true);
                                ((AppCompatImageView) tagImage).setClipToOutline(true);

                                // Slots without an iv_new view skip all new-tag and shimmer
                                // handling.
                                if (newTagImage != null) {
                                    // 8 is View.GONE. Shimmer views are hidden when the task is
                                    // not new.
                                    int i4 = brief.isNew() ? VISIBLE : 8;

                                    if (i4 == 0) {
                                        // On low-memory devices the shimmer overlay is stopped and
                                        // hidden even for new tasks; only the plain new tag stays
                                        // visible.
                                        if (!PaintingApplication.lowMemoryDevice) {

                                            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) newShimmer;


                                            if (shimmerLayout != null) {
                                                shimmerLayout.setVisibility(VISIBLE);
                                            }
                                            AppCompatImageView newTagView = (AppCompatImageView) newTagImage;

                                            if (shimmerLayout != null) {
                                                // The shimmer copies the new tag's padding and,
                                                // below, its margins, so the shimmering copy lies
                                                // exactly over the tag.
                                                shimmerLayout.setPadding(newTagView.getPaddingLeft(), newTagView.getPaddingTop(), newTagView.getPaddingRight(), newTagView.getPaddingBottom());
                                            }
                                            ViewGroup.LayoutParams newTagParams = newTagView.getLayoutParams();
                                            ViewGroup.MarginLayoutParams shimmerMargins = null;
                                            ViewGroup.MarginLayoutParams newTagMargins;
                                            if (newTagParams instanceof ViewGroup.MarginLayoutParams) {
                                                newTagMargins = (ViewGroup.MarginLayoutParams) newTagParams;
                                            } else {
                                                newTagMargins = null;
                                            }

                                            if (newShimmer == null) {
                                            } else {
                                                ViewGroup.LayoutParams shimmerParams = shimmerLayout.getLayoutParams();
                                                if (shimmerParams instanceof ViewGroup.MarginLayoutParams) {
                                                    shimmerMargins = (ViewGroup.MarginLayoutParams) shimmerParams;
                                                }

                                                // Margins are copied only when both views use
                                                // MarginLayoutParams; setLayoutParams is what makes
                                                // the changed margins take effect.
                                                if (newTagMargins != null && shimmerMargins != null) {
                                                    shimmerMargins.setMargins(newTagMargins.leftMargin, newTagMargins.topMargin, newTagMargins.rightMargin, newTagMargins.bottomMargin);
                                                    shimmerLayout.setLayoutParams(shimmerMargins);
                                                }

                                                shimmerLayout.startShimmer();
                                            }

                                            AppCompatImageView ivNewTagShimmer = (AppCompatImageView) ivNewShimmer;


                                            if (ivNewTagShimmer != null) {
                                                ivNewTagShimmer.setVisibility(VISIBLE);
                                            }


                                            if (ivNewTagShimmer != null) {
                                                // The overlay shows the same drawable as the tag, so
                                                // the shimmer sweeps over an identical image.
                                                ivNewTagShimmer.setImageDrawable(newTagView.getDrawable());
                                            }
                                        } else {
                                            ShimmerFrameLayout newShimmerLayout = (ShimmerFrameLayout) newShimmer;


                                            if (newShimmerLayout != null) {
                                                newShimmerLayout.setVisibility(GONE);
                                            }


                                            if (newShimmerLayout != null) {
                                                newShimmerLayout.stopShimmer();
                                            }


                                            AppCompatImageView ivNewTagShimmer2 = (AppCompatImageView) ivNewShimmer;


                                            if (ivNewTagShimmer2 != null) {
                                                ivNewTagShimmer2.setVisibility(GONE);
                                            }
                                        }
                                    } else {
                                        // Tasks that are not new stop the shimmer before hiding
                                        // it, so a recycled slot does not keep animating.
                                        ShimmerFrameLayout hiddenShimmer = (ShimmerFrameLayout) newShimmer;
                                        if (hiddenShimmer != null) {
                                            hiddenShimmer.stopShimmer();
                                            hiddenShimmer.setVisibility(GONE);
                                        }
                                        if (ivNewShimmer != null) {
                                            ((AppCompatImageView) ivNewShimmer).setVisibility(GONE);
                                        }
                                    }
                                    // Applied after the shimmer views, using the VISIBLE or GONE
                                    // value chosen above.
                                    newTagImage.setVisibility(i4);
                                }

                                if (musicIcon != null) {
                                    int i5;

                                    // The music icon appears whenever the task has music data,
                                    // separately from the music tag chosen further down.
                                    if (brief.getMusic() != null) {
                                        i5 = VISIBLE;
                                    } else {
                                        i5 = GONE;
                                    }
                                    musicIcon.setVisibility(i5);
                                }

                                PaintingTask.Companion companion = PaintingTask.Companion;

                                Context context = item.context;
                                String taskId = brief.getId();

                                String imagePath1 = companion.getFinishedImagePath(context, taskId);

                                context = item.context;
                                taskId = brief.getId();
                                String imgPath2 = companion.getPreviewPath(context, taskId);

                                context = item.context;
                                taskId = brief.getId();
                                String imgPath3 = companion.getContourImagePath(context, taskId);

                                imgPath = null;

                                // Picks the first existing local file in this order: the finished
                                // image, only for Done tasks, then the preview, then the contour
                                // image. Example: an unfinished task with no preview file but a
                                // contour file uses the contour path; if none exist imgPath stays
                                // null and a fallback below applies.
                                if (brief.getExecuteStatus() == ExecuteStatus.Done && !TextUtils.isEmpty(imagePath1) && FileChecks.exists(imagePath1)) {
                                    imgPath = imagePath1;
                                } else if (TextUtils.isEmpty(imgPath2) || !FileChecks.exists(imgPath2)) {
                                    if (!TextUtils.isEmpty(imgPath3) && FileChecks.exists(imgPath3)) {
                                        imgPath = imgPath3;
                                    }
                                } else {
                                    imgPath = imgPath2;
                                }

                                if (imgPath != null) {
                                    long lastModified = new File(imgPath).lastModified();
                                    Long cachedModified = (Long) item.imageTimestamps.get(imgPath);
                                    // cachedModified is unboxed for the comparison. Example: a
                                    // stored 1000 and a current 2000 mean the file was rewritten,
                                    // so it is reloaded; equal values skip the load and leave the
                                    // current image and spinner as they are.
                                    if (cachedModified == null || cachedModified != lastModified) {
                                        item.imageTimestamps.put(imgPath, lastModified);

                                        // The spinner is shown before posting, and the posted
                                        // ImageFileLoadRunnable receives it as its loading view.
                                        loadingView.setVisibility(VISIBLE);

                                        // Loads are posted only when ActivityUtils.isAlive
                                        // accepts the view's context. Otherwise the spinner stays
                                        // visible.
                                        if (ActivityUtils.isAlive(((AppCompatImageView) taskImage).getContext())) {

                                            ((AppCompatImageView) taskImage).post(new ImageFileLoadRunnable(((AppCompatImageView) taskImage), imgPath, loadingView, 1));
                                        }
                                        // The slot is recorded whenever a reload is started, even
                                        // when the context check fails and no load is posted.
                                        enabledPosition.add(taskIndex);
                                    }
                                } else if (brief.isBlind()) {
                                    ((AppCompatImageView) taskImage).setImageResource(R.drawable.img_blind_preview);

                                    // Blind tasks with no local file use a bundled placeholder, so
                                    // the spinner is hidden at once and the slot is enabled
                                    // immediately.
                                    loadingView.setVisibility(GONE);
                                    enabledPosition.add(taskIndex);
                                } else {
                                    // No local file and not blind: the remote preview goes to
                                    // GifPreviewLoadRunnable, which receives the enabled set and
                                    // the holder instead of the slot being added here.
                                    String imgPath4 = brief.getPreview(false, true);

                                    loadingView.setVisibility(VISIBLE);

                                    if (ActivityUtils.isAlive(((AppCompatImageView) taskImage).getContext())) {

                                        ((AppCompatImageView) taskImage).post(new GifPreviewLoadRunnable(((AppCompatImageView) taskImage), imgPath4, loadingView, enabledPosition, item));
                                    }
                                }

                                // A second load for the GIF preview is posted when no local file
                                // was found and the device is not low on memory; the inner null
                                // check covers the value read a second time.
                                if (imgPath == null && !PaintingApplication.lowMemoryDevice && brief.getGifPreview() != null) {
                                    String previewPath2 = brief.getGifPreview();

                                    if (ActivityUtils.isAlive(((AppCompatImageView) taskImage).getContext())) {

                                        loadingView.setVisibility(VISIBLE);

                                        if (previewPath2 != null) {

                                            ((AppCompatImageView) taskImage).post(new GifPreviewLoadRunnable(((AppCompatImageView) taskImage), previewPath2, loadingView, enabledPosition, item));
                                        }
                                    }
                                }

                                // For Done tasks whose animated GIF file exists, a load of that
                                // file is posted after the loads above.
                                String previewPath3 = companion.getAnimGif(item.context, brief.getId());
                                if (brief.getExecuteStatus() == ExecuteStatus.Done && FileChecks.exists(previewPath3)) {
                                    if (ActivityUtils.isAlive(((AppCompatImageView) taskImage).getContext())) {

                                        ((AppCompatImageView) taskImage).post(new ImageFileLoadRunnable(((AppCompatImageView) taskImage), previewPath3, loadingView, 1));
                                    }
                                }

                                ExecuteStatus currentStatus = brief.getExecuteStatus();
                                ExecuteStatus executeStatus = ExecuteStatus.Done;
                                // Done tasks show the done label, filled to 100 when it is a
                                // DoneProgressView.
                                if (currentStatus == executeStatus) {

                                    editDone.setVisibility(VISIBLE);

                                    DoneProgressView progressView = editDone instanceof DoneProgressView ? (DoneProgressView) editDone : null;
                                    if (progressView != null) {
                                        progressView.setProgress(100);
                                    }
                                } else {
                                    editDone.setVisibility(GONE);
                                }

                                // Tags apply only to unfinished tasks; Done tasks always hide the
                                // tag. Each listed subscript code maps to one drawable, and any
                                // other code falls to default and hides the tag.
                                if (brief.getExecuteStatus() != executeStatus) {
                                    switch (brief.getSubScript()) {
                                        case 2:
                                            ItemViewHolder.setTagImage((AppCompatImageView) tagImage, R.drawable.tag_hot);
                                            break;
                                        case 3:
                                            ItemViewHolder.setTagImage((AppCompatImageView) tagImage, R.drawable.tag_special);
                                            break;
                                        case 4:
                                            ItemViewHolder.setTagImage((AppCompatImageView) tagImage, R.drawable.tag_wallpaper);
                                            break;
                                        case 5:
                                            ItemViewHolder.setTagImage((AppCompatImageView) tagImage, R.drawable.tag_featured);
                                            break;
                                        case 6:
                                            ItemViewHolder.setTagImage((AppCompatImageView) tagImage, R.drawable.tag_vip);
                                            break;
                                        case 7:
                                            ItemViewHolder.setTagImage((AppCompatImageView) tagImage, R.drawable.tag_gift);
                                            break;
                                        case 9:
                                            ItemViewHolder.setTagImage((AppCompatImageView) tagImage, R.drawable.tag_animated);
                                            break;
                                        case 10:
                                            ItemViewHolder.setTagImage((AppCompatImageView) tagImage, R.drawable.tag_blend);
                                            break;
                                        case 11:
                                            ItemViewHolder.setTagImage((AppCompatImageView) tagImage, R.drawable.tag_mystery);
                                            break;
                                        // The music tag is dropped on low-memory devices by
                                        // passing 0 to setTagImage.
                                        case -8:
                                            int musicTagRes;
                                            int musicTagVideoId = MusicTagHelper.STATE;

                                            if (!PaintingApplication.lowMemoryDevice) {
                                                musicTagRes = R.drawable.img_mark_music;
                                            } else {
                                                musicTagRes = 0;
                                            }
                                            ItemViewHolder.setTagImage((AppCompatImageView) tagImage, musicTagRes);
                                            break;
                                        case -1:
                                            ItemViewHolder.setTagImage((AppCompatImageView) tagImage, R.drawable.tag_new);
                                            break;
                                        default:
                                            ItemViewHolder.setTagImage((AppCompatImageView) tagImage, 0);
                                    }
                                } else {
                                    ItemViewHolder.setTagImage((AppCompatImageView) tagImage, 0);
                                }

                                // The video-ad label and the diamond container are hidden on every
                                // bind.
                                int hiddenVisibility = GONE;
                                ((AppCompatImageView) videoAdLabel).setVisibility(hiddenVisibility);

                                diamondContainer.setVisibility(hiddenVisibility);

                                String eventId = brief.getId();

                                Context analyticsContext = Analytics.appContext;
                                // An impression is logged for each visible slot on every bind, so
                                // a row that is bound again logs its tasks again.
                                Analytics.logTaskImpression(eventId);
                            }
                            taskIndex = nextIndex;
                        }
                    }
                } else {
                    // Not-open groups hide the task grid and show the opening date; task slots
                    // keep whatever content they had from earlier binds.
                    item.notOpenLayout.setVisibility(VISIBLE);

                    item.tasksContainer.setVisibility(GONE);
                    TextView view = item.updateTimeView;
                    long time = event.getOpenTime();

                    Calendar calendar = Calendar.getInstance();
                    // openTime is in seconds, so it is scaled to milliseconds;
                    // Calendar.getInstance uses the default time zone and locale.
                    calendar.setTimeInMillis(time * millisPerSecond);

                    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is
                    // zero-based, hence the added 1.
                    String year = String.valueOf(calendar.get(1));
                    String month = String.valueOf(calendar.get(2) + 1);
                    String day2 = String.valueOf(calendar.get(5));

                    StringBuilder builder = new StringBuilder();
                    // Each part is padded only when it has one digit, so month 3 becomes 03, and
                    // the parts are joined as year-month-day with hyphens.
                    if (year.length() == 1) {
                        year = "0".concat(year);
                    }
                    builder.append(year).append("-");
                    if (month.length() == 1) {
                        month = "0".concat(month);
                    }
                    builder.append(month).append("-");
                    if (day2.length() == 1) {
                        day2 = "0".concat(day2);
                    }
                    builder.append(day2);

                    view.setText(builder.toString());
                }


                // Stored after the slots are bound, so the next bind compares its list against
                // this one.
                item.coloringList = event.getColoringList();
                // The title typeface is reset on every bind; 0 is Typeface.NORMAL.
                item.titleView.setTypeface(Typeface.create("sans-serif-medium", 0));
                // Positions not in shownPositions start the two-pulse gift animation and show a
                // clickable gift; positions in it cancel the animation and hide both the gift and
                // the reward layout.
                if (!shownPositions.contains(index)) {
                    item.shimmerAnimator.start();
                    item.giftImage.setVisibility(VISIBLE);
                    ((AppCompatImageView) item.giftImage).setOnClickListener(new ClickDispatchListener(item, 28));
                } else {
                    item.shimmerAnimator.cancel();
                    item.giftImage.setVisibility(GONE);
                    item.giftRewardLayout.setVisibility(GONE);
                }

                // Wraps the adapter's listener field and reads it on each callback, so a listener
                // assigned after binding still receives events and a null listener drops them.
                EventDetailListener eventDetailListener = new EventDetailListener() {
                    public void onTaskClick(PaintingTaskBrief task) {
                        EventDetailListener eventDetailListener = listener;
                        if (eventDetailListener != null) {
                            eventDetailListener.onTaskClick(task);
                        }
                    }

                    public void onTaskImageReady(int[] location, PaintingTaskBrief item, Bitmap bitmap, boolean flag) {
                        EventDetailListener eventDetailListener = listener;
                        if (eventDetailListener != null) {


                            eventDetailListener.onTaskImageReady(location, item, bitmap, flag);
                        }
                    }

                    public void onBannerClick() {
                        EventDetailListener eventDetailListener = listener;
                        if (eventDetailListener != null) {
                            eventDetailListener.onBannerClick();
                        }
                    }

                    public void onDiamondAddClick() {
                        EventDetailListener eventDetailListener = listener;
                        if (eventDetailListener != null) {
                            eventDetailListener.onDiamondAddClick();
                        }
                    }

                    public void onItemLongPress(View view, boolean visible) {
                        EventDetailListener eventDetailListener = listener;
                        if (eventDetailListener != null) {
                            eventDetailListener.onItemLongPress(view, true);
                        }
                    }
                };

                LinkedHashSet enablePosition2 = enabledPositions;

                List coloringList = item.coloringList;
                // Listeners are attached to all six slots, hidden ones included; TaskClickListener
                // gets the slot index and the list so a click resolves to the task at that index.
                // Groups with a null list get no new listeners, keeping those from an earlier
                // bind.
                if (coloringList != null) {
                    Iterator iterator = item.taskLayouts.iterator();
                    for (int taskPosition = 0; iterator.hasNext(); ++taskPosition) {
                        Object element = iterator.next();

                        ConstraintLayout task = (ConstraintLayout) element;
                        task.setOnClickListener(new TaskClickListener(taskPosition, eventDetailListener, coloringList, 2));
                        item.notOpenLayout.setOnClickListener(new SwitchClickListener(eventDetailListener, 28));
                        task.setOnTouchListener(new TaskTouchListener(enablePosition2, item));
                        task.setOnLongClickListener(new TaskLongClickListener(enablePosition2, item, task, eventDetailListener, coloringList, taskPosition));
                    }
                }
            }
        }
    }

    /**
     * Creates the holder for a view type from getItemViewType: 0 is the header, 2 the footer, and
     * any other value a group row.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 0) {
            if (viewType != 2) {
                View itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_module_event_detail_item, parent, false);

                ItemViewHolder itemHolder = new ItemViewHolder(this.context, itemView);
                String url = this.giftImageUrl;
                // The gift image is loaded once per holder here; GiftImageRequestListener receives
                // the enabled set and the holder to react to the result.
                if (url != null) {
                    LinkedHashSet enablePosition = this.enabledPositions;
                    RequestBuilder request = Glide.with(itemHolder.context).load(url).addListener(new GiftImageRequestListener(enablePosition, itemHolder));
                    request.into(itemHolder.giftImage);
                }

                url = this.partTextColor;
                if (url != null) {
                    // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB.
                    int color = Color.parseColor(url);
                    itemHolder.partLabel.setTextColor(color);
                }

                url = this.partBackgroundColor;
                if (url != null) {
                    int color = Color.parseColor(url);
                    itemHolder.partLabel.setBackgroundTintList(ColorStateList.valueOf(color));
                }

                url = this.titleColor;
                if (url != null) {
                    int color = Color.parseColor(url);
                    itemHolder.titleView.setTextColor(color);
                }

                url = this.descriptionColor;
                if (url != null) {
                    int color = Color.parseColor(url);
                    itemHolder.descriptionView.setTextColor(color);
                }

                return (RecyclerView.ViewHolder) itemHolder;
            } else {
                View itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_module_event_detail_item_footer, parent, false);

                FooterViewHolder footerHolder = new FooterViewHolder(this.context, itemView);
                String url = this.footerImageUrl;
                if (url != null) {

                    // The footer image is loaded once at creation; a null footerImageUrl leaves
                    // the view empty.
                    Glide.with(footerHolder.context).load(url).into(footerHolder.footerImage);
                }

                return (RecyclerView.ViewHolder) footerHolder;
            }
        } else {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_module_event_detail_item_header, parent, false);
            HeaderViewHolder headerHolder = new HeaderViewHolder(itemView, this.context, this.listener);
            String url = this.headerImageUrl;
            if (url != null) {
                // The extension check is case-insensitive, so a URL ending in .GIF also loads as
                // an animated GIF through asGif.
                String lowercase = url.toLowerCase(Locale.getDefault());

                if (lowercase.endsWith(".gif")) {

                    Glide.with(headerHolder.context).asGif().load(url).into(headerHolder.bannerImage);
                } else {

                    Glide.with(headerHolder.context).load(url).into(headerHolder.bannerImage);
                }
            }
            // The header shows the count held when the header holder is created.
            int diamondCount = this.diamondCount;

            String value = String.valueOf(diamondCount);
            headerHolder.diamondCountView.setText(value);
            return (RecyclerView.ViewHolder) headerHolder;
        }
    }
}
