/*
 * Binds gallery banners to a RecyclerView. Each ItemModel wraps a BannerInfo whose type is used
 * directly as the view type. setBanners replaces the backing list, starts EasterTaskViewModel task
 * loads for type 0 banners and then calls notifyDataSetChanged. With two or more banners the
 * adapter reports Integer.MAX_VALUE items, and getBanner folds each position back with modulo, so
 * the same banners repeat. onCreateViewHolder maps the view type to a BannerHolder subclass.
 * onBindViewHolder loads a placeholder, GIF or image and then, by holder class, installs a click
 * listener built from the position, the item and this adapter.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norsalix.art.PaintingApplication;
import com.norsalix.art.common.domain.entities.BannerInfo;
import com.norsalix.art.common.domain.entities.BannerInfoTheme;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.ItemLoadingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class BannerAdapter
extends RecyclerView.Adapter {
    /**
     * Receiver for banner actions. It is public and nothing in this class assigns it, so the owner
     * sets it after construction.
     */
    public BannerListener listener;
    /**
     * The activity passed to the constructor, used as the LayoutInflater context in
     * onCreateViewHolder.
     */
    public final Context context;
    /**
     * Owner of the EasterTaskViewModel instances requested in setBanners and onBindViewHolder, and
     * lifecycle owner for the task-list observer registered while binding.
     */
    public final Fragment fragment;
    /**
     * Backing list, filled only by setBanners; getBanner maps virtual positions past its size back
     * into it.
     */
    public final ArrayList<ItemModel> banners;
    /**
     * Drawable shown for type -1 banners that have no imageUrl; it is public and mutable, so
     * callers can swap it before binding.
     */
    public int placeholderRes;

    public BannerAdapter(FragmentActivity fragmentActivity, Fragment fragment) {
        super();
        // Only fragment is null-checked; fragmentActivity is stored as is and is needed later to
        // inflate views.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.context = fragmentActivity;
        this.fragment = fragment;
        this.banners = new ArrayList<>();
        this.placeholderRes = com.coloring.book.festival.paint.by.numbers.R.drawable.img_default_banner;
    }

    /**
     * Static, so callers can log without an adapter; the key goes into the event bundle under
     * banner_key.
     */
    public static void logBannerClick(String string) {
        Bundle bundle = BundleUtils.bundleOf("banner_key", string);
        Analytics.logEvent(bundle, "Gallery_Banner_onClick");
    }

    public final ItemModel getBanner(int n) {
        // A negative position gives null, which callers treat as no banner.
        if (n < 0) {
            return null;
        }
        ArrayList<ItemModel> list = this.banners;
        // Requires a non-empty list, since the position is taken modulo its size; with three
        // banners, position 7 maps to index 7 % 3 = 1.
        return list.get(n % list.size());
    }

    /**
     * Null when getBanner finds no item; otherwise the key of the wrapped BannerInfo.
     */
    public final String getBannerId(int n) {
        ItemModel itemModel = this.getBanner(n);
        if (itemModel == null) {
            return null;
        }
        return itemModel.data.key;
    }

    /**
     * The real number of banners, unlike getItemCount, which reports Integer.MAX_VALUE once there
     * are two or more.
     */
    public final int bannerCount() {
        return this.banners.size();
    }

    public final void setBanners(List list) {
        // The caller's list is copied into banners, so later changes to it are not seen here; the
        // loop below still walks the caller's list.
        this.banners.clear();
        this.banners.addAll(list);
        Iterator iterator = list.iterator();
        ItemModel typeTenBanner = null;
        ItemModel typeOneBanner = null;
        while (iterator.hasNext()) {
            ItemModel item = (ItemModel) iterator.next();
            BannerInfo bannerInfo = item.data;
            int type = bannerInfo.type;
            // A type 0 banner only triggers a task-list load for its categoryKey, and it is
            // skipped when the fragment has no activity. ViewModelProviders keeps the model in the
            // fragment's store, so a later request for the same class returns the stored instance
            // without using the factory again.
            if (type == 0) {
                String categoryKey = bannerInfo.categoryKey;
                Activity activity = this.fragment.getActivity();
                if (activity == null) {
                    continue;
                }
                Fragment fragment1 = this.fragment;
                Application application = activity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "parentActivity.application");
                ViewModel model = ViewModelProviders.of(fragment1, new EasterViewModelFactory(application, categoryKey))
                        .get(EasterTaskViewModel.class);
                Intrinsics.checkNotNullExpressionValue(model, "of(fragment,\n           \u2026istViewModel::class.java)");
                ((EasterTaskViewModel) model).getTaskList();
                continue;
            }
            // Later matches overwrite earlier ones, so for types [10, 1, 10] this keeps the second
            // type 10 item and the single type 1 item.
            if (type == 10) {
                typeTenBanner = item;
                continue;
            }
            if (type == 1) {
                typeOneBanner = item;
            }
        }
        // Without in-app billing the last type 10 and type 1 banners are dropped.
        Boolean disableIAB = AppConfig.disableIAB;
        Intrinsics.checkNotNullExpressionValue(disableIAB, "disableIAB");
        // remove(Object) drops the first element equal to the remembered item; when no banner of
        // that type was seen, the argument is null.
        if (disableIAB) {
            ArrayList list1 = this.banners;
            TypeChecks.asMutableCollection(list1);
            list1.remove(typeTenBanner);
            ArrayList list2 = this.banners;
            TypeChecks.asMutableCollection(list2);
            list2.remove(typeOneBanner);
        }
        // Every position may now map to a different item, so all bound views are rebound.
        notifyDataSetChanged();
    }

    // More than one banner makes the list practically endless so it can loop.
    @Override
    public int getItemCount() {
        int n = this.banners.size();
        // Worked values: 0 banners give 0, 1 gives 1, and 3 give Integer.MAX_VALUE.
        n = n > 1 ? Integer.MAX_VALUE : (this.banners.size() == 1 ? 1 : (this.banners.size() > 0 ? this.banners.size() : 0));
        return n;
    }

    @Override
    public int getItemViewType(int n) {
        // The BannerInfo type is returned unchanged and becomes the viewType in
        // onCreateViewHolder, so type 11 yields a PromoHolder; a negative position falls back to
        // 0.
        ItemModel itemModel = this.getBanner(n);
        if (itemModel == null) {
            return 0;
        }
        return itemModel.data.type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        BannerHolder holder = (BannerHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ItemModel itemModel = this.getBanner(n);
        if (itemModel != null) {
            BannerInfo bannerInfo = itemModel.data;
            boolean placeholderShown;
            // Only a type -1 banner with an empty imageUrl uses the local placeholder. 8 is
            // View.GONE and hides the loading animation, because nothing is downloaded.
            if ((bannerInfo.type == -1 ? 1 : 0) != 0 && TextUtils.isEmpty(bannerInfo.imageUrl)) {
                int placeholder = this.placeholderRes;
                holder.loadingView.setVisibility(8);
                holder.image.setImageResource(placeholder);
                placeholderShown = true;
            } else {
                // A non-empty gifUrl takes precedence over imageUrl, and both must be non-null
                // here or the Intrinsics checks below throw.
                if (!TextUtils.isEmpty(itemModel.data.gifUrl)) {
                    BannerInfo info = itemModel.data;
                    String gifUrl = info.gifUrl;
                    String imageUrl = info.imageUrl;
                    Intrinsics.checkNotNullParameter(gifUrl, "gifUrl");
                    Intrinsics.checkNotNullParameter(imageUrl, "imgUrl");
                    Context imageContext = holder.image.getContext();
                    Activity activity;
                    // Loading runs only when the image view's context is an Activity that
                    // ActivityUtils.isAlive accepts; otherwise the loading view stays visible and
                    // no request starts.
                    if (imageContext instanceof Activity) {
                        activity = (Activity) imageContext;
                    } else {
                        activity = null;
                    }
                    // 0 is View.VISIBLE. GifLoadListener2 is given the holder and the static
                    // imageUrl together with the request.
                    holder.loadingView.setVisibility(0);
                    if (activity != null && ActivityUtils.isAlive(activity)) {
                        Glide.with(activity).asGif().addListener(new GifLoadListener2(holder, imageUrl)).load(gifUrl).into(holder.image);
                    }
                } else {
                    // Static images go through BannerHolder.loadImage, which applies the same
                    // Activity check.
                    holder.loadImage(itemModel.data.imageUrl);
                }
                // Remote loads never count as placeholders, so the override at the end of this
                // method does not apply to them.
                placeholderShown = false;
            }
            // Each branch builds a listener from the position, the item and this adapter. The
            // trailing code passed to IndexedClickListener differs by holder class, and
            // RecipeHolder and CarouselHolder share 5.
            if (holder instanceof RecipeHolder) {
                BannerHolder recipeHolder = (RecipeHolder) holder;
                // Several branches fetch the item again by position; it is the same item as
                // itemModel, because banners does not change during the bind.
                ItemModel item = this.getBanner(n);
                if (item != null) {
                    recipeHolder.setClickListener(new IndexedClickListener(n, item, this, 5));
                }
            } else if (holder instanceof ActionHolder) {
                ((ActionHolder) holder).setClickListener(new IndexedClickListener(n, itemModel, this, 6));
            } else if (holder instanceof TextHolder) {
                BannerHolder textHolder = (TextHolder) holder;
                ItemModel item = this.getBanner(n);
                if (item != null) {
                    textHolder.setClickListener(new IndexedClickListener(n, item, this, 7));
                }
            } else if (holder instanceof ReferenceHolder) {
                // ReferenceHolder acts only when the item is a BannerRotator; any other item bound
                // to it gets no click listener.
                ReferenceHolder referenceHolder = (ReferenceHolder) holder;
                ItemModel item = this.getBanner(n);
                BannerRotator rotator;
                if (item instanceof BannerRotator) {
                    rotator = (BannerRotator) item;
                } else {
                    rotator = null;
                }
                if (rotator != null) {
                    // The rotator keeps the latest reference image view, so recycling moves it to
                    // whichever holder bound it last.
                    rotator.imageView = referenceHolder.referenceImage;
                    // flag makes the task-list observer register once per rotator. It is set after
                    // registering or when text is null, but stays false when the fragment has no
                    // activity, so a later bind tries again.
                    if (!rotator.flag) {
                        Fragment fragment1 = this.fragment;
                        Intrinsics.checkNotNullParameter(fragment1, "fragment");
                        String tag = rotator.text;
                        if (tag != null) {
                            Activity activity = fragment1.getActivity();
                            if (activity != null) {
                                Application application = activity.getApplication();
                                Intrinsics.checkNotNullExpressionValue(application, "parentActivity.application");
                                // The model for tag is scoped to the fragment, and the observer
                                // registered on its task list follows the fragment's lifecycle and
                                // receives the rotator, tag and fragment.
                                ViewModel model = ViewModelProviders.of(fragment1, new EasterViewModelFactory(application, tag))
                                        .get(EasterTaskViewModel.class);
                                Intrinsics.checkNotNullExpressionValue(model, "of(fragment,\n           \u2026istViewModel::class.java)");
                                ((EasterTaskViewModel) model).getTaskList().observe(fragment1, new BannerTasksObserver(rotator, tag, fragment1));
                                rotator.flag = true;
                            }
                        } else {
                            rotator.flag = true;
                        }
                    }
                    referenceHolder.setClickListener(new IndexedClickListener(n, rotator, this, 1));
                }
            } else if (holder instanceof ImageHolder) {
                // ImageHolder covers view type 1 and every type onCreateViewHolder does not match.
                holder.setClickListener(new IndexedClickListener(n, itemModel, this, 2));
            } else if (holder instanceof GifHolder) {
                BannerHolder gifHolder = (GifHolder) holder;
                ItemModel item = this.getBanner(n);
                if (item != null) {
                    gifHolder.setClickListener(new IndexedClickListener(n, item, this, 4));
                }
            } else if (holder instanceof CarouselHolder) {
                BannerHolder carouselHolder = (CarouselHolder) holder;
                ItemModel item = this.getBanner(n);
                if (item != null) {
                    carouselHolder.setClickListener(new IndexedClickListener(n, item, this, 5));
                }
            } else if (holder instanceof CategoryHolder) {
                BannerHolder categoryHolder = (CategoryHolder) holder;
                ItemModel item = this.getBanner(n);
                if (item != null) {
                    categoryHolder.setClickListener(new IndexedClickListener(n, item, this, 0));
                }
            } else if (holder instanceof ProgressHolder) {
                BannerHolder progressHolder = (ProgressHolder) holder;
                ItemModel item = this.getBanner(n);
                if (item != null) {
                    // ProgressHolder uses TaskItemClickListener instead, given the position, this
                    // adapter, the item and 0.
                    progressHolder.setClickListener(new TaskItemClickListener(n, this, item, 0));
                }
            } else if (holder instanceof LoadingHolder) {
                ((LoadingHolder) holder).setClickListener(new IndexedClickListener(n, itemModel, this, 8));
            } else if (holder instanceof AbstractHolder) {
                ((AbstractHolder) holder).setClickListener(new ItemClickListener(this, n));
            } else if (holder instanceof PromoHolder) {
                BannerHolder promoHolder = (PromoHolder) holder;
                ItemModel item = this.getBanner(n);
                if (item != null) {
                    // The entrance event is logged on every bind of a promo banner, including when
                    // a recycled view scrolls back in, with the appId from the banner's appInfo.
                    promoHolder.setClickListener(new IndexedClickListener(n, item, this, 9));
                    Bundle bundle = BundleUtils.bundleOf("type", "banner");
                    bundle.putString("app", item.data.appInfo.appId);
                    Analytics.logEvent(bundle, "AppTransfer_Entrance_onCreate");
                }
            }
            // A placeholder banner outside the first launch gets a code 2 listener, which replaces
            // any listener set above. PlaceholderHolder has no branch of its own, so this is the
            // only listener it can receive, and a type -1 banner that has an imageUrl gets none.
            if (placeholderShown && !PaintingApplication.isFirstLaunch) {
                holder.setClickListener(new IndexedClickListener(n, itemModel, this, 2));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // View type 0 gets the category layout and every other type the image layout.
        // ReferenceHolder is created only for type 0, and its constructor throws if the layout
        // lacks iv_reference_img.
        int layout = n == 0 ? com.coloring.book.festival.paint.by.numbers.R.layout.layout_banner_category
                : com.coloring.book.festival.paint.by.numbers.R.layout.layout_banner_image;
        View itemView = LayoutInflater.from(this.context).inflate(layout, viewGroup, false);
        BannerHolder holder;
        // Types 13 and 14 both give RecipeHolder, and unknown types such as 6 or 12 fall back to
        // ImageHolder.
        switch (n) {
            case -1:
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                holder = new PlaceholderHolder(itemView);
                break;
            case 0:
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                holder = new ReferenceHolder(itemView);
                break;
            case 1:
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                holder = new ImageHolder(itemView);
                break;
            case 2:
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                holder = new GifHolder(itemView);
                break;
            case 3:
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                holder = new CarouselHolder(itemView);
                break;
            case 4:
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                holder = new CategoryHolder(itemView);
                break;
            case 5:
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                holder = new ProgressHolder(itemView);
                break;
            case 10:
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                holder = new LoadingHolder(itemView);
                break;
            case 11:
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                holder = new PromoHolder(itemView);
                break;
            case 13:
            case 14:
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                holder = new RecipeHolder(itemView);
                break;
            case 15:
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                holder = new ActionHolder(itemView);
                break;
            case 16:
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                holder = new TextHolder(itemView);
                break;
            default:
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                holder = new ImageHolder(itemView);
                break;
        }
        return holder;
    }

    /**
     * Callbacks for banner actions. Most take a key or other data of the tapped banner, while
     * onClose, onMoreClick and onRefresh take none.
     */
    public static interface BannerListener {
        public void onAppClick(String key);

        public void onCategoryClick(String key);

        public void onFeatureClick(String key);

        public void onLinkClick(String key);

        public void onPromoClick(String key);

        public void onClose();

        public void onThemeClick(String key, String title, BannerInfoTheme theme);

        public void onMoreClick();

        public void onTaskClick(PaintingTaskBrief task);

        public void onImageClick(String id, String type, String imageUrl, String link, String extra);

        public void onRefresh();

        public void onTagClick(String key);
    }

    /**
     * Base holder. It requires iv_banner_img and animation_view in the item view and throws if
     * either is missing; iv_mask is optional.
     */
    public static abstract class BannerHolder
    extends RecyclerView.ViewHolder {
        public static final int TYPE_THEME;
        public final AppCompatImageView image;
        public final ItemLoadingView loadingView;
        /**
         * Set true in the constructor and not changed in this class; setClickListener does nothing
         * while it is false.
         */
        public boolean ready;

        static {
            TYPE_THEME = 0;
        }

        public BannerHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View imageView = view.findViewById(com.coloring.book.festival.paint.by.numbers.R.id.iv_banner_img);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.findViewById(R.id.iv_banner_img)");
            this.image = (AppCompatImageView) imageView;
            AppCompatImageView mask = (AppCompatImageView) view.findViewById(com.coloring.book.festival.paint.by.numbers.R.id.iv_mask);
            View animationView = view.findViewById(com.coloring.book.festival.paint.by.numbers.R.id.animation_view);
            Intrinsics.checkNotNullExpressionValue(animationView, "itemView.findViewById(R.id.animation_view)");
            this.loadingView = (ItemLoadingView) animationView;
            this.ready = true;
            // The mask view is optional, so layouts without iv_mask still bind.
            if (mask != null) {
                mask.setBackgroundResource(com.coloring.book.festival.paint.by.numbers.R.drawable.img_banner_bottom);
            }
        }

        public final void setClickListener(View.OnClickListener onClickListener) {
            if (this.ready) {
                // The listener is wrapped in SwitchClickListener with code 27, and
                // setOnClickListener replaces whatever listener the item view had.
                this.itemView.setOnClickListener(new SwitchClickListener(onClickListener, 27));
            }
        }

        /**
         * Shows the loading animation, then loads imgUrl into the image view only when its context
         * is a live Activity.
         */
        public final void loadImage(String imgUrl) {
            Intrinsics.checkNotNullParameter(imgUrl, "imgUrl");
            Context imageContext = this.image.getContext();
            Activity activity;
            if (imageContext instanceof Activity) {
                activity = (Activity) imageContext;
            } else {
                activity = null;
            }
            this.loadingView.setVisibility(0);
            if (activity != null && ActivityUtils.isAlive(activity)) {
                // Both callbacks return false, so the image loader still applies the result or its
                // own error handling. Only success hides the loading view, so after a failure the
                // animation stays visible.
                Glide.with(activity).load(imgUrl).addListener(new RequestListener<Drawable>(){

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingView.setVisibility(8);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(this.image);
            }
        }
    }

    /**
     * Adds the second image view that BannerRotator items are handed while bound.
     */
    public static final class ReferenceHolder
    extends BannerHolder {
        public final AppCompatImageView referenceImage;

        public ReferenceHolder(View view) {
            super(view);
            // The parameter is reused to hold the looked-up view; super has already stored the
            // item view.
            view = view.findViewById(com.coloring.book.festival.paint.by.numbers.R.id.iv_reference_img);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.iv_reference_img)");
            this.referenceImage = (AppCompatImageView) view;
        }
    }

    /**
     * No branch in onBindViewHolder matches this class, so it gets a click listener only through
     * the placeholder rule at the end there.
     */
    public static final class PlaceholderHolder
    extends BannerHolder {
        public PlaceholderHolder(View view) {
            super(view);
        }
    }

    /**
     * This and the following empty subclasses add nothing to BannerHolder; their class alone picks
     * the click listener in onBindViewHolder.
     */
    public static final class PromoHolder
    extends BannerHolder {
        public PromoHolder(View view) {
            super(view);
        }
    }

    public static final class LoadingHolder
    extends BannerHolder {
        public LoadingHolder(View view) {
            super(view);
        }
    }

    public static final class ProgressHolder
    extends BannerHolder {
        public ProgressHolder(View view) {
            super(view);
        }
    }

    public static final class CategoryHolder
    extends BannerHolder {
        public CategoryHolder(View view) {
            super(view);
        }
    }

    public static final class TextHolder
    extends BannerHolder {
        public TextHolder(View view) {
            super(view);
        }
    }

    public static final class ActionHolder
    extends BannerHolder {
        public ActionHolder(View view) {
            super(view);
        }
    }

    public static final class RecipeHolder
    extends BannerHolder {
        public RecipeHolder(View view) {
            super(view);
        }
    }

    public static final class CarouselHolder
    extends BannerHolder {
        public CarouselHolder(View view) {
            super(view);
        }
    }

    public static final class AbstractHolder
    extends BannerHolder {
        protected AbstractHolder() {
            super(null);
        }
    }

    public static final class GifHolder
    extends BannerHolder {
        public GifHolder(View view) {
            super(view);
        }
    }

    public static final class ImageHolder
    extends BannerHolder {
        public ImageHolder(View view) {
            super(view);
        }
    }

}
