/*
 * Fills the title, subtitle and body of a leanback details description from a MovieModel, using
 * its name, its type and the description in its properties.
 */
package com.bririlia.business.presenter;

import android.view.View;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;
import androidx.leanback.widget.Presenter;

import com.bririlia.business.data.model.MovieModel;

public class MediaDetailsDescriptionPresenter extends AbstractDetailsDescriptionPresenter {


    @Override
    protected void onBindDescription(ViewHolder viewHolder, Object o) {

        // Items of other types leave the three text views as they were.
        if (o instanceof MovieModel) {
            MovieModel details = (MovieModel) o;
            viewHolder.getTitle().setText(details.getName());
            viewHolder.getSubtitle().setText(details.getType());
            viewHolder.getBody().setText(details.getProperties().getDescription());
        }

    }

    class DescriptionViewHolder extends Presenter.ViewHolder {


        public DescriptionViewHolder(View view) {
            super(view);
        }
    }
}
