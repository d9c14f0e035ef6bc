/*
 * Declares Retrofit calls against the app server; each returns a Call that does nothing until
 * executed or enqueued, and its body is the payload wrapped in ResultData. The two vote and e-mail
 * POSTs carry no typed payload. GET calls send their arguments as query parameters, and the
 * FormUrlEncoded POSTs send theirs as form fields. RequestManager builds the implementation from
 * its Retrofit with a Gson converter, so model field names must match the server's JSON.
 */
package com.norsalix.art.request

import com.norsalix.art.common.domain.entities.BannerInfo
import com.norsalix.art.model.BadgeList
import com.norsalix.art.model.EventItemList
import com.norsalix.art.model.HotWord
import com.norsalix.art.model.Module
import com.norsalix.art.model.PaintingTaskBriefList
import com.norsalix.art.model.SearchResult
import com.norsalix.art.model.ThemeInfo
import com.norsalix.art.model.VoteStatList
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The app server's API: task lists by category and page, theme info, the event list, event e-mail, badge quests, votes, modules, banners and search. */
interface ApiService {
    /** Pages count from 1. */
    @GET("task/list")
    fun taskList(@Query("category") category: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Call<ResultData<PaintingTaskBriefList>>

    @GET("theme/info")
    fun getThemeInfoByThemeKey(@Query("themeKey") themeKey: String): Call<ResultData<ThemeInfo>>

    @GET("event/list")
    fun eventList(): Call<ResultData<EventItemList>>

    /**
     * eventId may be null; Retrofit leaves a null form field out of the body.
     */
    @FormUrlEncoded
    @POST("event/email")
    fun eventEmail(@Field("eventId") eventId: String?, @Field("email") email: String): Call<ResultData<Any?>>

    @GET("vote/stat")
    fun getVoteStat(): Call<ResultData<VoteStatList>>

    @FormUrlEncoded
    @POST("vote/update")
    fun updateVote(@Field("type") type: String): Call<ResultData<Any?>>

    @GET("badge/list")
    fun badgeList(): Call<ResultData<BadgeList>>

    @GET("module/list")
    fun modules(): Call<ResultData<List<Module>>>

    @GET("banner/list")
    fun banners(): Call<ResultData<List<BannerInfo>>>

    @GET("search/hotwords")
    fun hotWords(): Call<ResultData<List<HotWord>>>

    /**
     * keywords go into the query string as given, and Retrofit URL-encodes them.
     */
    @GET("search")
    fun search(@Query("keywords") keywords: String): Call<ResultData<SearchResult>>
}
