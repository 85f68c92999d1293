/*
 * CustomActor is a clickable table icon that mirrors every size change onto its background image
 * so the group and image stay the same size. table_name is read by ItemClickListener to pick
 * online or offline play.
 */
package com.renreto.callbreak.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.renreto.callbreak.CallBreak;

public class CustomActor extends WidgetGroup {
    private final CallBreak game = (CallBreak) Gdx.app.getApplicationListener();
    private Image background;
    String table_name;
    Sprite table;


    public CustomActor(Sprite backgroundImage, String table_name) {
        background = new Image(backgroundImage);
        addActor(background);
        setSize(background.getWidth(), background.getHeight());
        this.table_name = table_name;
    }

    @Override
    public float getHeight() {
        // The null check covers calls made before the constructor body has assigned background.
        return background != null ? background.getHeight() : super.getHeight();
    }

    @Override
    public float getWidth() {
        return background != null ? background.getWidth() : super.getWidth();
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        background.setHeight(height);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        background.setSize(width, height);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        background.setWidth(width);
    }
}
