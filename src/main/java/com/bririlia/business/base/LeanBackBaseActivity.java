/*
 * Base for plain Activity screens that adds root shell commands that switch the global low_power
 * setting on or off. It also provides message dialogs like BaseActivity's, a launcher for the TV
 * settings screen, and two loading indicators. The two indicators are held in separate fields, so
 * showLoadingScreen and setProgressDialog each track only their own dialog, and hiding one leaves
 * the other shown. A type 3 message dialog also writes "out" as the stored token and opens
 * LoginActivity when closed.
 */
package com.bririlia.business.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bririlia.business.Constant;
import com.bririlia.business.R;
import com.bririlia.business.common.Common;
import com.bririlia.business.custom.DialogBuilder;
import com.bririlia.business.ui.login.LoginActivity;
import com.bririlia.business.util.BaseCommandUtil;

public class LeanBackBaseActivity extends Activity {
    /**
     * Used only by showLoadingScreen; loadingDialog below is used only by setProgressDialog.
     */
    ProgressDialog dialog;
    AlertDialog loadingDialog;

    /**
     * Each command has two shell lines: it writes the global setting, then broadcasts
     * POWER_SAVE_MODE_CHANGED with a matching boolean extra, so listeners learn of the change.
     */
    private static String COMMAND_ENABLE = "settings put global low_power 1\n"
            + "am broadcast -a android.os.action.POWER_SAVE_MODE_CHANGED --ez mode true\n";

    private static String COMMAND_DISABLE = "settings put global low_power 0\n"
            + "am broadcast -a android.os.action.POWER_SAVE_MODE_CHANGED --ez mode false\n";

    /**
     * Static, so it can be called without an activity instance.
     */
    public static void enableBatterySaver() {
        BaseCommandUtil.runCommandWithRoot(COMMAND_ENABLE);
    }

    public static void disableBatterySaver() {
        BaseCommandUtil.runCommandWithRoot(COMMAND_DISABLE);
    }

    public void showDialog(String msg) {
        // Unlike BaseActivity's version, any exception thrown while building or showing the dialog
        // is caught and logged, so the caller never sees it.
        try {
            final LeanBackBaseActivity context = LeanBackBaseActivity.this;
            DialogBuilder dialog = new DialogBuilder();
            if (msg != null) {
                dialog.setMessage(msg);
            } else {
                dialog.setMessage(getString(R.string.internet_have_problem));
            }
            dialog.setCancelable(true);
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
        } catch (Exception e) {
            Log.e("ErrorDialogBuider", "msg:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void showSetting() {
        try {
            // If launching the TV settings package throws a RuntimeException, such as
            // ActivityNotFoundException, the generic system settings screen opens instead.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.android.tv.settings");
            startActivity(intent);
        } catch (RuntimeException e) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * Types 1 and 3 get a close button; any other type shows the message with no button added
     * here.
     */
    public void showDialog(String msg, final int type) {
        DialogBuilder dialog = new DialogBuilder();
        dialog.setMessage(msg);
        if (type == 1 || type == 3) {
            dialog.setPositiveButton(getString(R.string.button_close), new DialogBuilder.OnDialogNotifiCallback() {
                @Override
                public void onButton1(Dialog dialog) {
                    dialog.cancel();
                    if (type == 3) {
                        SharedPreferences sharedPreferences = getSharedPreferences(Constant.SHARE_PREF_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so LoginActivity, started next, can already read "out".
                        editor.putString(Constant.TOKEN, "out");
                        editor.apply();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }

                }
            });
        }
        dialog.show(getFragmentManager(), "");
    }

    public void showLoadingScreen(boolean isShow) {
        if (isShow) {
            // Each show dismisses the dialog shown before and replaces the field, so one dialog is
            // shown at most and hiding dismisses it.
            if (dialog != null) dialog.dismiss();
            dialog = new ProgressDialog(this);
            dialog.setIndeterminate(true);
            dialog.setMessage("Loading ...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // getDrawable(int) exists only from API 21, so older devices keep the default spinner
            // drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) dialog.setIndeterminateDrawable(getDrawable(R.drawable.jc_loading));
            dialog.show();
            // Shrinks the dialog window to fit the spinner and message instead of keeping its
            // default width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            if (dialog != null) dialog.dismiss();
        }
    }

    /**
     * The view is built on every call, but only isShow == true uses it. Showing dismisses the
     * dialog shown before, so hiding dismisses the only one.
     */
    public void setProgressDialog(boolean isShow) {
        // setPadding takes pixels, so the row gets 30 px on every side, and the progress bar gets
        // 30 px of right padding that keeps it apart from the text.
        int llPadding = 30;
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, llPadding, 0);
        progressBar.setLayoutParams(llParam);
        // A fresh params object, so the TextView does not share the instance already set on the
        // row and the progress bar.
        llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tvText = new TextView(this);
        tvText.setText("Loading ...");
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(llParam);
        ll.addView(progressBar);
        ll.addView(tvText);
        if (isShow)  {
            if (loadingDialog != null) loadingDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setView(ll);
            loadingDialog = builder.create();
            loadingDialog.show();
            Window window = loadingDialog.getWindow();
            if (window != null) {
                // Copies the window's current attributes and then overrides only width and height,
                // so every other attribute stays as it was.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(loadingDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                loadingDialog.getWindow().setAttributes(layoutParams);
            }
        }
        else {
            if (loadingDialog != null) loadingDialog.dismiss();
        }
    }
}
