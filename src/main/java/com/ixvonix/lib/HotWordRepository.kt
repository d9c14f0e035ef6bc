package com.ixvonix.lib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norsalix.art.model.HotWord
import com.norsalix.art.model.SearchResult
import com.norsalix.art.request.RequestManager
import com.norsalix.art.request.ResultData
import io.reactivex.Completable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The search's hot words (fetched from the server once, on first use) and the search requests. */
object HotWordRepository {
    /** Shown until the server's words arrive. */
    @JvmField
    val defaultHotWords = listOf(
        HotWord("Flowers", "flower"), HotWord("Animals", "animal"), HotWord("Mandala", "mandala"),
        HotWord("Unicorn", "unicorn"), HotWord("Cats", "cat"), HotWord("Butterfly", "butterfly")
    )

    @JvmField
    val liveHotWords = MutableLiveData<List<HotWord>>()

    init {
        loadHotWords()
    }

    fun loadHotWords() {
        RequestManager.api().hotWords().enqueue(object : Callback<ResultData<List<HotWord>>> {
            override fun onResponse(call: Call<ResultData<List<HotWord>>>, response: Response<ResultData<List<HotWord>>>) {
                val words = response.body()?.data
                if (!words.isNullOrEmpty()) liveHotWords.postValue(words)
            }

            override fun onFailure(call: Call<ResultData<List<HotWord>>>, t: Throwable) {}
        })
    }

    /** LOADING at once, then SUCCESS with the server's result, or ERROR carrying the keywords. */
    fun search(keywords: String): LiveData<Resource<SearchResult>> {
        val result = MutableLiveData(Resource<SearchResult>(LoadState.LOADING, null, null))
        RequestManager.api().search(keywords).enqueue(object : Callback<ResultData<SearchResult>> {
            override fun onResponse(call: Call<ResultData<SearchResult>>, response: Response<ResultData<SearchResult>>) {
                val data = response.body()?.data
                val answer = if (data != null) Resource(LoadState.SUCCESS, data, null)
                    else Resource(LoadState.ERROR, SearchResult(keywords), response.message())
                // The found pictures' briefs are stored first (off the main thread), as the Library stores its pages', so a
                // result opens by its id like a Library picture.
                Completable.fromAction { data?.run { BadgeRepository.storeBriefs(searchList.orEmpty() + recList.orEmpty()) } }
                    .onErrorComplete().subscribeOn(SchedulerProvider.io).subscribe { result.postValue(answer) }
            }

            override fun onFailure(call: Call<ResultData<SearchResult>>, t: Throwable) {
                result.postValue(Resource(LoadState.ERROR, SearchResult(keywords), t.message))
            }
        })
        return result
    }
}
