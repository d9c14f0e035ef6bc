package com.ixvonix.lib

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Hands a finished task's result (null when it failed) to the callback. */
class CompleteListenerAdapter<T>(private val callback: (T?) -> Unit, private val kind: Int) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) = callback(if (task.isSuccessful) task.result else null)
}
