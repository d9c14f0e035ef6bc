/*
 * A full-screen dialog lists the (event, detail) pairs held in the shared reportEvents list and
 * filters them by the text typed into the input field. Every text change re-renders the whole list
 * into one text view, and the delete button clears the input, which shows every event again.
 */
package com.ixvonix.lib

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.addTextChangedListener
import com.coloring.book.festival.paint.by.numbers.R

class ReportEventListDialog : BaseDialogFragment() {

    lateinit var inputField: AppCompatEditText

    private lateinit var textView: AppCompatTextView

    private lateinit var deleteButton: AppCompatImageView

    private val cachedViews = LinkedHashMap<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Without a window the dialog is returned unchanged; requestFeature has to come before any
        // content is set, and that happens after this method returns.
        val window = dialog.window ?: return dialog
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The two-argument inflate attaches the layout to container whenever container is
        // non-null.
        return inflater.inflate(
            R.layout.dialog_report_event_list,
            container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inputField = view.findViewById(R.id.et_input)
        deleteButton = view.findViewById(R.id.iv_delete)

        textView = view.findViewById(R.id.tv_text)

        inputField.addTextChangedListener { text ->
            val filterWord = text?.toString() ?: ""
            filterEvents(filterWord)
        }

        deleteButton.setOnClickListener {
            inputField.setText("")
        }

        // This first render shows the list before any typing; empty text shows every event.
        val filterWord = inputField.text?.toString() ?: ""
        filterEvents(filterWord)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        cachedViews.clear()
    }

    fun filterEvents(filterWord: String) {
        val builder = StringBuilder()

        // A blank filter matches all items, otherwise the match is a case-insensitive substring of
        // first only; for example, with ("Login","ok") and ("Logout",null), the filter "LOG" gives
        // "Login\n\tok\nLogout\n".
        for (item in reportEvents.value) {
            if (filterWord.isBlank() || item.first.contains(filterWord, true)) {
                builder.append(item.first)

                item.second?.let { builder.append("\n\t").append(it) }
                builder.append("\n")
            }
        }

        textView.text = builder.toString()
    }

    companion object {
        /**
         * The list is created on first access to value and is shared by every instance for the
         * life of the process.
         */
        val reportEvents = lazy { ArrayList<Pair<String, String?>>() }
    }
}
