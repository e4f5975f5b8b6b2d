/*
 * Renders ListAds items as fixed-size leanback image cards with a title, a placeholder image and
 * the ad's avatar loaded by Glide. onCreateViewHolder builds a card that recolors its info area
 * when its selection changes, and onBindViewHolder fills the card for each item.
 * onUnbindViewHolder clears the images so that a recycled card starts empty.
 */
package com.bririlia.business.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.bririlia.business.R;
import com.bririlia.business.data.model.ListAds;
import com.bumptech.glide.Glide;

public class ImgCardMoviePresenter extends Presenter {
    private int MOVIE_CARD_WIDTH = 192;
    private int MOVIE_CARD_HEIGHT = 272;
    private Context mContext;
    private Drawable mDefaultCardImage;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {

        // The context is taken from the parent each time a holder is made and is reused by the
        // card's selection handler and by binding.
        mContext = viewGroup.getContext();
        mDefaultCardImage = mContext.getResources().getDrawable(R.drawable.pic_default);

        ImageCardView imageCardView = new ImageCardView(mContext) {
            @Override
            public void setSelected(boolean selected) {
                // Runs on each selection change: the info field takes the fastlane color when the
                // card is selected and the default header color otherwise, and then the base class
                // updates its state.
                int selected_background = mContext.getResources().getColor(R.color.fastlane_background);
                int default_background = mContext.getResources().getColor(R.color.default_background_header);
                int info_field_background_color = selected ? selected_background : default_background;
                findViewById(R.id.info_field).setBackgroundColor(info_field_background_color);

                super.setSelected(selected);
            }
        };
        imageCardView.setFocusable(true);
        imageCardView.setFocusableInTouchMode(true);
        return new ViewHolder(imageCardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object o) {


        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Size and scale type are set for any item, but only ListAds items get text and images.
        cardView.setMainImageDimensions(MOVIE_CARD_WIDTH, MOVIE_CARD_HEIGHT);
        cardView.setMainImageScaleType(ImageView.ScaleType.FIT_CENTER);

        if (o instanceof ListAds) {
            ListAds card = (ListAds) o;

            Log.e("onBindViewHolder2", card.getName() + "/");
            cardView.setTitleText(card.getName());

            TextView tvTitle = cardView.findViewById(R.id.title_text);
            TextView tvDesc = cardView.findViewById(R.id.content_text);

            // Text sizes are in sp, the unit TextView.setTextSize uses by default.
            tvTitle.setTextSize(14);
            tvDesc.setTextSize(11);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            cardView.setInfoVisibility(View.VISIBLE);

            // On API 21 and above the tv drawable is shown until Glide replaces it with the
            // avatar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Drawable drawable = cardView.getContext().getDrawable(R.drawable.tv);
                cardView.getMainImageView().setImageDrawable(drawable);
            }

            Glide.with(cardView.getMainImageView().getContext())
                    .load(card.getAvatar())
                    .into(cardView.getMainImageView());
        }

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }
}
