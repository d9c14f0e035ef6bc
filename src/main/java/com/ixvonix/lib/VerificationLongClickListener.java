/*
 * On a long press of a verification list row, opens a dialog titled with the row's title text. The
 * dialog holds an editable description field and FORCE, RESET and CANCEL buttons, each handled by
 * its own listener.
 */
package com.ixvonix.lib;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.coloring.book.festival.paint.by.numbers.R;
import kotlin.jvm.internal.Intrinsics;

public final class VerificationLongClickListener implements View.OnLongClickListener {
    public final VerificationAdapter.ViewHolder holder;

    public VerificationLongClickListener(VerificationAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        VerificationAdapter.ViewHolder viewHolder = this.holder;
        Intrinsics.checkNotNullParameter(viewHolder, "this$0");
        // The null root leaves attaching the inflated view to the dialog's setView.
        View inflate = LayoutInflater.from(viewHolder.itemView.getContext()).inflate(R.layout.layout_firebase_verification_item, null);
        View findViewById = inflate.findViewById(R.id.et_description);
        Intrinsics.checkNotNullExpressionValue(findViewById, "customLayout.findViewById(R.id.et_description)");
        AppCompatEditText appCompatEditText = (AppCompatEditText) findViewById;
        AlertDialog.Builder builder = new AlertDialog.Builder(viewHolder.itemView.getContext());
        // The edit text goes to the FORCE handler along with the holder, so that handler gets the
        // same field the user types into.
        builder.setTitle(viewHolder.titleText.getText().toString()).setView(inflate).setPositiveButton("FORCE", new ForceClickListener(viewHolder, appCompatEditText)).setNegativeButton("RESET", new ResetClickListener(viewHolder)).setNeutralButton("CANCEL", new CancelClickListener());
        builder.create();
        builder.show();
        // Returning true consumes the long press so no click follows.
        return true;
    }
}
