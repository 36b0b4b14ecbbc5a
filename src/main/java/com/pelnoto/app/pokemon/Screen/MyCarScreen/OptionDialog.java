/*
 * A dialog with a header and edit and delete buttons whose click handling comes from the caller.
 * The constructor stores both listeners before inflating the layout and wiring the buttons, so
 * each button gets its listener once; the two listener setters pass through to the base dialog.
 */
package com.pelnoto.app.pokemon.Screen.MyCarScreen;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnoto.app.pokemon.R;

public class OptionDialog extends Dialog {

    TextView tvHeader;
    Button btnEdit;
    Button btnDelete;
    View.OnClickListener onEditClickListener;
    View.OnClickListener onDeleteClickListener;

    /**
     * Both listeners must be stored before initialView runs, because it hands these fields to the
     * buttons; a null listener leaves that button without a click handler.
     */
    public OptionDialog(Context ctx, View.OnClickListener onEditClickListener, View.OnClickListener onDeleteClickListener) {
        super(ctx);
        this.onEditClickListener = onEditClickListener;
        this.onDeleteClickListener = onDeleteClickListener;
        setContentView(R.layout.dialog_options);
        initialView();
    }

    public void initialView() {
        tvHeader = (TextView) findViewById(R.id.tvMsg);
        btnEdit = (Button) findViewById(R.id.btnEdit);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        btnEdit.setOnClickListener(onEditClickListener);
        btnDelete.setOnClickListener(onDeleteClickListener);
        // A transparent window background means only the layout's own drawn background is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        super.setOnKeyListener(onKeyListener);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // Logs each time a dismiss listener is registered, not each time the dialog is dismissed.
        Log.i("dismiss", "true");
        super.setOnDismissListener(listener);
    }

}
