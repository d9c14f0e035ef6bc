/*
 * One LiveData Observer class serves several screens: the type fixed at construction picks a
 * branch in onChanged, which casts the stored target to a particular activity, fragment or view
 * and casts the emitted value to the payload that branch expects. The branches recompute
 * achievement unlock state from owned products, route search results to loading, empty or result
 * views, fill event task views from a paged list, and rebuild the library's task-list pager with
 * extra lists and a chosen start page. Other branches show a rank number or filter paged tasks
 * into store previews. Each branch first checks that the target is non-null.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norsalix.art.PaintingApplication;
import com.norsalix.art.activity.AchievementActivity;
import com.norsalix.art.activity.SearchActivity;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.norsalix.art.activity.fragment.RankingFragment;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.SearchResult;
import com.norsalix.art.tasklist.LibraryTaskData;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import com.norsalix.art.view.EventTaskView;
import com.norsalix.art.view.StoreBannerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

/**
 * The pairing of type and target is not checked anywhere, so a mismatched pair fails with
 * ClassCastException on the first emission rather than at construction.
 */
public final class ResultObserver implements Observer {
    /**
     * Values 0 through 5 select their own case; any other value falls to the store-banner branch.
     */
    public final int type;
    public final Object target;

    public ResultObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Each branch returns early when its data is missing or not in a usable state, so an emission
     * can leave the screen unchanged.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                AchievementActivity achievementActivity = (AchievementActivity) this.target;
                OwnedProducts ownedProducts = (OwnedProducts) obj;
                Intrinsics.checkNotNullParameter(achievementActivity, "this$0");
                // A null product set or a null id list leaves hasPurchase and the adapter
                // untouched.
                if (ownedProducts != null) {
                    List<String> list = ownedProducts.productIds;
                    if (list != null) {
                        boolean z;
                        // The loop sets z to true on the first purchased id and stops there. For
                        // ids [a, b] where only b is purchased, a is checked, then b, and z
                        // becomes true. An empty list yields false.
                        if (!list.isEmpty()) {
                            Iterator<String> it = list.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    String productId = it.next();
                                    if (BillingManager.Companion.isPurchased(productId)) {
                                        z = true;
                                        break;
                                    }
                                } else {
                                    z = false;
                                    break;
                                }
                            }
                        } else {
                            z = false;
                        }
                        achievementActivity.hasPurchase = Boolean.valueOf(z).booleanValue();
                        AchievementAdapter achievementAdapter = achievementActivity.achievementAdapter;
                        // The adapter must have been assigned before products arrive; otherwise
                        // Kotlin's uninitialized-property exception is thrown.
                        if (achievementAdapter != null) {
                            // Achievements unlock for a VIP user or when any owned product is
                            // purchased. The adapter is refreshed in full because every item
                            // depends on this flag.
                            achievementAdapter.unlocked = achievementActivity.isVip || Boolean.valueOf(z).booleanValue();
                            achievementAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("achievementAdapter");
                            throw null;
                        }
                    }
                }
                return;
            }
            case 1: {
                SearchActivity searchActivity = (SearchActivity) this.target;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                Objects.toString(resource == null ? null : (SearchResult) resource.data);
                if (resource != null) {
                    LoadState status = resource.status;
                    // An emission with a null status is ignored.
                    if (status != null) {
                        SearchResult searchResult = (SearchResult) resource.data;
                        LoadState loading = LoadState.LOADING;
                        if (status == loading) {
                            searchActivity.showLoading();
                        } else if (status == LoadState.SUCCESS) {
                            List<PaintingTaskBrief> searchList = searchResult != null ? searchResult.getSearchList() : null;
                            List<PaintingTaskBrief> recList = searchResult != null ? searchResult.getRecList() : null;
                            // Both lists null or empty counts as no result. showEmptyResult gets
                            // true only when keywords are non-empty, so an empty query "" passes
                            // false.
                            if ((searchList == null || searchList.isEmpty()) && (recList == null || recList.isEmpty())) {
                                String keywords = searchResult != null ? searchResult.getKeywords() : null;
                                searchActivity.showEmptyResult(!(keywords == null || keywords.length() == 0));
                            } else {
                                // Non-empty results are handed to SearchResultTask through
                                // TaskExecutor together with the activity and the full result.
                                TaskExecutor.execute(true, new SearchResultTask(searchList, recList, searchActivity, searchResult));
                            }
                        } else {
                            // Every status other than LOADING and SUCCESS lands here. It shows the
                            // empty view and then tells the optional listener the keywords with
                            // both lists as null.
                            String keywords = searchResult != null ? searchResult.getKeywords() : null;
                            searchActivity.showEmptyResult(!(keywords == null || keywords.length() == 0));
                            SearchResultListener resultListener = searchActivity.resultListener;
                            if (resultListener != null) {
                                resultListener.onSearchResult(searchResult != null ? searchResult.getKeywords() : null, null, null);
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity = (TaskFinishedWithRecommendListActivity) this.target;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(taskFinishedWithRecommendListActivity, "this$0");
                return;
            }
            case 3: {
                EasterFragment easterFragment = (EasterFragment) this.target;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(easterFragment, "this$0");
                if (resource != null) {
                    LoadState status = resource.status;
                    PagedList pagedList;
                    // Only a SUCCESS emission carrying a non-null paged list is applied. Loading,
                    // other states and null data leave the views as they are.
                    if (status != null && status != LoadState.LOADING && status == LoadState.SUCCESS && (pagedList = (PagedList) resource.data) != null) {
                        int index = 0;
                        for (Object item : pagedList) {
                            int nextIndex = index + 1;
                            // The counter is checked for int overflow before use as a position.
                            if (index < 0) {
                                CollectionUtils.throwIndexOverflow();
                                throw null;
                            }
                            PaintingTaskBrief taskBrief = (PaintingTaskBrief) item;
                            // Item positions map onto event task views. Positions for which
                            // getEasterTaskView returns null are skipped, but the counter still
                            // advances.
                            EventTaskView taskView = easterFragment.getEasterTaskView(index);
                            if (taskView != null) {
                                // Throws NullPointerException if the paged item itself is null.
                                Intrinsics.checkNotNullExpressionValue(taskBrief, "taskBrief");
                                taskView.setTask(taskBrief);
                                // Every filled view gets the same refreshAction click listener.
                                taskView.setOnClickListener(easterFragment.refreshAction);
                            }
                            index = nextIndex;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                PaintingTaskListContainerFragment paintingTaskListContainerFragment = (PaintingTaskListContainerFragment) this.target;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(paintingTaskListContainerFragment, "this$0");
                if (resource != null) {
                    LoadState status = resource.status;
                    if (status != null && status == LoadState.SUCCESS) {
                        List data = (List) resource.data;
                        // Stores a mutable list form of the data so the inserts below can add
                        // entries. Null data leaves taskLists null, which skips every insert and
                        // the pager update further down.
                        paintingTaskListContainerFragment.taskLists = data == null ? null : CollectionUtils.toMutableList(data);
                        FragmentActivity activity = paintingTaskListContainerFragment.getActivity();
                        // Without a host activity, only the stored list changes.
                        if (activity != null) {
                            Boolean enableBadgeQuest = AppConfig.enableBadgeQuest;
                            Intrinsics.checkNotNullExpressionValue(enableBadgeQuest, "enableBadgeQuest");
                            if (enableBadgeQuest) {
                                ConfigValue position = FirebaseRemoteConfigManager.Companion.getInstance(activity).getBadgeQuestPosition();
                                List taskLists = paintingTaskListContainerFragment.taskLists;
                                if (taskLists != null) {
                                    // The remote position is 1-based and clamped to the list end.
                                    // Position 3 with 10 lists inserts at index 2, while position
                                    // 20 with 5 lists appends at index 5. Values of 1 or more are
                                    // expected.
                                    taskLists.add(Math.min(taskLists.size(), ((Number) position.value).intValue() - 1),
                                            (LibraryTaskData) LibraryTaskData.Companion.getCollectionTask().getValue());
                                }
                            }
                            Boolean enableStoryEvent = AppConfig.enableStoryEvent;
                            Intrinsics.checkNotNullExpressionValue(enableStoryEvent, "enableStoryEvent");
                            // This runs after the badge-quest insert, so its position counts that
                            // list if it was added.
                            if (enableStoryEvent) {
                                ConfigValue position = FirebaseRemoteConfigManager.Companion.getInstance(activity).getStoryEventPosition();
                                List taskLists = paintingTaskListContainerFragment.taskLists;
                                if (taskLists != null) {
                                    taskLists.add(Math.min(taskLists.size(), ((Number) position.value).intValue() - 1),
                                            (LibraryTaskData) LibraryTaskData.Companion.getStoryTask().getValue());
                                }
                            }
                            if (PrefsUtils.getBoolean(activity, "prefShowPushGiftTaskList", false)) {
                                List taskLists = paintingTaskListContainerFragment.taskLists;
                                if (taskLists != null) {
                                    // The gift list goes to index 4, or to the end when fewer than
                                    // 4 lists exist; 3 lists put it at index 3.
                                    taskLists.add(Math.min(taskLists.size(), 4), (LibraryTaskData) LibraryTaskData.Companion.getGiftTask().getValue());
                                }
                            }
                            // Both test lists are appended at the end, test first and then the
                            // dev-server list.
                            if (PrefsUtils.getBoolean(activity, "prefShowTestList", false)) {
                                List taskLists = paintingTaskListContainerFragment.taskLists;
                                if (taskLists != null) {
                                    taskLists.add((LibraryTaskData) LibraryTaskData.Companion.getTestTask().getValue());
                                }
                                List moreTaskLists = paintingTaskListContainerFragment.taskLists;
                                if (moreTaskLists != null) {
                                    moreTaskLists.add((LibraryTaskData) LibraryTaskData.Companion.getDevServerTestTask().getValue());
                                }
                            }
                            ArrayList arrayList = paintingTaskListContainerFragment.taskLists;
                            if (arrayList != null) {
                                // The tab setup is queued to run once the main looper's message
                                // queue goes idle, after the pager below has been updated.
                                Looper.myQueue().addIdleHandler(new TabSetupIdleHandler(paintingTaskListContainerFragment));
                                TaskListPagerAdapter taskPagerAdapter = paintingTaskListContainerFragment.pagerAdapter;
                                if (taskPagerAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                                    throw null;
                                }
                                // Cached pages are cleared before the list is swapped so pages
                                // built for the old lists are not reused.
                                taskPagerAdapter.cachedPages.clear();
                                taskPagerAdapter.taskLists = arrayList;
                                ViewPager viewPager = paintingTaskListContainerFragment.pager;
                                if (viewPager == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("pager");
                                    throw null;
                                }
                                PagerAdapter adapter = viewPager.getAdapter();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // currentPageIndex is static, and -1 means no page has been chosen
                                // yet. Once set, later emissions and later fragment instances keep
                                // that page instead of recomputing it.
                                if (PaintingTaskListContainerFragment.currentPageIndex == -1) {
                                    // Falls back to the first page when no preferred task list is found.
                                    int pageIndex = 0;
                                    Context context = paintingTaskListContainerFragment.getActivity();
                                    lookup: {
                                        if (context != null) {
                                            int index;
                                            match: {
                                                // The main list key is only tried once at least one
                                                // full day, 86400000 ms, has passed since install.
                                                // Installed 30 hours ago gives 108000000 / 86400000
                                                // = 1, which passes; 20 hours gives 0, which skips
                                                // to the saved default.
                                                if ((int) ((System.currentTimeMillis() - PaintingApplication.AppUtils.getInstallTime()) / 86400000) > 0) {
                                                    String mainBadgeTasklistKey = FirebaseRemoteConfigManager.Companion.getInstance(context).getMainTaskListKey();
                                                    Iterable lists = paintingTaskListContainerFragment.taskLists;
                                                    if (lists != null) {
                                                        index = 0;
                                                        for (Object item : lists) {
                                                            int nextIndex = index + 1;
                                                            if (index < 0) {
                                                                CollectionUtils.throwIndexOverflow();
                                                                throw null;
                                                            }
                                                            if (Intrinsics.areEqual(mainBadgeTasklistKey, ((LibraryTaskData) item).getKey())) {
                                                                // A match jumps out of the match block, so pageIndex
                                                                // takes the found position and later lookups are
                                                                // skipped.
                                                                break match;
                                                            }
                                                            index = nextIndex;
                                                        }
                                                    }
                                                }
                                                // The second choice is the key saved under
                                                // prefDefaultTaskListKey in the private misc_prefs
                                                // file.
                                                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("misc_prefs", 0);
                                                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.applicationConte\u2026ME, Context.MODE_PRIVATE)");
                                                String defaultKey = sharedPreferences.getString("prefDefaultTaskListKey", "");
                                                // A missing key reads as "" and skips this step.
                                                if (!TextUtils.isEmpty(defaultKey)) {
                                                    Iterable lists = paintingTaskListContainerFragment.taskLists;
                                                    if (lists != null) {
                                                        index = 0;
                                                        for (Object item : lists) {
                                                            int nextIndex = index + 1;
                                                            if (index < 0) {
                                                                CollectionUtils.throwIndexOverflow();
                                                                throw null;
                                                            }
                                                            if (Intrinsics.areEqual(defaultKey, ((LibraryTaskData) item).getKey())) {
                                                                break match;
                                                            }
                                                            index = nextIndex;
                                                        }
                                                    }
                                                }
                                                // The last choice is the remote list of default
                                                // keys, tried in order, where the first key that
                                                // matches any list wins. If every key fails, break
                                                // lookup leaves pageIndex at 0, as does a missing
                                                // activity.
                                                Iterator<String> keys = FirebaseRemoteConfigManager.Companion.getInstance(context).getDefaultTaskListKeys().iterator();
                                                keyLoop: while (true) {
                                                    if (!keys.hasNext()) {
                                                        break lookup;
                                                    }
                                                    String key = keys.next();
                                                    Iterable lists = paintingTaskListContainerFragment.taskLists;
                                                    if (lists != null) {
                                                        index = 0;
                                                        for (Object item : lists) {
                                                            int nextIndex = index + 1;
                                                            if (index < 0) {
                                                                CollectionUtils.throwIndexOverflow();
                                                                throw null;
                                                            }
                                                            if (Intrinsics.areEqual(key, ((LibraryTaskData) item).getKey())) {
                                                                // Leaving keyLoop here falls through to the end of
                                                                // the match block, so pageIndex takes the matching
                                                                // index.
                                                                break keyLoop;
                                                            }
                                                            index = nextIndex;
                                                        }
                                                    }
                                                }
                                            }
                                            pageIndex = index;
                                        }
                                    }
                                    PaintingTaskListContainerFragment.currentPageIndex = pageIndex;
                                }
                                int currentPageIndex = PaintingTaskListContainerFragment.currentPageIndex;
                                // The banner and the queued gallery idle handler both receive the
                                // same page index, whether it was just chosen or kept from
                                // earlier.
                                paintingTaskListContainerFragment.setBannerPosition(currentPageIndex, false);
                                Looper.myQueue().addIdleHandler(new GalleryIdleHandler(paintingTaskListContainerFragment, currentPageIndex));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                RankingFragment rankingFragment = (RankingFragment) this.target;
                Integer num = (Integer) obj;
                Intrinsics.checkNotNullParameter(rankingFragment, "this$0");
                // With no rank view the value is dropped. A null Integer is shown as the text
                // "null" by String.valueOf.
                TextView textView = rankingFragment.rankTextView;
                if (textView != null) {
                    textView.setText(String.valueOf(num));
                    return;
                }
                return;
            }
            default: {
                StoreBannerView storeBannerView = (StoreBannerView) this.target;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(storeBannerView, "this$0");
                // Unlike the other branches, this one does not check the resource for null, so a
                // null emission throws NullPointerException.
                PagedList pagedList = (PagedList) resource.data;
                if (pagedList != null) {
                    ArrayList list = CollectionUtils.toMutableList(pagedList);
                    ArrayList previewTasks = new ArrayList<>();
                    for (Object item : list) {
                        PaintingTaskBrief paintingTaskBrief = (PaintingTaskBrief) item;
                        // Only tasks of type 0 with a non-null preview finish are kept, in their
                        // original order. For example, [type 0 with preview, type 1, type 0
                        // without preview] yields one preview.
                        if (paintingTaskBrief.getTaskType() == 0 && paintingTaskBrief.getPreviewFinish() != null) {
                            previewTasks.add(item);
                        }
                    }
                    storeBannerView.showPreviews(previewTasks);
                }
                return;
            }
        }
    }
}
