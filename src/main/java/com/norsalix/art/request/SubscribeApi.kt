/*
 * RequestManager.subscribeApi creates it lazily from the shared Retrofit; both calls post form
 * fields and return Call<Void>, so callers see only the response status.
 */
package com.norsalix.art.request

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Designer subscriptions of a device. */
interface SubscribeApi {
    @FormUrlEncoded
    @POST("designer/subscribe")
    fun subscribe(@Field("duid") duid: String, @Field("designerId") designerId: String, @Field("token") token: String): Call<Void>

    @FormUrlEncoded
    @POST("designer/unsubscribe")
    fun unsubscribe(@Field("duid") duid: String, @Field("designerId") designerId: String): Call<Void>
}
