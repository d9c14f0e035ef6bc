/*
 * Abstract pull-to-refresh header that spins arrowView while a refresh runs and hides it when the
 * refresh finishes. Release hands off to startAnimation, and onFinish stops the spin and returns
 * finalOffset. setPrimaryColors makes the first colour primaryColor and passes it to the stored
 * layout; the second colour tints the title and drawables through applyAccentColor. onMeasure
 * fixes padding on the first pass and caches the tallest child height.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshHeaderView<T extends RefreshHeaderView> extends SimpleRefreshComponent {
    public ImageView arrowView;
    public RefreshController refreshLayout;
    /**
     * Value that onFinish returns; the constructor sets it to 500.
     */
    public int finalOffset;
    public HeaderIconDrawable progressDrawable;
    public HeaderSpinnerDrawable arrowDrawable;
    /**
     * Set by applyAccentColor, so a later setPrimaryColors leaves a separately chosen accent
     * alone.
     */
    public boolean hasPrimaryColor;
    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.finalOffset = 500;
        this.paddingTop = 20;
        this.paddingBottom = 20;
        this.contentHeight = 0;
        spinnerStyle = SpinnerMode.STANDARD;
    }

    @Override
    public final void onReleased(@NonNull RefreshHost refreshLayout, int height, int extendHeight) {
        startAnimation(refreshLayout, height, extendHeight);
    }

    @Override
    public int onFinish(@NonNull RefreshHost layout, boolean success) {
        ImageView arrow = arrowView;
        Animatable animatable;
        Drawable drawable = arrow.getDrawable();
        // Animatable drawables are stopped. Any other drawable may have been turned by
        // startAnimation's fallback, so its rotation snaps back to 0 at once.
        if (drawable instanceof Animatable) {
            if ((animatable = (Animatable) drawable).isRunning()) {
                animatable.stop();
            }
        } else {
            arrow.animate().rotation(0f).setDuration(0);
        }
        // Hiding the arrow lets the visibility check in startAnimation begin a fresh spin on the
        // next refresh.
        arrow.setVisibility(GONE);
        return finalOffset;
    }
    @Override
    public final void startAnimation(@NonNull RefreshHost refreshLayout, int tail, int max) {
        View arrow = arrowView;
        // Starts only while the arrow is hidden, so repeated calls do not restart the spin.
        if (arrow.getVisibility() != View.VISIBLE) {
            arrow.setVisibility(View.VISIBLE);
            Animatable animatable;
            Drawable drawable = arrowView.getDrawable();
            if (drawable instanceof Animatable) {
                animatable = (Animatable) drawable;
                animatable.start();
            } else {
                // Fallback spin: 36000 degrees over 100000 ms is 100 turns at 360 degrees per
                // second.
                arrow.animate().rotation(36000f).setDuration(100000);
            }
        }
    }

    @Override
    public final void onInitialized(@NonNull SmartRefreshLayout.g layout, int height, int extendHeight) {
        // Keeps the layout so that later colour changes in setPrimaryColors can be forwarded to
        // it.
        refreshLayout = layout;
        layout.c(this, primaryColor);
    }

    public void applyAccentColor(@ColorInt int colorAccent) {
        hasPrimaryColor = true;
        titleText.setTextColor(colorAccent);
        TintedDrawable drawable = progressDrawable;
        // Either drawable may be absent. Each one present is tinted and invalidated, so it redraws
        // in the new colour.
        if (drawable != null) {
            drawable.setColor(colorAccent);
            progressView.invalidateDrawable(progressDrawable);
        }
        drawable = arrowDrawable;
        if (drawable != null) {
            drawable.setColor(colorAccent);
            arrowView.invalidateDrawable(arrowDrawable);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        View view = progressView;
        View arrow = arrowView;
        // Cancels pending view animations, including the fallback rotation, and stops a running
        // animatable.
        view.animate().cancel();
        arrow.animate().cancel();
        Drawable drawable = arrowView.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }
    }
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = this.contentHeight;
        int childCount = 0;
        // A contentHeight of 0 means no child has been measured yet. Only then are the paddings
        // read back, and any zero padding is replaced by 20 dp.
        if (maxHeight == 0) {
            paddingTop = getPaddingTop();
            paddingBottom = getPaddingBottom();
            if (paddingTop == 0 || paddingBottom == 0) {
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                paddingTop = paddingTop == 0 ? DisplayUnits.dpToPx(20.0F) : paddingTop;
                paddingBottom = paddingBottom == 0 ? DisplayUnits.dpToPx(20.0F) : paddingBottom;
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            setClipToPadding(false);
        }
        // For an exact height smaller than the content, the negative difference is split top and
        // bottom. For example, 100 px against 140 px of content gives -20 px on each side.
        // Otherwise vertical padding is removed.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            int paddingY = View.MeasureSpec.getSize(heightMeasureSpec);
            int maxHeight2 = this.contentHeight;
            if (paddingY < maxHeight2) {
                int i4 = (paddingY - maxHeight2) / 2;
                setPadding(getPaddingLeft(), i4, getPaddingRight(), i4);
            } else {
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            }
        } else {
            // Other modes restore the paddings remembered on the first pass.
            setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is cached once from the tallest child, so later changes in child size are not
        // picked up.
        if (this.contentHeight == 0) {
            while (childCount < getChildCount()) {
                int childHeight = getChildAt(childCount).getMeasuredHeight();
                if (this.contentHeight < childHeight) {
                    this.contentHeight = childHeight;
                }
                ++childCount;
            }
        }
    }

    /**
     * Guards against re-entry while the refresh layout is being told the new colour.
     */
    public boolean isSettingColor;

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        if (colors.length > 0) {
            // The primary colour is skipped when the background is a bitmap.
            if (!(getBackground() instanceof BitmapDrawable)) {
                if (!isSettingColor) {
                    int firstColor = colors[0];
                    isSettingColor = true;
                    primaryColor = firstColor;
                    RefreshController refreshLayout = this.refreshLayout;
                    if (refreshLayout != null) {
                        ((SmartRefreshLayout.g) refreshLayout).c(this, firstColor);
                    }
                    isSettingColor = false;
                }
            }
            if (!hasPrimaryColor) {
                if (colors.length > 1) {
                    applyAccentColor(colors[1]);
                }
                // The flag is reset so it shields only accents set directly through
                // applyAccentColor, not the one just applied here.
                hasPrimaryColor = false;
            }
        }
    }

    public int primaryColor;

    public TextView titleText;

    public int contentHeight;

    public int paddingBottom;

    public int paddingTop;

    public ImageView progressView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent){
        DetectTouchUtils.viewOnTouch("bolts", this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

}
