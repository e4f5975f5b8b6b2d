/*
 * Builds a notice dialog from a shared layout with a message and up to two buttons, each bound to
 * a caller callback that receives the dialog. Callers set the message and buttons with the setters
 * before showing it. onCreateDialog then reads those fields, and the context captured in onAttach,
 * when it inflates the view.
 */
package com.bririlia.business.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bririlia.business.R;

public class DialogBuilder extends DialogFragment {
    /**
     * Captured in onAttach, which runs before onCreateDialog, and used there to inflate the layout
     * and build the AlertDialog.
     */
    private Context context;

    private String content = "", text_btn1 = "", text_btn2 = "";

    OnDialogNotifiCallback onPositiveButtonCallback;
    OnDialogNotifiCallback onNegativeButtonCallback;
    TextView tvContent;
    Button btn1, btn2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.e("onCreadialog","true");
        View v = LayoutInflater.from(context).inflate(R.layout.view_notifi_app, null);

        tvContent = v.findViewById(R.id.tvContentNotifi);
        tvContent.setText(content);

        btn1 = v.findViewById(R.id.btn1);
        btn2 = v.findViewById(R.id.btn2);

        Dialog dl = new AlertDialog.Builder(context).setView(v).create();

        // A button is made visible and labeled only when its callback was set; the label comes
        // from the matching setter.
        if(onPositiveButtonCallback != null){
            btn1.setVisibility(View.VISIBLE);
            btn1.setText(text_btn1);
        }
        // The callback gets the dialog so it can dismiss it, because this click handler does not
        // dismiss anything itself.
        btn1.setOnClickListener(view -> onPositiveButtonCallback.onButton1(dl));

        if(onNegativeButtonCallback != null){
            btn2.setVisibility(View.VISIBLE);
            btn2.setText(text_btn2);
        }
        btn2.setOnClickListener(view -> onNegativeButtonCallback.onButton1(dl));


        // A transparent window background lets the inflated layout draw its own look instead of
        // the default dialog background.
        dl.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dl;

    }

    public void setMessage(String content){
        this.content = content;
    }
    public void setPositiveButton(String text,OnDialogNotifiCallback onPositiveButtonCallback){
        this.onPositiveButtonCallback = onPositiveButtonCallback;
        this.text_btn1 = text;
    }
    public void setNegativeButton(String text,OnDialogNotifiCallback onNegativeButtonCallback){
        this.onNegativeButtonCallback = onNegativeButtonCallback;
        this.text_btn2 = text;
    }



    public interface OnDialogNotifiCallback {
        void onButton1(Dialog dialog);

    }
}
