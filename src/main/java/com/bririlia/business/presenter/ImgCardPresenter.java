/*
 * Renders three kinds of item as leanback image cards: movies, menu entries and TV channels, each
 * branch choosing its own card size and content. Each bind starts from the default 313 by 290
 * image size, and a branch then replaces it. Because cards are recycled across item kinds, the
 * movie and menu branches each set the text visibility, card type and sizes they need. Movie and
 * channel images come from Glide, while menu images are drawables held by the menu item.
 */
package com.bririlia.business.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.bririlia.business.R;
import com.bririlia.business.data.model.MenuModel;
import com.bririlia.business.data.model.MovieModel;
import com.bririlia.business.data.model.TVModel;
import com.bumptech.glide.Glide;

public class ImgCardPresenter extends Presenter {

    private int CARD_WIDTH = 313;
    private int CARD_HEIGHT = 290;
    private int TV_CARD_WIDTH = 300;
    private int TV_CARD_HEIGHT = 200;
    private int MOVIE_CARD_WIDTH = 200;
    private int MOVIE_CARD_HEIGHT = 300;
    private int MENU_CARD_WIDTH = 222;
    private int MENU_CARD_HEIGHT = 222;
    private Context mContext;
    private Drawable mDefaultCardImage;

    public ImgCardPresenter() {
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {

        mContext = parent.getContext();
        mDefaultCardImage = mContext.getResources().getDrawable(R.drawable.pic_default);
        // The parent must contain a HorizontalGridView with the id row_content; its item spacing
        // is set to 65 pixels each time a holder is created.
        HorizontalGridView rowContent = parent.findViewById(R.id.row_content);
        rowContent.setItemMargin(65);

        ImageCardView imageCardView = new ImageCardView(mContext) {

            // Activation always reaches the base class as false, so the card never shows the
            // activated state whatever leanback requests.
            @Override
            public void setActivated(boolean activated) {
                super.setActivated(false);
            }

            @Override
            public void setSelected(boolean selected) {

                super.setSelected(selected);
            }
        };

        // Cards start main-only. Binding a MenuModel or a MovieModel switches that card to
        // info-under, and the change persists after recycling.
        imageCardView.setCardType(BaseCardView.CARD_TYPE_MAIN_ONLY);
        imageCardView.setFocusable(true);
        imageCardView.setFocusableInTouchMode(true);

        return new ViewHolder(imageCardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object o) {

        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // This is the size for items of none of the three types; each branch below replaces it.
        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
        if (o instanceof MovieModel) {
            MovieModel card = (MovieModel) o;
            // Info-under puts the title and the actors line below the poster.
            cardView.setCardType(BaseCardView.CARD_TYPE_INFO_UNDER);
            cardView.setTitleText(card.getName());

            TextView tvTitle = cardView.findViewById(R.id.title_text);
            TextView tvDesc = cardView.findViewById(R.id.content_text);
            // A card last bound to a MenuModel has both texts hidden and zero high.
            tvTitle.setMaxLines(1);
            tvDesc.setMaxLines(1);
            tvTitle.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.VISIBLE);
            tvTitle.setTextSize(14);
            tvDesc.setTextSize(11);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.search_opaque));
            // The content line shows the actors from the movie's properties, so getProperties must
            // not return null here.
            cardView.setContentText(card.getProperties().getActors());

            Log.e("onBindViewHolder1", card.getName() + "/" + card.getProperties().getDescription());
            cardView.setMainImageDimensions(MOVIE_CARD_WIDTH, MOVIE_CARD_HEIGHT);
            cardView.setInfoVisibility(View.VISIBLE);

            // On API 21 and above the tv drawable is a placeholder until Glide delivers the
            // poster.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Drawable drawable = cardView.getContext().getDrawable(R.drawable.tv);
                cardView.getMainImageView().setImageDrawable(drawable);
            }


            Glide.with(cardView.getMainImageView().getContext())
                    .load(card.getImages())
                    .into(cardView.getMainImageView());
        }

        if (o instanceof MenuModel) {
            MenuModel card = (MenuModel) o;
            // Hiding the info field leaves only the image on screen, even though the card type is
            // info-under.
            cardView.findViewById(R.id.info_field).setVisibility(View.GONE);
            cardView.setCardType(BaseCardView.CARD_TYPE_INFO_UNDER);

            int WIDTH;
            int HEIGHT;
            // On API 26 and above the size comes from the with_menu_hight_level and
            // hieght_menu_hight_level integers; below that it comes from with_menu and
            // hieght_menu.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                WIDTH = mContext.getResources().getInteger(R.integer.with_menu_hight_level);
                HEIGHT = mContext.getResources().getInteger(R.integer.hieght_menu_hight_level);
            }else{

                WIDTH = mContext.getResources().getInteger(R.integer.with_menu);
                HEIGHT = mContext.getResources().getInteger(R.integer.hieght_menu);
            }

            cardView.setMainImageDimensions(WIDTH, HEIGHT);
            TextView tvTitle = cardView.findViewById(R.id.title_text);
            TextView tvDesc = cardView.findViewById(R.id.content_text);
            tvTitle.setHeight(0);
            tvDesc.setHeight(0);
            tvTitle.setVisibility(View.GONE);
            tvDesc.setVisibility(View.GONE);


            // The menu icon is drawn over the bg_menu_home background, and aligning the image's
            // baseline to its bottom is turned off.
            cardView.getMainImageView().setImageDrawable(card.getImage());
            cardView.getMainImageView().setBackground(mContext.getResources().getDrawable(R.drawable.bg_menu_home));
            cardView.getMainImageView().setBaselineAlignBottom(false);
        }
        // TV cards set only size, title and image, and keep whatever card type and text visibility
        // the card last had.
        if (o instanceof TVModel) {
            cardView.setMainImageDimensions(TV_CARD_WIDTH, TV_CARD_HEIGHT);
            TVModel card = (TVModel) o;
            cardView.setTitleText(card.getTitle());
            Log.e("onBindViewHolder1", card.getTitle());
            Glide.with(cardView.getMainImageView().getContext())
                    .load(card.getImageUrl())
                    .into(cardView.getMainImageView());
        }

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Clearing the main and badge images stops a recycled card from showing the previous
        // item's picture while the next one loads.
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }
}
