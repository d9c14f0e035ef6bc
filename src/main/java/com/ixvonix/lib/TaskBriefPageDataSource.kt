/*
 * Loads pages of painting task briefs for one category into Android's PageKeyedDataSource, using
 * blocking request calls. Each page's briefs are tagged with their locally stored execute status,
 * then filtered and reordered, and placeholder briefs are inserted for ad slots (taskType 3) and a
 * transfer entry (taskType 5). loadInitial refetches every page from 1 up to the shared
 * PageTracker's pageIndex. loadAfter fetches only the keyed page and writes that key back into the
 * tracker. Both go through fetchPage and applyLocalFilters, and post LOADING and then SUCCESS or
 * ERROR on loadState; ad spacing comes from the remote ad config read once at construction.
 */
package com.ixvonix.lib

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norsalix.art.PaintingApplication
import com.norsalix.art.database.entity.Gift
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.TransferInfo
import com.norsalix.art.request.RequestManager
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import kotlin.random.Random

class TaskBriefPageDataSource(
    val category: String,
    val showCompleteInLibrary: Boolean,
    val withGiftOrder: Boolean,
    val pageState: PaintingTaskDataSourceFactory.PageTracker,
) : PageKeyedDataSource<Int, PaintingTaskBrief>() {

    /**
     * Updated with postValue, so the loading threads can publish states; observers see LOADING
     * before each load and SUCCESS or ERROR after it.
     */
    val loadState = MutableLiveData<LoadState>()

    /**
     * Evaluated once per data source, so a changed remote config only takes effect in a newly
     * created source. The context is the first non-null of the debug reference, the current
     * application and PaintingApplication.instance; the last is force-unwrapped and throws if it
     * is null too.
     */
    val remoteConfig = run {
        val context = DebugFlags2.contextRef?.get() as Context?
            ?: CurrentActivityProvider.application
            ?: PaintingApplication.instance!!
        FirebaseRemoteConfigManager.getInstance(context).listAdConfig()
    }
    /**
     * Both default to 0 when no ad config exists. With both at 0, loadInitial inserts no ad
     * placeholders, and loadAfter inserts none unless slotInterval > 0.
     */
    val leadingSlots = remoteConfig?.leadingSlots() ?: 0
    val slotInterval = remoteConfig?.slotInterval() ?: 0

    /**
     * Returns an unexecuted call; callers run it with execute(), which blocks. One category reads
     * backupApi while holding the RequestManager lock.
     */
    fun fetchPage(page: Int, pageSize: Int) = if (category == "AldNqOY7JM") {
        val api = synchronized(RequestManager) { RequestManager.backupApi }
        api.taskList(category, page, pageSize)
    } else {
        RequestManager.api().taskList(category, page, pageSize)
    }

    /**
     * Mutates executeStatus on the briefs passed in, then may return a new, filtered list.
     */
    fun applyLocalFilters(list: List<PaintingTaskBrief>): List<PaintingTaskBrief> {
        BadgeRepository.storeBriefs(list)
        var originList = list
        val executeStates = BadgeRepository.executeStates()
        // Linear search per brief, and the first matching state wins. ExecuteStatus.valueOf throws
        // IllegalArgumentException for an unknown status string; the callers' catch blocks then
        // take the error path.
        originList.forEach { brief ->
            var executeState = ExecuteStatus.None
            for (state in executeStates) {
                if (state.taskId == brief.id) {
                    executeState = ExecuteStatus.valueOf(state.status)
                    break
                }
            }
            brief.executeStatus = executeState
        }

        // True only when the caller allows it and the preference is explicitly stored as false; a
        // missing key keeps completed briefs.
        val bool = showCompleteInLibrary
            && PrefsUtils.getPreferences().contains("prefShowCompleteInLibrary")
            && !PrefsUtils.getPreferences().getBoolean("prefShowCompleteInLibrary", false)

        // Keeps only briefs that have a push gift, newest giftTime first. When taskIds repeat,
        // toMap keeps the last pair.
        if (category == "ra3KHGX2fm") {
            val pushGifts = BadgeRepository.pushGifts()
            val pushMap = pushGifts.map({ it.taskId to it.giftTime }).toMap()

            val filterList = arrayListOf<PaintingTaskBrief>()
            originList.forEach {
                if (pushMap.keys.contains(it.id)) {
                    filterList.add(it)
                }
            }
            originList = filterList.sortedByDescending { pushMap[it.id] }
        } else if (category == TaskListKeys.UNLIMITED) {
            if (bool) {
                // 无限数量筛选非完成
                val list2 = ArrayList<PaintingTaskBrief>()
                originList.forEach {
                    if (it.executeStatus != ExecuteStatus.Done) {
                        list2.add(it)
                    }
                }
                originList = list2
            } else {
                // 完成的放到最后
                val list2 = ArrayList<PaintingTaskBrief>()
                originList.forEach {
                    if (it.executeStatus != ExecuteStatus.Done) {
                        list2.add(it)
                    }
                }
                val list3 = ArrayList<PaintingTaskBrief>()
                originList.forEach {
                    if (it.executeStatus == ExecuteStatus.Done) {
                        list3.add(it)
                    }
                }
                list2.addAll(list3)
                originList = list2
            }
        } else if (bool) {
            // 筛选非完成
            val list2 = ArrayList<PaintingTaskBrief>()
            originList.forEach {
                if (it.executeStatus != ExecuteStatus.Done) {
                    list2.add(it)
                }
            }
            originList = list2
        }

        // Replaces the list with the gifted briefs only. Sorting gifts ascending first means that
        // for a repeated taskId, toMap keeps the latest giftTime, so each brief is ranked by its
        // newest gift.
        if (withGiftOrder) {
            // 最新礼物最前
            val result = arrayListOf<Gift>()
            val gifts = BadgeRepository.gifts()
            result.addAll(gifts)

            result.sortWith(compareBy { it.giftTime })
            val giftMap = result.map({ it.taskId to it.giftTime }).toMap()

            val filterList = arrayListOf<PaintingTaskBrief>()
            originList.forEach {
                if (giftMap.keys.contains(it.id)) {
                    filterList.add(it)
                }
            }
            originList = filterList.sortedByDescending { giftMap[it.id] }
        }

        return originList
    }

    /**
     * Gives Paging an empty initial page with previous key 0 and next key 2, logs the category and
     * reason, and then posts ERROR.
     */
    fun reportLoadError(callback: LoadInitialCallback<Int, PaintingTaskBrief>, e: Throwable) {
        callback.onResult(listOf(), 0, 2)

        Analytics.logEvent(Bundle().apply {
            this.putString("category", category)
            if (!TextUtils.isEmpty(e.message)) {
                // Keeps the first 100 characters (indexes 0..99).
                if (e.message!!.length > 100) {
                    this.putString("reason", e.message?.substring(0..99))
                } else {
                    this.putString("reason", e.message)
                }
            } else {
                this.putString("reason", e.javaClass.canonicalName)
                // Only a sampled share of non-fatal errors is reported
                val manager = FirebaseRemoteConfigManager.getInstance()
                val ratio = manager.getLong(
                    manager.defaultValues["non_fatal_report_ratio"] as Long,
                    "non_fatal_report_ratio"
                )
                // A ratio of 0 or less is treated as 100, so every such error is recorded. A ratio
                // of 25 records when nextInt(0, 100) returns 0..24, about a quarter of the time; a
                // ratio above 100 always records.
                if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }, "ErrorMessage_NoData_onCreate")

        loadState.postValue(LoadState.ERROR)
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, PaintingTaskBrief>
    ) {
        // Int.MAX_VALUE asks the server for the whole category in one page; the null next key
        // further down stops any loadAfter.
        val pageSize = if (category == TaskListKeys.UNLIMITED) {
            Int.MAX_VALUE
        } else {
            params.requestedLoadSize
        }
        val page = this.pageState.pageIndex
        loadState.postValue(LoadState.LOADING)

        try {
            val list = arrayListOf<PaintingTaskBrief>()
            var taskType = 0
            val transferInfo = TransferInfo()
            // Rebuilds every page already reached so a recreated source shows the same items; a
            // pageIndex of 0 or less gives an empty range and thus the error path. The last
            // successful page's taskType and transfer data win. Failed responses are read but
            // their items are skipped.
            for (index in 1..page) {
                var response = fetchPage(index, pageSize).execute()
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        val payload = responseBody.data
                        payload.toString()
                        if (payload != null) {
                            taskType = payload.taskType
                            transferInfo.transferUrl = payload.transferUrl
                            transferInfo.transferImg = payload.transferImg
                            // Shifted down by one before it is used as the insertion index further
                            // down.
                            transferInfo.transferIndex = payload.transferIndex - 1
                            EventCache.setTaskType(category, payload.taskType)
                            list.addAll(payload.fullList)
                        }
                    }
                } else {
                    response.code()
                    response.errorBody()?.string()
                    response.message()
                }
            }

            // Also catches the case where every page failed or had no payload.
            if (list.isEmpty()) {
                reportLoadError(callback, Throwable("list is empty"))
                return
            }

            var filterList = applyLocalFilters(list)

            // Ads are skipped when the server's taskType is 1 or the tracker's refreshOnCreate is
            // false.
            if (filterList.isNotEmpty() && this.pageState.refreshOnCreate && taskType != 1) {
                val isEnable = AdFlags.adsEnabled && remoteConfig?.isEnabled() == true

                if (isEnable && (slotInterval > 0 || leadingSlots > 0)) {
                    val adList = arrayListOf<PaintingTaskBrief>().apply {
                        this.addAll(filterList)
                    }

                    // Shifts every ad position one item later for the empty category and one
                    // listed key.
                    val offset = if (category.isEmpty() || category == "KmWcXonF4A") {
                        1
                    } else {
                        0
                    }

                    // Example: leadingSlots 2, slotInterval 5, 14 items, offset 0 gives
                    // maxPosition 2 + 5 * (12 / 5) = 12. Inserting at 12 and then at 7 goes from
                    // back to front, so each index still points into the original order; the loop
                    // stops at 2, not being greater than 2.
                    if (slotInterval > 0 && filterList.size > leadingSlots + slotInterval) {
                        val maxPosition = leadingSlots + slotInterval * ((filterList.size - leadingSlots) / slotInterval)
                        // 从最后一条开始计算广告索引，使得广告间隔相同
                        var adIndex = maxPosition + offset
                        // Happens when maxPosition equals the size and offset is 1; e.g. 12 items,
                        // leadingSlots 2, slotInterval 5 gives 12 + 1 = 13, which is stepped back
                        // to 8.
                        if (adIndex > filterList.size) {
                            // 预防广告索引超过列表长度
                            adIndex -= slotInterval
                        }
                        while (adIndex > leadingSlots + offset) {
                            adList.add(adIndex, PaintingTaskBrief().apply {
                                this.taskType = 3
                            })
                            adIndex -= slotInterval
                        }
                    }
                    if (leadingSlots > 0) {
                        // The leading ad goes before original item leadingSlots + offset, or at
                        // the end if the list is shorter. In the 14-item example, the ads end at
                        // 2, 8 and 14, five items apart.
                        val adIndex = if (leadingSlots + offset > filterList.size) {
                            filterList.size
                        } else {
                            leadingSlots + offset
                        }
                        adList.add(adIndex, PaintingTaskBrief().apply {
                            this.taskType = 3
                        })
                    }
                    filterList = adList
                }
            }

            // ArrayList.add throws IndexOutOfBoundsException if the index lies outside 0..size;
            // the catch below turns that into the error path.
            if (filterList.isNotEmpty() && transferInfo.isEnable()) {
                val transferList = arrayListOf<PaintingTaskBrief>().apply {
                    this.addAll(filterList)
                }
                filterList = transferList
                val index = transferInfo.transferIndex
                transferList.add(index, PaintingTaskBrief().apply {
                    this.taskType = 5
                    this.transferImg = transferInfo.transferImg
                    this.transferUrl = transferInfo.transferUrl
                })
            }

            // A null next key ends paging for the single unlimited page; other categories continue
            // from the page after the last one fetched.
            if (category == TaskListKeys.UNLIMITED) {
                callback.onResult(filterList, 0, null)
            } else {
                callback.onResult(filterList, 0, this.pageState.pageIndex + 1)
            }
            loadState.postValue(LoadState.SUCCESS)
        } catch (e: Exception) {
            reportLoadError(callback, e)
        }
    }

    /**
     * Never invokes its callback, so nothing is prepended.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PaintingTaskBrief>
    ) {
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, PaintingTaskBrief>) {
        val key: Int = params.key
        // Recording the key lets a later loadInitial refetch every page up to this one.
        this.pageState.pageIndex = key
        val page = key
        val pageSize = if (category == TaskListKeys.UNLIMITED) {
            Int.MAX_VALUE
        } else {
            params.requestedLoadSize
        }
        loadState.postValue(LoadState.LOADING)

        try {
            var taskType = 0
            val response = fetchPage(page, pageSize).execute()
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    val payload = responseBody.data
                    payload.toString()
                    if (payload != null) {
                        taskType = payload.taskType

                        EventCache.setTaskType(category, payload.taskType)

                        var list: List<PaintingTaskBrief> = payload.fullList

                        list = applyLocalFilters(list)

                        // 在列表中插入广告数据
                        if (list.isNotEmpty() && this.pageState.refreshOnCreate && taskType != 1) {
                            val isEnable = AdFlags.adsEnabled && remoteConfig?.isEnabled() == true

                            if (isEnable && slotInterval > 0) {
                                val adList = arrayListOf<PaintingTaskBrief>().apply {
                                    this.addAll(list)
                                }

                                val offset = if (category.isEmpty() || category == "KmWcXonF4A") {
                                    1
                                } else {
                                    0
                                }

                                // 从最后一条开始计算广告索引，使得广告间隔相同
                                var adIndex = list.size / slotInterval * slotInterval + offset
                                if (adIndex > list.size) {
                                    // 预防广告索引超过列表长度
                                    adIndex -= slotInterval
                                }
                                // list and adList are the same object, so the inserts below appear
                                // in what is delivered.
                                list = adList
                                while (adIndex > leadingSlots) {
                                    adList.add(adIndex, PaintingTaskBrief().apply {
                                        this.taskType = 3
                                    })
                                    adIndex -= slotInterval
                                }
                            }
                        }

                        if (category == TaskListKeys.UNLIMITED) {
                            callback.onResult(list, null)
                        } else {
                            callback.onResult(list, page + 1)
                        }
                        loadState.postValue(LoadState.SUCCESS)

                        return
                    }
                    // A body without a payload still counts as SUCCESS and moves on to the next
                    // page.
                    callback.onResult(listOf(), page + 1)
                    loadState.postValue(LoadState.SUCCESS)
                    return
                }
            } else {
                response.message()
            }
            // A failed response or a null body delivers an empty page with a next key, even for
            // the unlimited category, and posts ERROR.
            callback.onResult(listOf(), page + 1)
            loadState.postValue(LoadState.ERROR)
        } catch (e: Exception) {
            // On an exception, the unlimited category gets a null key, which ends paging; other
            // categories can still request the next page.
            if (category == TaskListKeys.UNLIMITED) {
                callback.onResult(listOf(), null)
            } else {
                callback.onResult(listOf(), page + 1)
            }
            loadState.postValue(LoadState.ERROR)
        }
    }
}
