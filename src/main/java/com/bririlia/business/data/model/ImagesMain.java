/*
 * Holds image URLs read from JSON by field name: a background, a logo and a slider list, exposed
 * through getters only.
 */
package com.bririlia.business.data.model;

import java.util.List;

public class ImagesMain {
    String background;
    String logo;

    public String getBackground() {
        return background;
    }

    public String getLogo() {
        return logo;
    }

    public List<String> getSliders() {
        return sliders;
    }

    List<String> sliders;
}
