/*
 * Keeps a reference to a PictureActivity passed to setView and does nothing else with it.
 */
package com.norrivex.safehome.add.appliance;

class PicturePresenter {

    private PictureActivity pictureView;

    public void setView (PictureActivity pictureView){
        this.pictureView = pictureView;

    }
}
