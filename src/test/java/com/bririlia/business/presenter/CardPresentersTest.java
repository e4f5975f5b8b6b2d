/*
 * Binds the app's leanback card presenters to model objects and checks the cards they build. The
 * tests cover titles, images, hidden text fields, the colour of the info strip as selection
 * changes, and a recycled card rebound to a movie. They also check
 * MediaDetailsDescriptionPresenter and the channel list built by InitTvData. The class extends
 * ServerTestBase so that an avatar load can be seen as a request to the test server.
 */
package com.bririlia.business.presenter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;

import com.bririlia.business.R;
import com.bririlia.business.ServerTestBase;
import com.bririlia.business.data.model.ListAds;
import com.bririlia.business.data.model.MenuModel;
import com.bririlia.business.data.model.MovieModel;
import com.bririlia.business.data.model.TVModel;
import com.bririlia.business.ui.login.LoginActivity;
import com.bririlia.business.ui.tvplaying.selection.InitTvData;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CardPresentersTest extends ServerTestBase {
    private Activity activity;

    @Before
    public void host() {
        // The activity only gives a context, colours and a content view.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Lays the items out in a leanback row, as ListRowPresenter does, and gives its cards. */
    private ImageCardView[] row(Presenter presenter, Object... items) {
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(presenter);
        for (Object item : items) adapter.add(item);
        // ImageCardView takes its style from the leanback theme, so the row gets a context wrapped
        // in Theme.Leanback.
        HorizontalGridView row = new HorizontalGridView(new ContextThemeWrapper(activity, R.style.Theme_Leanback));
        row.setId(R.id.row_content);
        row.setAdapter(new ItemBridgeAdapter(adapter));
        activity.setContentView(row);
        // The row creates and attaches no children until it is measured and laid out; 1280 by 600
        // matches the landscape screen set in ServerTestBase.
        row.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1280, 600);
        ImageCardView[] cards = new ImageCardView[items.length];
        // Child i is taken to be item i, which holds only while every item fits on screen.
        for (int i = 0; i < items.length; i++) cards[i] = (ImageCardView) row.getChildAt(i);
        return cards;
    }

    @Test
    public void adsCardsShowNameAndAvatarAndTheInfoStripFollowsSelection() throws Exception {
        // The avatar points at the test server, so its download shows up as a request.
        ListAds ads = new Gson().fromJson("{\"name\":\"Khach san\",\"avatar\":\"" + server.url("/api/avatar.png") + "\"}", ListAds.class);
        ImageCardView card = row(new ImgCardMoviePresenter(), ads)[0];

        assertEquals("Khach san", card.getTitleText());
        // Waits for the avatar request, which shows that the presenter loads the avatar link.
        request("avatar.png");
        View info = card.findViewById(R.id.info_field);
        // Selected, the info strip takes fastlane_background; unselected, it goes back to
        // default_background_header.
        card.setSelected(true);
        assertEquals(activity.getColor(R.color.fastlane_background), ((ColorDrawable) info.getBackground()).getColor());
        card.setSelected(false);
        assertEquals(activity.getColor(R.color.default_background_header), ((ColorDrawable) info.getBackground()).getColor());
    }

    @Test
    public void tvCardsShowTheirTitleAndMenuCardsTheirImageWithNoText() {
        Drawable image = activity.getDrawable(R.drawable.menu_live);
        // One presenter handles both TVModel and MenuModel items in the same row.
        ImageCardView[] cards = row(new ImgCardPresenter(), new TVModel("VTV1", "http://tv/logo.png", "http://tv/1.m3u8"),
                new MenuModel("live", image));

        assertEquals("VTV1", cards[0].getTitleText());
        // A menu card shows the very drawable it was given, and its two text fields and info strip
        // are gone.
        assertSame(image, cards[1].getMainImageView().getDrawable());
        assertEquals(View.GONE, cards[1].findViewById(R.id.title_text).getVisibility());
        assertEquals(View.GONE, cards[1].findViewById(R.id.content_text).getVisibility());
        assertEquals(View.GONE, cards[1].findViewById(R.id.info_field).getVisibility());
    }

    @Test
    public void aMovieCardShowsItsNameAndActorsAlsoWhenItLastShowedAMenuItem() {
        MovieModel movie = new Gson().fromJson("{\"name\":\"Mat Biec\",\"properties\":{\"actors\":\"C\"}}", MovieModel.class);
        ImgCardPresenter presenter = new ImgCardPresenter();
        // The card is first bound to a menu item, which hides its text. It is then unbound and
        // bound to a movie through a new holder around the same view, as a recycled card would be.
        // The text fields must show again.
        ImageCardView card = row(presenter, new MenuModel("live", activity.getDrawable(R.drawable.menu_live)))[0];
        Presenter.ViewHolder holder = new Presenter.ViewHolder(card);
        presenter.onUnbindViewHolder(holder);
        presenter.onBindViewHolder(holder, movie);
        // A layout is needed so that heights exist: a visible field with zero height would still
        // pass isShown.
        card.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        card.layout(0, 0, card.getMeasuredWidth(), card.getMeasuredHeight());

        for (int id : new int[]{R.id.title_text, R.id.content_text}) {
            assertTrue(card.findViewById(id).isShown());
            assertTrue(card.findViewById(id).getHeight() > 0);
        }
        assertEquals("Mat Biec", card.getTitleText());
        // The content line shows the movie's actors property.
        assertEquals("C", card.getContentText());
    }

    @Test
    public void detailsDescriptionShowsTheMovie() {
        MovieModel movie = new Gson().fromJson("{\"name\":\"Mat Biec\",\"type\":\"movie\",\"properties\":{\"description\":\"Chuyen tinh\"}}", MovieModel.class);
        MediaDetailsDescriptionPresenter presenter = new MediaDetailsDescriptionPresenter();
        MediaDetailsDescriptionPresenter.ViewHolder holder = (MediaDetailsDescriptionPresenter.ViewHolder)
                presenter.onCreateViewHolder(new FrameLayout(activity));
        // The title comes from name, the subtitle from type and the body from
        // properties.description.
        presenter.onBindViewHolder(holder, movie);

        assertEquals("Mat Biec", holder.getTitle().getText().toString());
        assertEquals("movie", holder.getSubtitle().getText().toString());
        assertEquals("Chuyen tinh", holder.getBody().getText().toString());
    }

    @Test
    public void localChannelsAreTheSameFourThreeTimesBuiltAnewEachCall() {
        List<TVModel> channels = InitTvData.getLocalChannel();

        // Twelve channels: the first four have distinct titles, and positions 4 to 11 repeat them
        // in turn. For example, index 9 has the same title and image link as index 9 % 4 = 1, but
        // it is a separate object.
        assertEquals(12, channels.size());
        assertEquals(4, channels.subList(0, 4).stream().map(TVModel::getTitle).distinct().count());
        for (int i = 4; i < 12; i++) {
            assertEquals(channels.get(i % 4).getTitle(), channels.get(i).getTitle());
            assertEquals(channels.get(i % 4).getImageUrl(), channels.get(i).getImageUrl());
            assertNotSame(channels.get(i % 4), channels.get(i));
        }
        // Each call builds new objects rather than returning a shared list.
        assertNotSame(channels.get(0), InitTvData.getLocalChannel().get(0));
    }
}
