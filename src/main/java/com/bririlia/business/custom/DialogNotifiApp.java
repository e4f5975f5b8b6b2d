/*
 * Shows a notice dialog with a message, an always-visible close button and an optional second
 * button, and reports clicks through a two-method callback. The static showNotifi helpers create
 * the fragment, copy the message, type, label and callback into it, and then show it under one
 * tag. onCreateDialog reads those fields when the dialog is built. The close button dismisses the
 * dialog after running its callback, while the second button leaves the dialog open.
 */
package com.bririlia.business.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bririlia.business.R;

public class DialogNotifiApp extends DialogFragment {
    private String content = "";
    private String text_btn2 = "";
    /**
     * Zero leaves the second button as the layout defines it; any other value makes it visible
     * with text_btn2 as its label.
     */
    private int type = 0;


    OnDialogNotifiCallback onDialogNotifiCallback;
    TextView tvContent;
    Button btn_Close;
    Button btn2;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.e("onCreadialog","true");
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_notifi_app, null);

        tvContent = v.findViewById(R.id.tvContentNotifi);
        tvContent.setText(content);

        btn_Close = v.findViewById(R.id.btn1);
        btn_Close.setVisibility(View.VISIBLE);
        btn2 = v.findViewById(R.id.btn2);

        if(type != 0){
            btn2.setVisibility(View.VISIBLE);
            btn2.setText(text_btn2);
        }



        // The callback runs before dismiss, and a null callback still lets the close button
        // dismiss.
        btn_Close.setOnClickListener(view -> {
            if(onDialogNotifiCallback != null){
                onDialogNotifiCallback.onButton1();
            }
            dismiss();

        });
        // This handler does not dismiss, so the callback must close the dialog if needed.
        btn2.setOnClickListener(view -> {
            if(onDialogNotifiCallback != null){
                onDialogNotifiCallback.onButton2();
            }
        });


        Dialog dl = new AlertDialog.Builder(getContext()).setView(v).create();

        dl.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dl;

    }


    public static void showNotifi(FragmentManager activity, String ct) {
        DialogNotifiApp dialogNotifiApp = new DialogNotifiApp();
        dialogNotifiApp.setContent(ct);
        // Both overloads use the tag NSNotifiApp; this one leaves type at 0, so only the close
        // button is made visible.
        dialogNotifiApp.show(activity, "NSNotifiApp");
        Log.e("ContentNotif", "ct:" + ct);

    }
    public static void showNotifi(FragmentManager activity, String ct,int type,String text_btn2,OnDialogNotifiCallback onDialogNotifiCallback) {
        DialogNotifiApp dialogNotifiApp = new DialogNotifiApp();
        dialogNotifiApp.setContent(ct);
        dialogNotifiApp.setOnDialogNotifiCallback(onDialogNotifiCallback);
        // For example, type 1 with the text "Retry" shows a second button labeled Retry that calls
        // onButton2.
        dialogNotifiApp.setType(type,text_btn2);
        dialogNotifiApp.show(activity, "NSNotifiApp");
        Log.e("ContentNotif", "ct:" + ct);

    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type,String text_btn2) {
        this.type = type;
        this.text_btn2 = text_btn2;
    }

    public void setOnDialogNotifiCallback(OnDialogNotifiCallback onDialogNotifiCallback) {
        this.onDialogNotifiCallback = onDialogNotifiCallback;
    }

    public interface OnDialogNotifiCallback {
        void onButton1();

        void onButton2();
    }
}
