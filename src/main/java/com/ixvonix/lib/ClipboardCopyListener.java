/*
 * Dialog button listener that copies a fixed string to the system clipboard, reaching the
 * clipboard service through the context of the view holder's item view.
 */
package com.ixvonix.lib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class ClipboardCopyListener implements DialogInterface.OnClickListener {
    public final TextListAdapter.TextViewHolder holder;
    public final String text;

    public ClipboardCopyListener(TextListAdapter.TextViewHolder holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        // The button index i2 is not read, so every button of the dialog copies the same text.
        RecyclerView.ViewHolder holder = this.holder;
        String text = this.text;

        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(text, "$text");

        ClipboardManager clipboardManager = (ClipboardManager) holder.itemView.getContext().getSystemService("clipboard");
        ClipData clip = ClipData.newPlainText("", text);
        // getSystemService can return null, in which case the click does nothing and no error is
        // raised.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
        }
    }
}
