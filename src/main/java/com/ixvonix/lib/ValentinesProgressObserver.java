/*
 * Reacts to a Resource holding the Valentine's Day task list: it toggles the fragment's loading
 * view by status and, when data arrives, fills the description and progress text, enables tasks in
 * step with completed ids stored in "misc_prefs", hands the list to the adapter and saves the
 * shown task ids. Completed ids are read under "pref2023ValentinesDayCompleteIdSet" and task ids
 * written under "pref2023ValentinesTaskIdSet". The fragment's views and adapter must be set before
 * a status arrives, or the uninitialized-property check throws.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.fragment.ValentinesDayFragment;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ValentinesProgressObserver<T> implements Observer<T> {
    public final FragmentActivity activity;
    public final ValentinesDayFragment fragment;

    public ValentinesProgressObserver(ValentinesDayFragment valentinesDayFragment, FragmentActivity fragmentActivity) {
        this.fragment = valentinesDayFragment;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onChanged(T t) {
        Resource resource = (Resource) t;
        // By ordinal: 0 hides the loading view and uses the data, 1 only hides it, 2 shows it; any
        // other ordinal changes nothing.
        int ordinal = resource.status.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    View view = this.fragment.loadingView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                        throw null;
                    }
                    view.setVisibility(0);
                }
            } else {
                View view2 = this.fragment.loadingView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                    throw null;
                }
                view2.setVisibility(8);
            }
        } else {
            View view3 = this.fragment.loadingView;
            if (view3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                throw null;
            }
            view3.setVisibility(8);
            PagedList pagedList = (PagedList) resource.data;
            // A null list leaves only the loading view hidden.
            if (pagedList != null) {
                ValentinesDayFragment valentinesDayFragment = this.fragment;
                int size = pagedList.size();
                // The text is updated only while the fragment has an activity; enabling and saving
                // below use the captured activity and run either way.
                Context context = valentinesDayFragment.getActivity();
                if (context != null) {
                    SharedPreferences edit = context.getApplicationContext().getSharedPreferences("misc_prefs", 0);
                    Intrinsics.checkNotNullExpressionValue(edit, "context.applicationConte\u2026ME, Context.MODE_PRIVATE)");
                    Set completedIds = PrefsUtils.getStringSet(edit, "pref2023ValentinesDayCompleteIdSet");
                    int size2 = new HashSet<>(completedIds).size();
                    // Each task counts twice toward the goal: e.g. 5 tasks show a goal of 10, and
                    // with 6 stored completed ids the progress reads 6 of 10; HtmlCompat mode 0 is
                    // the legacy HTML mode.
                    int i3 = size * 2;
                    TextView textView = valentinesDayFragment.tvDescription;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvDescription");
                        throw null;
                    }
                    textView.setText(HtmlCompat.fromHtml(valentinesDayFragment.getString(R.string.valentines_day_description, Integer.valueOf(i3)), 0));
                    TextView textView2 = valentinesDayFragment.tvProgress;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvProgress");
                        throw null;
                    }
                    textView2.setText(HtmlCompat.fromHtml(valentinesDayFragment.getString(R.string.valentines_day_progress, Integer.valueOf(size2), Integer.valueOf(i3)), 0));
                }
                Context context2 = this.activity;
                Intrinsics.checkNotNullParameter(context2, "context");
                SharedPreferences edit2 = context2.getApplicationContext().getSharedPreferences("misc_prefs", 0);
                Intrinsics.checkNotNullExpressionValue(edit2, "context.applicationConte\u2026ME, Context.MODE_PRIVATE)");
                // The completed count is read again from the captured activity, so it is there
                // even when the fragment is detached.
                Set completedIds2 = PrefsUtils.getStringSet(edit2, "pref2023ValentinesDayCompleteIdSet");
                int completedCount = new HashSet<>(completedIds2).size();
                Iterator it = pagedList.iterator();
                int i4 = 0;
                while (it.hasNext()) {
                    Object next = it.next();
                    int i = i4 + 1;
                    // Stops the index from going past Integer.MAX_VALUE, where it would turn
                    // negative.
                    if (i4 < 0) {
                        CollectionUtils.throwIndexOverflow();
                        throw null;
                    }
                    ((PaintingTaskBrief) next).setEnable(i4 < completedCount / 2);
                    i4 = i;
                }
                PaintingTaskListAdapter paintingTaskListAdapter = this.fragment.taskAdapter;
                if (paintingTaskListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("taskAdapter");
                    throw null;
                }
                // The list reaches the adapter only after every item's enabled flag is set.
                paintingTaskListAdapter.submitList(pagedList);
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(pagedList, 10));
                Iterator it2 = pagedList.iterator();
                while (it2.hasNext()) {
                    arrayList.add(((PaintingTaskBrief) it2.next()).getId());
                }
                // Duplicate task ids collapse in the set, and the stored set is replaced, not
                // merged.
                Set<String> taskIds = CollectionUtils.toSet(arrayList);
                Context context3 = this.activity;
                Intrinsics.checkNotNullParameter(context3, "context");
                // Below API 26 the set goes through PrefsUtils; from 26 on it is applied to
                // "misc_prefs" directly.
                if (Build.VERSION.SDK_INT < 26) {
                    PrefsUtils.putStringSet(taskIds, "pref2023ValentinesTaskIdSet");
                } else {
                    SharedPreferences edit3 = context3.getApplicationContext().getSharedPreferences("misc_prefs", 0);
                    Intrinsics.checkNotNullExpressionValue(edit3, "context.applicationConte\u2026ME, Context.MODE_PRIVATE)");
                    edit3.edit().putStringSet("pref2023ValentinesTaskIdSet", taskIds).apply();
                }
            }
        }
    }
}
