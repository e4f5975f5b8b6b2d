/*
 * Shows the app's two dialog helpers, DialogBuilder and DialogNotifiApp, over a LoginActivity. The
 * tests check which of btn1 and btn2 appear for the callbacks and type given, the text each button
 * carries, and that clicks run the callbacks. The pressed list records the callback names, so
 * their order can be asserted at the end of each test.
 */
package com.bririlia.business.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bririlia.business.R;
import com.bririlia.business.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * The activity only hosts the dialogs through its fragment manager.
     */
    private final Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    private final List<String> pressed = new ArrayList<>();

    private Dialog shown() {
        // DialogFragment.show commits a fragment transaction that runs later on the main looper,
        // so the looper is idled before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static TextView button(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void builderButtonsShowOnlyWithTheirCallbacksAndRunThem() {
        DialogBuilder builder = new DialogBuilder();
        builder.setMessage("Mat ket noi");
        builder.setNegativeButton("Thu lai", dialog -> pressed.add("negative"));
        builder.show(activity.getFragmentManager(), "");
        Dialog dialog = shown();

        assertEquals("Mat ket noi", ((TextView) dialog.findViewById(R.id.tvContentNotifi)).getText().toString());
        // With only a negative callback, btn1 (used for the positive one, see the second dialog)
        // is hidden and btn2 carries the negative label.
        assertEquals(View.GONE, button(dialog, R.id.btn1).getVisibility());
        assertEquals("Thu lai", button(dialog, R.id.btn2).getText().toString());
        button(dialog, R.id.btn2).performClick();

        DialogBuilder both = new DialogBuilder();
        both.setPositiveButton("Dong", d -> pressed.add("positive"));
        both.setNegativeButton("Thu lai", d -> pressed.add("negative"));
        both.show(activity.getFragmentManager(), "");
        Dialog second = shown();
        assertEquals(View.VISIBLE, button(second, R.id.btn1).getVisibility());
        button(second, R.id.btn1).performClick();
        // The negative click from the first dialog, then the positive click from the second, in
        // the order they were pressed.
        assertEquals(List.of("negative", "positive"), pressed);
    }

    @Test
    public void notifiCloseAlwaysShowsAndDismissesAndTheSecondButtonNeedsAType() {
        // The two-argument form shows only btn1.
        DialogNotifiApp.showNotifi(activity.getFragmentManager(), "Thong bao");
        Dialog plain = shown();
        assertEquals(View.VISIBLE, button(plain, R.id.btn1).getVisibility());
        assertEquals(View.GONE, button(plain, R.id.btn2).getVisibility());
        button(plain, R.id.btn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets the dismissal take effect before isShowing is read.
        assertFalse(plain.isShowing());

        // With a type and a label, btn2 shows with that label and calls onButton2; btn1 still
        // calls onButton1 and closes the dialog.
        DialogNotifiApp.showNotifi(activity.getFragmentManager(), "Cap nhat?", 1, "Cap nhat", new DialogNotifiApp.OnDialogNotifiCallback() {
            public void onButton1() {
                pressed.add("close");
            }

            public void onButton2() {
                pressed.add("update");
            }
        });
        Dialog typed = shown();
        assertEquals("Cap nhat", button(typed, R.id.btn2).getText().toString());
        button(typed, R.id.btn2).performClick();
        button(typed, R.id.btn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both callbacks ran in click order, and the btn1 click dismissed the dialog.
        assertEquals(List.of("update", "close"), pressed);
        assertFalse(typed.isShowing());
    }
}
