package com.ixvonix.lib

import io.reactivex.disposables.Disposable

/** A container of disposables: add, remove (disposing) and detach (without disposing). */
interface DisposableRegistry {
    fun add(disposable: Disposable): Boolean
    fun remove(disposable: Disposable): Boolean
    fun detach(disposable: Disposable): Boolean
}
