/*
 * Opens GuideActivity with two served guide entries. The test checks that the request carries
 * type=guide, that each entry shows its title and content in order, and that the list holds focus.
 */
package com.bririlia.business.ui.guide;

import android.widget.ListView;
import android.widget.TextView;

import com.bririlia.business.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class GuideActivityTest extends ServerTestBase {

    @Test
    public void theGuideEntriesShowAndTheRequestCarriesTheType() throws Exception {
        answer("guide", "{\"guides\":[{\"title\":\"Xem TV\",\"content\":\"Bam OK\"},{\"title\":\"Phim\",\"content\":\"Tua 30 giay\"}]}");
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();

        // Two TextViews per entry, title then content, so two entries give four.
        waitUntil(() -> views(activity.listGuide, TextView.class).size() == 4);
        assertEquals("/api/guide?type=guide", request("guide").getPath());
        List<TextView> texts = views(activity.listGuide, TextView.class);
        assertEquals("Xem TV Bam OK Phim Tua 30 giay", texts.get(0).getText() + " " + texts.get(1).getText() + " "
                + texts.get(2).getText() + " " + texts.get(3).getText());
        // Focus on the list lets the D-pad move through it at once.
        assertEquals(true, ((ListView) activity.listGuide).isFocused());
    }
}
