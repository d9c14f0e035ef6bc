/*
 * A callback that receives a boolean, passes it to the activity's highlight update, and then shows
 * or hides the indicator of the tab for one category.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.PaintingTaskListActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoadingVisibilityLambda extends LambdaBase implements Function1<Boolean, Unit> {
    public final PaintingTaskListActivity activity;
    public final TabInfo category;

    @Override
    public final Unit invoke(Boolean obj) {
        // Unboxing throws if a null Boolean is passed in.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        PaintingTaskListActivity.IntentFactory.updateHighlight(this.activity, booleanValue);
        TabItemView tabView = this.activity.getTabView(this.category);
        if (tabView != null) {
            // true sets 4 (View.INVISIBLE, which keeps the indicator's space) and false sets 0
            // (visible). A category with no tab view is skipped.
            tabView.indicator.setVisibility(booleanValue ? 4 : 0);
        }
        return Unit.INSTANCE;
    }

    public LoadingVisibilityLambda(PaintingTaskListActivity paintingTaskListActivity, TabInfo category) {
        super(1);
        this.activity = paintingTaskListActivity;
        this.category = category;
    }
}
