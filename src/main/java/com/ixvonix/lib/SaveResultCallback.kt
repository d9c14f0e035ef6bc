package com.ixvonix.lib

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/** Ends the movie download: hides the loading view and says whether the file was saved. */
class SaveResultCallback(private val fragment: MovieFragment, private val activity: FragmentActivity) : CompletableObserver {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() = done(R.string.s8_movie_saved)

    override fun onError(e: Throwable) = done(R.string.s8_movie_save_failed)

    private fun done(message: Int) {
        fragment.setLoadingVisible(false)
        ToastHelper.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
