/*
 * Types an activation code into LoginActivity and presses the button against refusing or accepting
 * answers. A refusal must show the server's message in a dialog and store no token. An acceptance
 * must store the token, start MainActivity and finish the login screen.
 */
package com.bririlia.business.ui.login;

import android.widget.EditText;

import com.bririlia.business.Constant;
import com.bririlia.business.R;
import com.bririlia.business.ServerTestBase;
import com.bririlia.business.ui.main.MainActivity;
import com.bririlia.business.util.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends ServerTestBase {

    /**
     * Only starts the activation; the callers wait for the response themselves.
     */
    private LoginActivity activateWith(String code) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtCode)).setText(code);
        activity.findViewById(R.id.btnActive).performClick();
        return activity;
    }

    @Test
    public void refusedActivationShowsTheServerMessageAndKeepsNoToken() throws Exception {
        refuse("active-code", 403, "Ma 1234 khong hop le");
        activateWith("1234");

        // The dialog shows the message from the error body as it is.
        assertEquals("Ma 1234 khong hop le", dialogText());
        RecordedRequest request = request("active-code");
        // The body carries the typed code and the device's MAC address, read here the same way.
        assertEquals("{\"code\":\"1234\",\"mac\":\"" + Tools.getMacAddress() + "\"}", request.getBody().readUtf8());
        assertEquals(null, RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREF_NAME, 0).getString(Constant.TOKEN, null));
    }

    @Test
    public void acceptedActivationKeepsTheTokenAndOpensTheHome() throws Exception {
        answer("active-code", "{\"token\":\"abc\"}");
        LoginActivity activity = activateWith("5678");

        // The activity finishes once the accepted response has been handled.
        waitUntil(activity::isFinishing);
        assertEquals("abc", RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREF_NAME, 0).getString(Constant.TOKEN, null));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
