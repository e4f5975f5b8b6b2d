/*
 * AppCompatActivity base that shows message dialogs built with DialogBuilder through the framework
 * fragment manager. The one-argument showDialog uses a network-problem string when msg is null and
 * offers both a close button and a retry that restarts the app. The other variants show the given
 * text with a single close button at most.
 */
package com.bririlia.business.base;

import android.app.Dialog;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bririlia.business.R;
import com.bririlia.business.common.Common;
import com.bririlia.business.custom.DialogBuilder;

public class BaseActivity extends AppCompatActivity {
    public void showDialog(String msg) {
        // Kept as a final local so the anonymous retry callback can pass this activity to
        // Common.restartApp.
        final BaseActivity context = BaseActivity.this;
        DialogBuilder dialog = new DialogBuilder();
        if (msg != null) {
            dialog.setMessage(msg);
        } else {
            dialog.setMessage(getString(R.string.internet_have_problem));
        }
        dialog.setCancelable(true);
        // Both buttons take callbacks that implement the same onButton1 method; this one only
        // dismisses the dialog, while the negative one also restarts the app.
        dialog.setPositiveButton(getString(R.string.button_close), new DialogBuilder.OnDialogNotifiCallback() {

            @Override
            public void onButton1(Dialog dialog) {
                Log.e("DialogBuilder", "PositiveButton");
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.button_try_again), new DialogBuilder.OnDialogNotifiCallback() {

            @Override
            public void onButton1(Dialog dialog) {
                Log.e("DialogBuilder", "NegativeButton");
                dialog.dismiss();
                Common.restartApp(context);
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    public void showDialog(String msg, int backApp) {
        DialogBuilder dialog = new DialogBuilder();
        dialog.setMessage(msg);
        // Only backApp == 1 adds a close button; any other value shows the message with no button
        // added here.
        if (backApp == 1) {
            dialog.setNegativeButton(getString(R.string.button_close), new DialogBuilder.OnDialogNotifiCallback() {
                @Override
                public void onButton1(Dialog dialog) {
                    dialog.cancel();
                }
            });
        }
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Same body as showDialog(String, int): a close button only when backApp is 1.
     */
    public void showDialogNoActivate(String msg, int backApp) {
        DialogBuilder dialog = new DialogBuilder();
        dialog.setMessage(msg);
        if (backApp == 1) {
            dialog.setNegativeButton(getString(R.string.button_close), new DialogBuilder.OnDialogNotifiCallback() {
                @Override
                public void onButton1(Dialog dialog) {
                    dialog.cancel();
                }
            });
        }
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Always adds the close button, so it acts like showDialog(msg, 1).
     */
    public void showDialogWithMessage(String msg) {
        DialogBuilder dialog = new DialogBuilder();
        dialog.setMessage(msg);
        dialog.setNegativeButton(getString(R.string.button_close), new DialogBuilder.OnDialogNotifiCallback() {
            @Override
            public void onButton1(Dialog dialog) {
                dialog.cancel();
            }
        });
        dialog.show(getFragmentManager(), "");
    }
}
