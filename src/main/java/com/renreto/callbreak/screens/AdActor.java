/*
 * AdActor is a 720x480 group showing one image, with the ad's package link and app name kept
 * alongside it.
 */
package com.renreto.callbreak.screens;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

public class AdActor extends WidgetGroup {

    public final String pkg;
    public final String appName;

    public AdActor(Sprite image, String packageLink, String appName) {
        Image image1 = new Image(image);
        setSize(720, 480);
        addActor(image1);

        this.pkg = packageLink;
        this.appName = appName;
    }
}
