package com.ixvonix.lib

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.norsalix.art.activity.DeveloperActivity

/** The developer list-key field: the typed key is kept as "fb_list_key", which the library's list lookup reads. */
class ListKeyWatcher(private val activity: DeveloperActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE).edit()
            .putString("fb_list_key", s?.toString() ?: "").apply()
    }
}
