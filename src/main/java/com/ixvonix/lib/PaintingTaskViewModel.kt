package com.ixvonix.lib

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

/**
 * One painting task for a screen: PaintingTaskLoader loads it (getPaintingTask, with the load's
 * percentage in getLoadState); saveTask stores the painted sections and picture, restartTask
 * clears them.
 */
class PaintingTaskViewModel(private val app: Application, taskId: String) : AndroidViewModel(app) {
    private val loader = PaintingTaskLoader(app, taskId, null)

    fun getPaintingTask(): LiveData<Resource<PaintingTask>> = loader.taskLiveData

    fun getLoadState(): LiveData<Int> = loader.progressLiveData

    /**
     * Stores the task's execute state on the io thread, and with withImage the holder's picture (as
     * the finished image once Done, else as the preview); the callback then gets showAd on the main
     * thread, also when the write failed.
     */
    fun saveTask(task: PaintingTask, holder: PaintingTaskHolder?, showAd: Boolean, callback: BadgeRepository.SaveCallback, withImage: Boolean) {
        val image = if (withImage) holder?.renderTarget?.copy(Bitmap.Config.ARGB_8888, false) else null
        val done = task.executeStatus == ExecuteStatus.Done
        loader.saveDisposable = Completable.fromAction {
            BadgeRepository.insertRecord(task.id, task.executedSectionsInfo, task.executeStatus, task.sectionCount, if (done) 0 else -1, task.isNeedLockColor)
            val path = if (done) PaintingTask.getFinishedImagePath(app, task.id) else PaintingTask.getPreviewPath(app, task.id)
            image?.let { bitmap -> File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        }.subscribeOn(SchedulerProvider.io).observeOn(AndroidSchedulers.mainThread()).onErrorComplete()
            .subscribe { callback.onSaved(showAd) }
    }

    /** Clears the task's painted sections and preview; the callback hears on the main thread whether that was stored. */
    fun restartTask(taskId: String, callback: CardEventRegistry.Callback) {
        loader.saveDisposable = Completable.fromAction {
            if (BadgeRepository.insertRecord(taskId, "", ExecuteStatus.None, 0, -1, false) < 0) throw IllegalStateException("Fail to save database")
            File(PaintingTask.getPreviewPath(app, taskId)).delete()
        }.subscribeOn(SchedulerProvider.io).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onResult(true) }, { callback.onResult(false) })
    }

    override fun onCleared() {
        loader.loadDisposable?.dispose()
        loader.saveDisposable?.dispose()
        loader.release()
    }
}
