package com.ixvonix.lib

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * The task detail dialog's root: a touch down outside the focused greeting-card message takes the
 * focus from it and hides the keyboard, as the finish screen does. The touch is not consumed.
 */
class RootTouchListener(private val context: Context, private val fragment: TaskDetailDialogFragment) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val input = fragment.leaveMessageInput ?: return false
        if (event.action == MotionEvent.ACTION_DOWN && input.hasFocus()) {
            val rect = Rect()
            input.getGlobalVisibleRect(rect)
            if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                input.clearFocus()
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(input.windowToken, 0)
            }
        }
        return false
    }
}
