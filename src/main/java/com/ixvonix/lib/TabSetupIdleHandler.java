/*
 * An idle-time task that builds the tab bar of PaintingTaskListContainerFragment once the main
 * thread's message queue has nothing else to do. It shows the tab container only when there are
 * two or more task lists, attaches or refreshes the pager adapter, and recreates one tab per page
 * with an indicator layout chosen from that page's task-list key. It then swaps in a fresh
 * TabSelectionListener, styles each tab from the current selection, and posts a HintsTask. Both
 * exits return false, so it runs once per registration.
 */
package com.ixvonix.lib;

import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.coloring.book.festival.paint.by.numbers.R;
import com.google.android.material.tabs.TabLayout;
import com.norsalix.art.tasklist.LibraryTaskData;
import com.norsalix.art.view.GradientTextView;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TabSetupIdleHandler implements MessageQueue.IdleHandler {
    /**
     * The fragment's lateinit views and pagerAdapter must be set before the queue goes idle, or
     * the checks below throw.
     */
    public final PaintingTaskListContainerFragment fragment;

    public TabSetupIdleHandler(PaintingTaskListContainerFragment paintingTaskListContainerFragment) {
        this.fragment = paintingTaskListContainerFragment;
    }

    @Override
    public final boolean queueIdle() {
        PaintingTaskListContainerFragment paintingTaskListContainerFragment = this.fragment;
        int i2 = PaintingTaskListContainerFragment.currentPageIndex;
        Intrinsics.checkNotNullParameter(paintingTaskListContainerFragment, "this$0");
        FragmentActivity activity = paintingTaskListContainerFragment.getActivity();
        // A detached fragment has no activity. In that case nothing is touched, and returning
        // false still removes the handler.
        if (activity != null) {
            List taskLists = paintingTaskListContainerFragment.taskLists;
            // A null list counts as 0. With 0 or 1 lists the container is hidden (8, GONE); with
            // two or more it is shown (0).
            if ((taskLists != null ? taskLists.size() : 0) <= 1) {
                View view = paintingTaskListContainerFragment.tabContainer;
                if (view == null) {
                    // Each throwUninitializedPropertyAccessException here and below names the
                    // lateinit property that was read before being set. The throw null after it is
                    // never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("tabContainer");
                    throw null;
                }
                view.setVisibility(8);
            } else {
                View view2 = paintingTaskListContainerFragment.tabContainer;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabContainer");
                    throw null;
                }
                view2.setVisibility(0);
            }
            TabLayout tabLayout = paintingTaskListContainerFragment.tabLayout;
            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                throw null;
            }
            // tabListener is a lazy value, so every run passes the same instance to the tab
            // layout.
            tabLayout.addOnTabSelectedListener((TabLayout.OnTabSelectedListener) paintingTaskListContainerFragment.tabListener.getValue());
            TabLayout tabLayout2 = paintingTaskListContainerFragment.tabLayout;
            if (tabLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                throw null;
            }
            // Old tabs are cleared, so a repeated run rebuilds the tab row instead of appending to
            // it.
            tabLayout2.removeAllTabs();
            ViewPager viewPager = paintingTaskListContainerFragment.pager;
            if (viewPager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pager");
                throw null;
            }
            // The first run attaches the adapter. Later runs only notify it, so the pager re-reads
            // the current task lists.
            if (viewPager.getAdapter() == null) {
                ViewPager viewPager2 = paintingTaskListContainerFragment.pager;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pager");
                    throw null;
                }
                TaskListPagerAdapter pagerAdapter = paintingTaskListContainerFragment.pagerAdapter;
                if (pagerAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                    throw null;
                }
                viewPager2.setAdapter(pagerAdapter);
            } else {
                PagerAdapter pagerAdapter2 = paintingTaskListContainerFragment.pagerAdapter;
                if (pagerAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                    throw null;
                }
                pagerAdapter2.notifyDataSetChanged();
            }
            ViewPager viewPager3 = paintingTaskListContainerFragment.pager;
            if (viewPager3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pager");
                throw null;
            }
            PagerAdapter adapter = viewPager3.getAdapter();
            // A pager without an adapter yields zero tabs, so the loop is skipped.
            int count = adapter != null ? adapter.getCount() : 0;
            for (int i3 = 0; i3 < count; i3++) {
                TaskListPagerAdapter pagerAdapter3 = paintingTaskListContainerFragment.pagerAdapter;
                if (pagerAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                    throw null;
                }
                List<LibraryTaskData> dataList;
                LibraryTaskData libraryTaskData;
                String key;
                // Any of these failing gives a null key: an index outside the adapter's count, a
                // null taskLists or a missing entry. A null key matches none of the special keys
                // and gets the default view_tab_indicator layout.
                if (i3 >= 0 && i3 < pagerAdapter3.getCount() && (dataList = pagerAdapter3.taskLists) != null
                        && (libraryTaskData = (LibraryTaskData) CollectionUtils.getOrNull(i3, dataList)) != null) {
                    key = libraryTaskData.getKey();
                } else {
                    key = null;
                }
                // Pick the tab indicator layout by the task list key
                int layoutId = Intrinsics.areEqual(key, TaskListKeys.STORY_CATEGORY) ? R.layout.view_tab_indicator_story
                        : Intrinsics.areEqual(key, "ra3KHGX2fm") ? R.layout.view_tab_indicator_push_gift
                        : Intrinsics.areEqual(key, "KmWcXonF4A") ? R.layout.halloween_view_tab_indicator : R.layout.view_tab_indicator;
                TabLayout tabLayout3 = paintingTaskListContainerFragment.tabLayout;
                if (tabLayout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                    throw null;
                }
                TabLayout.Tab tab = tabLayout3.newTab();
                // The indicator layout is inflated against the tab's own view without attaching.
                // setCustomView then installs it as the tab's content.
                tab.setCustomView(LayoutInflater.from(tab.view.getContext()).inflate(layoutId, tab.view, false));
                ViewPager viewPager4 = paintingTaskListContainerFragment.pager;
                if (viewPager4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pager");
                    throw null;
                }
                PagerAdapter adapter2 = viewPager4.getAdapter();
                CharSequence pageTitle = adapter2 != null ? adapter2.getPageTitle(i3) : null;
                // The page title becomes the content description only when the tab has none and
                // the title is non-empty. For example, a tab with no description and the title
                // "Animals" gets "Animals".
                if (TextUtils.isEmpty(tab.getContentDescription()) && !TextUtils.isEmpty(pageTitle)) {
                    tab.view.setContentDescription(pageTitle);
                }
                tab.setText(pageTitle);
                TabLayout tabLayout4 = paintingTaskListContainerFragment.tabLayout;
                if (tabLayout4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                    throw null;
                }
                // Only the first tab added, when the count is still 0, is selected, so after each
                // rebuild the selection is the first tab.
                tabLayout4.addTab(tab, tabLayout4.getTabCount() == 0);
            }
            // This runs after all tabs for the pages have been added.
            paintingTaskListContainerFragment.updateTabIcons(true);
            TabLayout tabLayout5 = paintingTaskListContainerFragment.tabLayout;
            if (tabLayout5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                throw null;
            }
            // The listener added by an earlier run is kept in a tag so it can be replaced.
            Object previousListener = tabLayout5.getTag(R.layout.view_tab_indicator);
            // Without this removal, each run would stack one more TabSelectionListener, and each
            // selection would be handled once per earlier run.
            if (previousListener instanceof TabSelectionListener) {
                tabLayout5.removeOnTabSelectedListener((TabSelectionListener) previousListener);
            }
            TabSelectionListener tabSelectionListener = new TabSelectionListener(activity, paintingTaskListContainerFragment);
            // The tag is stored along with the listener, so the next run can find and remove this
            // exact instance.
            tabLayout5.setTag(R.layout.view_tab_indicator, tabSelectionListener);
            tabLayout5.addOnTabSelectedListener(tabSelectionListener);
            TabLayout tabLayout6 = paintingTaskListContainerFragment.tabLayout;
            if (tabLayout6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                throw null;
            }
            // Styles every tab from the current selection. The selected tab shows its gradient and
            // a visible indicator; the others hide the gradient and set the indicator to 4
            // (INVISIBLE).
            int tabCount = tabLayout6.getTabCount();
            for (int i5 = 0; i5 < tabCount; i5++) {
                TabLayout tabLayout7 = paintingTaskListContainerFragment.tabLayout;
                if (tabLayout7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                    throw null;
                }
                TabLayout.Tab tab = tabLayout7.getTabAt(i5);
                if (tab == null) {
                    // A missing tab, or below a tab without a custom view, ends the whole loop and
                    // leaves the remaining tabs as they were.
                    break;
                }
                TabLayout tabLayout8 = tab.parent;
                if (tabLayout8 == null) {
                    // A tab returned by getTabAt is expected to have a parent; if it does not,
                    // this throws IllegalArgumentException.
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                if (tabLayout8.getSelectedTabPosition() == tab.getPosition()) {
                    View view3 = tab.getCustomView();
                    if (view3 == null) {
                        break;
                    }
                    TextView textView = (TextView) view3.findViewById(android.R.id.text1);
                    GradientTextView gradientTextView = textView instanceof GradientTextView ? (GradientTextView) textView : null;
                    if (gradientTextView != null) {
                        gradientTextView.showGradient();
                    }
                    // The indicator id is looked up by name at run time through getIdentifier. If
                    // no indicator view is found, only the gradient changes.
                    View indicator = view3.findViewById(paintingTaskListContainerFragment.getResources().getIdentifier("indicator", "id", activity.getPackageName()));
                    if (indicator != null) {
                        indicator.setVisibility(0);
                    }
                } else {
                    View view4 = tab.getCustomView();
                    if (view4 == null) {
                        break;
                    }
                    TextView textView2 = (TextView) view4.findViewById(android.R.id.text1);
                    GradientTextView gradientTextView2 = textView2 instanceof GradientTextView ? (GradientTextView) textView2 : null;
                    if (gradientTextView2 != null) {
                        gradientTextView2.hideGradient();
                    }
                    View indicator2 = view4.findViewById(paintingTaskListContainerFragment.getResources().getIdentifier("indicator", "id", activity.getPackageName()));
                    if (indicator2 != null) {
                        // INVISIBLE keeps the indicator's layout space, unlike GONE.
                        indicator2.setVisibility(4);
                    }
                }
            }
            View tabLayout9 = paintingTaskListContainerFragment.tabLayout;
            if (tabLayout9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                throw null;
            }
            // post places HintsTask, built with kind 1, on the main thread's queue to run after
            // this idle handler has returned.
            tabLayout9.post(new HintsTask(paintingTaskListContainerFragment, 1));
            // Returning false removes this handler from the MessageQueue, so it runs once per
            // addIdleHandler call.
            return false;
        }
        return false;
    }
}
