package com.norsalix.art.request

import android.os.Handler
import android.os.Looper
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.DebugFlags2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The server clients. Their base URL is the string resource server_base_url. */
object RequestManager {
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(DebugFlags2.contextRef!!.get()!!.getString(R.string.server_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            // Calls answer on the main thread, as Retrofit does on Android (it can't tell Robolectric's host is Android).
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }

    private val service: ApiService by lazy { retrofit.create(ApiService::class.java) }

    @JvmStatic
    fun api(): ApiService = service

    /** A client of another interface of the same server. */
    fun <T> create(service: Class<T>): T = retrofit.create(service)

    /** The list client for the backup category, a client of its own. */
    val backupApi: ApiService by lazy { retrofit.create(ApiService::class.java) }

    @JvmField
    val subscribeApi: Lazy<SubscribeApi> = lazy { retrofit.create(SubscribeApi::class.java) }
}
