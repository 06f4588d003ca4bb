/*
 * Wraps a centred DialogPlus with four actions (edit, change, delete, cancel) that report the item
 * position the dialog was opened for. The constructor builds the content and wires the buttons, so
 * the dialog is ready before show. The caller sets the position and the listener, then calls show.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;

public class CollageEditDialog {

    private DialogPlus dialog;
    private int position;
    private TextView editButton;
    private TextView changeButton;
    private TextView cancelButton;
    private TextView deleteButton;

    private Listenner listener;

    // listener for result
    public interface Listenner{
        void onDelete(int position);
        void onChange(int position);
        void onEdit(int position);
        void onCancel(int position);

    }

    public CollageEditDialog(Context context) {


        dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_collage_editor))
                .setCancelable(true)
                .setContentBackgroundResource(R.drawable.bg_overlay_trans)
                .setGravity(Gravity.CENTER)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setMargin(16,16,16,16)
                .create();

        editButton = (TextView) dialog.findViewById(R.id.textViewDialogEdit);
        changeButton = (TextView) dialog.findViewById(R.id.textViewDialogChange);
        cancelButton = (TextView) dialog.findViewById(R.id.textViewDialogCancel);
        deleteButton = (TextView) dialog.findViewById(R.id.textViewDialogDelete);




        // Position starts at 0 and is never reset on dismiss, so it keeps its last value until
        // setPosition is called again.
        resetPosition();

        // Each button dismisses the dialog and then calls back with the current position. With no
        // listener set the buttons do nothing, though the dialog stays cancelable.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(listener != null){
                    dismiss();
                    listener.onEdit(getPosition());
                }
            }
        });


        changeButton.setOnClickListener(view -> {
            if(listener != null){
                dismiss();
                listener.onChange(getPosition());
            }
        });

        deleteButton.setOnClickListener(view -> {
            if(listener != null){
                dismiss();
                listener.onDelete(getPosition());
            }
        });

        cancelButton.setOnClickListener(view -> {
            if(listener != null){
                dismiss();
                listener.onCancel(getPosition());
            }
        });


    }



    private void resetPosition(){
        position = 0;
    }

    public int getPosition(){
        return position;
    }

    public void show(){
        dialog.show();
    }

    /**
     * The buttons read the position when clicked, not when the dialog opens, so a call made after
     * show changes what the next click reports.
     */
    public void setPosition(int pos){
        position = pos;
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void setListener(Listenner l){
        this.listener = l;
    }

}
