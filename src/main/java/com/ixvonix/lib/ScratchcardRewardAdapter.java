/*
 * RecyclerView adapter that draws a grid of scratchcard rewards. Each bind reads the shared
 * ScratchcardInfo save state to decide whether a slot is still hidden or already revealed. A
 * revealed slot then shows one of three displays, picked by reward type: an icon, a card event
 * image loaded by URL, or a wallpaper preview loaded according to the painting task's status.
 * Clicks go to a ScratchcardRewardClickListener built with the revealed flag, this adapter, the
 * reward and its position. Holders all come from one layout and cache their child views, so
 * binding only toggles visibility and starts image loads.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.model.CardEventInfo;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.ScratchcardInfo;
import com.norsalix.art.model.ScratchcardReward;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ScratchcardRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts at 0, so the first row uses the selected backgrounds until some other value is
     * assigned.
     */
    public int selectedPosition;
    public final Context context;
    /**
     * Starts as the shared empty list, so getItemCount returns 0 and nothing binds until a list is
     * assigned. Bind positions index straight into this list.
     */
    public List<ScratchcardReward> rewards = EmptyList.INSTANCE;
    public ScratchcardRewardAdapter.OnRewardActionListener listener;

    /**
     * Callbacks for a tap and a long press on a reward; they receive the reward object, not its
     * position.
     */
    public interface OnRewardActionListener {
        void onRewardClick(ScratchcardReward scratchcardReward);

        void onRewardLongClick(ScratchcardReward scratchcardReward);
    }

    public ScratchcardRewardAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.rewards.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The counts are read from the shared save state on every bind, so changes to that state
        // only show once rows are bound again.
        ScratchcardInfo scratchcardInfo = ScratchcardInfo.INSTANCE;
        int scratchedCount = scratchcardInfo.getScratchcardSaveInfo().getScratchedCount();
        int rewardedCount = scratchcardInfo.getScratchcardSaveInfo().getRewardedCount();
        // The position comes from the holder rather than the i argument, and this same value is
        // what the click listener captures.
        int position = viewHolder.getBindingAdapterPosition();
        // Rows before rewardedCount minus scratchedCount stay hidden. For example, with 5 rewarded
        // and 2 scratched the cut-off is 3: positions 0 to 2 get the plain background, while 3 and
        // 4 show their reward. When the two counts are equal the cut-off is 0, so every row shows
        // its reward.
        boolean unscratching = position >= rewardedCount - scratchedCount;
        // If no reward comes back for this position, the holder is left untouched, click listener
        // included.
        ScratchcardReward scratchcardReward = (ScratchcardReward) CollectionUtils.getOrNull(position, this.rewards);
        if (scratchcardReward != null) {
            // Only ScratchcardViewHolder instances are bound, and that is the only type
            // onCreateViewHolder creates.
            ScratchcardViewHolder scratchcardViewHolder = viewHolder instanceof ScratchcardViewHolder ? (ScratchcardViewHolder) viewHolder : null;
            if (scratchcardViewHolder != null) {
                boolean selected = position == this.selectedPosition;
                if (!unscratching) {
                    // Hidden slot: all three content views go GONE (8) and only the plain
                    // background shows, picked by selection. The redeemed badge is hidden too.
                    scratchcardViewHolder.iconImage.setVisibility(8);
                    scratchcardViewHolder.cardEventImage.setVisibility(8);
                    scratchcardViewHolder.wallpaperCard.setVisibility(8);
                    scratchcardViewHolder.bgImage.setBackgroundResource(selected ? R.drawable.bg_scratchcard_item_not_redeemed_selected : R.drawable.bg_scratchcard_item_not_redeemed);
                    scratchcardViewHolder.redeemedImage.setVisibility(8);
                } else {
                    // Types 4 and 5 are handled first, so the switch below only sees icon-style
                    // rewards. Any type not listed there ends up with resource id 0.
                    int rewardType = scratchcardReward.getRewardType();
                    if (rewardType != 4) {
                        if (rewardType != 5) {
                            // Icon display: the icon view is VISIBLE (0) and the other two content
                            // views are GONE.
                            scratchcardViewHolder.iconImage.setVisibility(0);
                            scratchcardViewHolder.cardEventImage.setVisibility(8);
                            scratchcardViewHolder.wallpaperCard.setVisibility(8);
                            int iconRes;
                            switch (scratchcardReward.getRewardType()) {
                                case 0:
                                    iconRes = R.drawable.ic_scratchcard_reward_hint_1;
                                    break;
                                case 1:
                                    iconRes = R.drawable.ic_scratchcard_reward_hint_2;
                                    break;
                                case 2:
                                    iconRes = R.drawable.ic_scratchcard_reward_ad_ticket;
                                    break;
                                case 3:
                                    iconRes = R.drawable.ic_scratchcard_reward_thanks;
                                    break;
                                case 6:
                                    iconRes = R.drawable.ic_scratchcard_reward_story_key_1;
                                    break;
                                case 7:
                                    iconRes = R.drawable.ic_scratchcard_reward_story_key_2;
                                    break;
                                case 8:
                                    iconRes = R.drawable.ic_scratchcard_reward_subscription_year;
                                    break;
                                case 9:
                                    iconRes = R.drawable.ic_scratchcard_reward_subscription_month;
                                    break;
                                case 10:
                                    iconRes = R.drawable.ic_scratchcard_reward_subscription_week;
                                    break;
                                default:
                                    iconRes = 0;
                                    break;
                            }
                            scratchcardViewHolder.iconImage.setImageResource(iconRes);
                        } else {
                            scratchcardViewHolder.iconImage.setVisibility(8);
                            scratchcardViewHolder.cardEventImage.setVisibility(0);
                            scratchcardViewHolder.wallpaperCard.setVisibility(8);
                            // The event key is looked up by the reward's index. A missing key and
                            // an unknown event both fall back to the last collecting event.
                            String str = (String) scratchcardInfo.getScratchcardSaveInfo().getCardEventKeyMapping().get(scratchcardReward.getIndex());
                            CardEventInfo cardEventInfo;
                            if (str == null) {
                                cardEventInfo = CardEventInfo.Companion.getLastCollectingEvent();
                            } else {
                                cardEventInfo = CardEventInfo.Companion.getEvent(str);
                                if (cardEventInfo == null) {
                                    cardEventInfo = CardEventInfo.Companion.getLastCollectingEvent();
                                }
                            }
                            // With no event, or an event without an icon URL, no request is
                            // started.
                            if (cardEventInfo != null) {
                                String topGatherPropsIcon = cardEventInfo.getTopGatherPropsIcon();
                                if (topGatherPropsIcon != null) {
                                    AppCompatImageView appCompatImageView = scratchcardViewHolder.cardEventImage;
                                    Intrinsics.checkNotNullParameter(appCompatImageView, "view");
                                    Context context = appCompatImageView.getContext();
                                    // The load only starts while the view's context is alive.
                                    // DiskCacheStrategy.ALL lets Glide keep both the fetched and
                                    // the transformed image on disk.
                                    if (ActivityUtils.isAlive(context)) {
                                        RequestBuilder request = (RequestBuilder) GlideRequestHelper.prepareRequest(GlideLoader.load(appCompatImageView, topGatherPropsIcon)).diskCacheStrategy(DiskCacheStrategy.ALL);
                                        request.into(appCompatImageView);
                                    }
                                }
                            }
                        }
                    } else {
                        // Wallpaper display: only the wallpaper card is shown, and the image
                        // inside it depends on the painting task's status.
                        scratchcardViewHolder.iconImage.setVisibility(8);
                        scratchcardViewHolder.cardEventImage.setVisibility(8);
                        scratchcardViewHolder.wallpaperCard.setVisibility(0);
                        PaintingTaskBrief taskBrief = scratchcardReward.getTaskBrief();
                        // A missing brief or status skips all loading, and so does any status
                        // other than Done, Processing or None.
                        ExecuteStatus executeStatus = taskBrief != null ? taskBrief.getExecuteStatus() : null;
                        if (executeStatus != null) {
                            switch (executeStatus) {
                                case Done: {
                                    // A finished task shows its finished preview URL, sized to the
                                    // view's current width and height. A null URL means no
                                    // request.
                                    String previewFinish = taskBrief.getPreviewFinish();
                                    AppCompatImageView wallpaperView = scratchcardViewHolder.wallpaperImage;
                                    if (ActivityUtils.isAlive(wallpaperView.getContext()) && previewFinish != null) {
                                        RequestBuilder request = (RequestBuilder) GlideLoader.load(wallpaperView, previewFinish).override(wallpaperView.getWidth(), wallpaperView.getHeight());
                                        request.into(wallpaperView);
                                    }
                                    break;
                                }
                                case Processing: {
                                    PaintingTask.Companion companion = PaintingTask.Companion;
                                    Context wallpaperContext = scratchcardViewHolder.wallpaperImage.getContext();
                                    Intrinsics.checkNotNullExpressionValue(wallpaperContext, "ivWallpaper.context");
                                    // A task in progress first looks for the local preview file
                                    // for its id.
                                    String pathName = companion.getPreviewPath(wallpaperContext, taskBrief.getId());
                                    AppCompatImageView wallpaperView = scratchcardViewHolder.wallpaperImage;
                                    if (FileChecks.exists(pathName)) {
                                        if (ActivityUtils.isAlive(wallpaperView.getContext())) {
                                            // Skipping both the memory and the disk cache makes
                                            // each bind read the local file as it is now, not an
                                            // older cached copy.
                                            RequestBuilder request = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) GlideRequestHelper.prepareRequest(GlideLoader.load(wallpaperView, pathName))).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).override(wallpaperView.getWidth(), wallpaperView.getHeight());
                                            request.into(wallpaperView);
                                        }
                                    } else {
                                        // When the local file is missing, the remote preview is
                                        // used instead, with normal caching.
                                        String preview = taskBrief.getPreview(false, false);
                                        if (ActivityUtils.isAlive(wallpaperView.getContext())) {
                                            RequestBuilder request = (RequestBuilder) GlideLoader.load(wallpaperView, preview).override(wallpaperView.getWidth(), wallpaperView.getHeight());
                                            request.into(wallpaperView);
                                        }
                                    }
                                    break;
                                }
                                case None: {
                                    // A task that has not been started shows the same remote
                                    // preview as the Processing fallback.
                                    String preview = taskBrief.getPreview(false, false);
                                    AppCompatImageView wallpaperView = scratchcardViewHolder.wallpaperImage;
                                    if (ActivityUtils.isAlive(wallpaperView.getContext())) {
                                        RequestBuilder request = (RequestBuilder) GlideLoader.load(wallpaperView, preview).override(wallpaperView.getWidth(), wallpaperView.getHeight());
                                        request.into(wallpaperView);
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    // Every revealed row, whatever its type, uses this background. The redeemed
                    // badge shows only when the reward's index is in the saved redeemed list.
                    scratchcardViewHolder.bgImage.setBackgroundResource(selected ? R.drawable.bg_scratchcard_item_redeemed_selected : R.drawable.bg_scratchcard_item_redeemed);
                    scratchcardViewHolder.redeemedImage.setVisibility(scratchcardInfo.getScratchcardSaveInfo().getRedeemedIndexList().contains(scratchcardReward.getIndex()) ? 0 : 8);
                }
                // Set for both hidden and revealed rows. The listener receives the revealed flag
                // and the position as they were at this bind.
                viewHolder.itemView.setOnClickListener(new ScratchcardRewardClickListener(unscratching, this, scratchcardReward, position));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The viewType is ignored, so every row comes from this one layout, inflated without being
        // attached to the parent.
        View itemView = DebugLog.inflate(this.context, R.layout.layout_scratchcard_list_item, viewGroup, false, "from(context).inflate(R.…list_item, parent, false)");
        return new ScratchcardViewHolder(itemView);
    }

    public static final class ScratchcardViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView bgImage;
        public final AppCompatImageView cardEventImage;
        public final AppCompatImageView iconImage;
        public final AppCompatImageView redeemedImage;
        public final CardView wallpaperCard;
        public final AppCompatImageView wallpaperImage;

        /**
         * Looks up each child view once. A missing id in the layout makes the null check throw
         * here, not later during bind.
         */
        public ScratchcardViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.iv_bg);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_bg)");
            this.bgImage = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.iv_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.iv_icon)");
            this.iconImage = (AppCompatImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.iv_card_event_item);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.iv_card_event_item)");
            this.cardEventImage = (AppCompatImageView) findViewById3;
            View findViewById4 = view.findViewById(R.id.card_wallpaper);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.card_wallpaper)");
            this.wallpaperCard = (CardView) findViewById4;
            View findViewById5 = view.findViewById(R.id.iv_wallpaper);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.iv_wallpaper)");
            this.wallpaperImage = (AppCompatImageView) findViewById5;
            View findViewById6 = view.findViewById(R.id.iv_redeemed);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.iv_redeemed)");
            this.redeemedImage = (AppCompatImageView) findViewById6;
            View findViewById7 = view.findViewById(R.id.tv_debug_info);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.tv_debug_info)");
            AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById7;
        }
    }
}
