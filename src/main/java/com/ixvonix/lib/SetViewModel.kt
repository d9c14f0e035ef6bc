package com.ixvonix.lib

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped: the ids of the tasks already shown, which the screens of one activity share.
 * Each screen copies every emitted set into its own set and opens no task whose id is in it.
 */
class SetViewModel : ViewModel() {
    val setLiveData = MutableLiveData<Set<String>>()

    /** The event sets a screen shows (first), with what came with them (second). */
    val dataLiveData = MutableLiveData<Pair<List<Item>?, Any?>>()

    /** The store items the screens offer now, each with whether it is a subscription. */
    val items = MutableLiveData<List<Product>>()

    class Product(val item: String, val isSubscription: Boolean)

    /** An event set: its id, its title (a string resource) and its paintings. */
    class Item(val id: String, val title: Int, val paintings: List<PaintingItem>?)
}
