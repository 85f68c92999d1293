/*
 * Shows a modal profile editor in which the player sets a display name of up to eight characters
 * and picks one of nine stock avatars or an image from the gallery. The constructor builds every
 * widget at fixed coordinates, mostly relative to the centred board's Y. Each avatar click updates
 * the large preview, the menu screen's avatar, the south seat's picture at the table and the
 * stored selection, all at once. The name is only committed when Done is pressed, and Done always
 * closes the dialog. A separate star sparkle animation runs on the game's shared tween manager.
 */
package com.renreto.callbreak.dialoge;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.listeners.GalleryListener;
import com.renreto.callbreak.screens.MenuScreen;
import com.renreto.callbreak.screens.SplashScreen;
import com.renreto.callbreak.sounds.SoundManager;
import com.renreto.callbreak.utils.SpriteAccessor;

public class EditProfile extends MyDialog implements GalleryListener {

    /**
     * Shared game object; it gives access to the skin, fonts, menu screen, table controller,
     * renderer and tween manager used throughout the dialog.
     */
    private CallBreak game;
    /**
     * Holds the name shown in the dialog. It starts empty, with the current user name only as grey
     * hint text, so getText() stays empty until the player enters a name.
     */
    public TextField text1;

    /**
     * Name read from text1 when Done runs; it is kept in a field because the Done runnable assigns
     * it.
     */
    public String msg1;
    /**
     * Sprite moved, rotated and scaled by the sparkle tweens.
     */
    private Sprite star;
    /**
     * Sprite built from a gallery image. Its texture is owned by this dialog and disposed when
     * another image replaces it or the dialog hides.
     */
    public Sprite dp;
    /**
     * Large preview of the chosen avatar; the thumbnail clicks and the gallery callback both swap
     * its drawable.
     */
    Image photo;

    public EditProfile(final CallBreak callBreak) {
        super(callBreak.mc43, Color.WHITE); // White text color
        game = callBreak;
        // The sparkle animation's own star, so that it does not move the skin's shared sprite.
        star = new Sprite(callBreak.skin.getSprite("star"));

        final Actor dialog = new Image(callBreak.skin.getDrawable("buy-screen-board"));
        // The board is centred at (640, 350), and the other pieces below are placed relative to
        // its bottom edge, dialog.getY().
        dialog.setPosition(640, 350, Align.center);
        this.addActor(dialog);

        final Actor nameBar = new Image(callBreak.skin.getDrawable("name-bar"));
        nameBar.setPosition(400, dialog.getY() + 150, Align.center);
        this.addActor(nameBar);

        final Actor title_board = new Image(callBreak.skin.getDrawable("edit-profile-bar"));
        title_board.setPosition(620, dialog.getY() + 595, Align.center);
        this.addActor(title_board);

        final Actor pen = new Image(callBreak.skin.getDrawable("pencil"));
        pen.setPosition(480, dialog.getY() + 151, Align.center);
        this.addActor(pen);

        final Actor frameBg = new Image(callBreak.skin.getDrawable("framebg"));
        frameBg.setPosition(868, dialog.getY() + 318, Align.center);
        this.addActor(frameBg);

        final Actor frame = new Image(callBreak.skin.getDrawable("edit-frame"));
        frame.setPosition(390, dialog.getY() + 330, Align.center);
        this.addActor(frame);

        // Name input field; editing goes through the platform text dialog.
        TextField.TextFieldStyle textFieldStyle1 = new TextField.TextFieldStyle();
        textFieldStyle1.fontColor = Color.WHITE;

        textFieldStyle1.font = callBreak.arm21;
        textFieldStyle1.messageFontColor = callBreak.textColor;
        textFieldStyle1.cursor = callBreak.skin.newDrawable("cursor", textFieldStyle1.messageFontColor);
        // Keeps the cursor at least 4 pixels wide so it stays visible with the thin cursor
        // drawable.
        textFieldStyle1.cursor.setMinWidth(4);
        text1 = new TextField("", textFieldStyle1);
        text1.setPosition(359, 152);
        text1.setWidth(500);
        text1.setMessageText(callBreak.menuScreen.user_name);
        // The same 8-character limit as the text input check below, so a name accepted there
        // always fits.
        text1.setMaxLength(8);
        // Disabled so the on-screen keyboard never opens on the field itself; the click listener
        // below opens the platform text dialog instead.
        text1.setDisabled(true);
        this.addActor(text1);
        text1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Marks the event handled so the click does not reach actors behind the field.
                event.handle();
                SoundManager.click();
                Gdx.input.getTextInput(new Input.TextInputListener() {
                    @Override
                    public void input(String text) {
                        // Accepts only 1 to 8 characters. For example "Alexander" (9) shows the
                        // toast and leaves the field unchanged, while "Alex" (4) is put in the
                        // field and saved locally right away.
                        if (text == null || text.length() <= 0 || text.length() > 8) {
                            callBreak.showToast("Name can't be null or name length can't be more than 8 characters.");
                        } else {
                            text1.setText(text);
                            callBreak.setLocalUserName(text);
                        }
                    }

                    @Override
                    public void canceled() {

                    }
                }, "Enter your name", callBreak.getUserName(false), "Guest");
            }
        });

        final Label titletext = new Label("Enter Your Name", new Label.LabelStyle(callBreak.arm29, Color.valueOf("ffffff")));
        titletext.setAlignment(Align.center);
        titletext.setWrap(true);
        titletext.setWidth(500);
        titletext.setPosition(400, 210, Align.center);
        this.addActor(titletext);

        final Label titletext2 = new Label("Select Your Picture", new Label.LabelStyle(callBreak.arm35, Color.valueOf("ffffff")));
        titletext2.setAlignment(Align.center);
        titletext2.setWrap(true);
        titletext2.setWidth(500);
        titletext2.setPosition(850, 520, Align.center);
        this.addActor(titletext2);

        final Label titletext3 = new Label("Change Your Picture", new Label.LabelStyle(callBreak.arm29, Color.valueOf("ffffff")));
        titletext3.setAlignment(Align.center);
        titletext3.setWrap(true);
        titletext3.setWidth(500);
        titletext3.setPosition(380, 490, Align.center);
        this.addActor(titletext3);

        final Actor btn_done = new Image(callBreak.skin.getDrawable("done"));
        btn_done.setPosition(630, dialog.getY() + 80, Align.center);
        this.addActor(btn_done);
        btn_done.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                // The commit runs inside animate's runnable, so it happens as part of the button's
                // press animation instead of directly in the click.
                callBreak.animate(event.getTarget(),new Runnable() {
                    @Override
                    public void run() {
                        msg1 = text1.getText();
                    // An empty field means the player never entered a name in this dialog, so Done
                    // only closes it and keeps the existing name.
                    if (!(msg1.length() == 0)) {
                        if (msg1 != null) {
                            // Online, the new name goes through updatePlayerInfo; offline, it is
                            // only stored locally. In both cases the menu screen's name and the
                            // local copy are set afterwards.
                            if (callBreak.tableController.isOnline()) {
                                callBreak.updatePlayerInfo(msg1);
                            } else {
                                callBreak.setLocalUserName(msg1);
                            }
                            callBreak.menuScreen.user_name = msg1;
                            callBreak.setLocalUserName(msg1);
                            hide();
                        }else {
                            hide();
                        }
                    }else {
                        hide();
                    }

                    }
                });
            }


        });


        // Starts as the first avatar and is then switched to the stored selection. A selection
        // outside 1 to 9 keeps this image and leaves the menu and table avatars untouched.
        photo = new Image(callBreak.skin.getDrawable("player1"));
        photo.setSize(155, 155);
        photo.setPosition(380, dialog.getY() + 324, Align.center);
        this.addActor(photo);
        if (callBreak.getSelectedDp()==1){
            photo.setDrawable(callBreak.skin.getDrawable("player1"));
            setMenunGameDp(1, "small1", "player1");
        }else if (callBreak.getSelectedDp()==2){
            photo.setDrawable(callBreak.skin.getDrawable("player2"));
            setMenunGameDp(2, "small2", "player2");
        }else if (callBreak.getSelectedDp()==3){
            photo.setDrawable(callBreak.skin.getDrawable("player3"));
            setMenunGameDp(3, "small3", "player3");
        }else if (callBreak.getSelectedDp()==4){
            photo.setDrawable(callBreak.skin.getDrawable("player4"));
            setMenunGameDp(4, "small4", "player4");
        }else if (callBreak.getSelectedDp()==5){
            photo.setDrawable(callBreak.skin.getDrawable("player5"));
            setMenunGameDp(5, "small5", "player5");
        }else if (callBreak.getSelectedDp()==6){
            photo.setDrawable(callBreak.skin.getDrawable("player6"));
            setMenunGameDp(6, "small6", "player6");
        }else if (callBreak.getSelectedDp()==7){
            photo.setDrawable(callBreak.skin.getDrawable("player7"));
            setMenunGameDp(7, "small7", "player7");
        }else if (callBreak.getSelectedDp()==8){
            photo.setDrawable(callBreak.skin.getDrawable("player8"));
            setMenunGameDp(8, "small8", "player8");
        }else if (callBreak.getSelectedDp()==9){
            photo.setDrawable(callBreak.skin.getDrawable("player9"));
            setMenunGameDp(9, "small9", "player9");
        }

        // The nine 84x84 thumbnails form a 3x3 grid. Columns are centred near x 770, 863 and 962,
        // and rows at dialog.getY() + 213, + 317 and + 416. Thumbnail n shows "player" + n, and
        // every listener follows the same pattern.
        final Actor kani = new Image(callBreak.skin.getDrawable("player1"));
        kani.setSize(84, 84);
        kani.setPosition(768, dialog.getY() + 213, Align.center);
        this.addActor(kani);
        kani.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                callBreak.animate(event.getTarget(),new Runnable() {
                    @Override
                    public void run() {
                        // A new SpriteDrawable is built from the skin sprite here, while the
                        // constructor uses getDrawable; either way the preview shows the same
                        // region.
                        photo.setDrawable(new SpriteDrawable(callBreak.skin.getSprite("player1")));
                        setMenunGameDp(1, "small1", "player1");
                        // Storing the index lets the constructor restore this choice the next time
                        // the dialog is built.
                        callBreak.setSelectedDp(1);
                    }
                });
            }
        });

        final Actor malekd = new Image(callBreak.skin.getDrawable("player2"));
        malekd.setSize(84, 84);
        malekd.setPosition(862, dialog.getY() + 213, Align.center);
        this.addActor(malekd);
        malekd.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                callBreak.animate(event.getTarget(),new Runnable() {
                    @Override
                    public void run() {
                        photo.setDrawable(new SpriteDrawable(callBreak.skin.getSprite("player2")));
                        setMenunGameDp(2, "small2", "player2");
                        callBreak.setSelectedDp(2);
                    }
                });
            }
        });

        final Actor jamp = new Image(callBreak.skin.getDrawable("player3"));
        jamp.setSize(84, 84);
        jamp.setPosition(962, dialog.getY() + 213, Align.center);
        this.addActor(jamp);
        jamp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                callBreak.animate(event.getTarget(),new Runnable() {
                    @Override
                    public void run() {
                        photo.setDrawable(new SpriteDrawable(callBreak.skin.getSprite("player3")));
                        setMenunGameDp(3, "small3", "player3");
                        callBreak.setSelectedDp(3);
                    }
                });
            }
        });


        final Actor qb = new Image(callBreak.skin.getDrawable("player4"));
        qb.setSize(84, 84);
        qb.setPosition(772, dialog.getY() + 317, Align.center);
        this.addActor(qb);
        qb.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                callBreak.animate(event.getTarget(),new Runnable() {
                    @Override
                    public void run() {
                        photo.setDrawable(new SpriteDrawable(callBreak.skin.getSprite("player4")));
                        setMenunGameDp(4, "small4", "player4");
                        callBreak.setSelectedDp(4);
                    }
                });
            }
        });

        final Actor badun = new Image(callBreak.skin.getDrawable("player5"));
        badun.setSize(84, 84);
        badun.setPosition(865, dialog.getY() + 317, Align.center);
        this.addActor(badun);
        badun.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                callBreak.animate(event.getTarget(),new Runnable() {
                    @Override
                    public void run() {
                        photo.setDrawable(new SpriteDrawable(callBreak.skin.getSprite("player5")));
                        setMenunGameDp(5, "small5", "player5");
                        callBreak.setSelectedDp(5);
                    }
                });
            }
        });

        final Actor fina1 = new Image(callBreak.skin.getDrawable("player6"));
        fina1.setSize(84, 84);
        fina1.setPosition(962, dialog.getY() + 317, Align.center);
        this.addActor(fina1);
        fina1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                callBreak.animate(event.getTarget(),new Runnable() {
                    @Override
                    public void run() {
                        photo.setDrawable(new SpriteDrawable(callBreak.skin.getSprite("player6")));
                        setMenunGameDp(6, "small6", "player6");
                        callBreak.setSelectedDp(6);
                    }
                });
            }
        });

        final Actor jan1 = new Image(callBreak.skin.getDrawable("player7"));
        jan1.setSize(84, 84);
        jan1.setPosition(772, dialog.getY() + 416, Align.center);
        this.addActor(jan1);
        jan1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                callBreak.animate(event.getTarget(),new Runnable() {
                    @Override
                    public void run() {
                        photo.setDrawable(new SpriteDrawable(callBreak.skin.getSprite("player7")));
                        setMenunGameDp(7, "small7", "player7");
                        callBreak.setSelectedDp(7);
                    }
                });
            }
        });

        final Actor tara1 = new Image(callBreak.skin.getDrawable("player8"));
        tara1.setSize(84, 84);
        tara1.setPosition(865, dialog.getY() + 416, Align.center);
        this.addActor(tara1);
        tara1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                callBreak.animate(event.getTarget(),new Runnable() {
                    @Override
                    public void run() {
                        photo.setDrawable(new SpriteDrawable(callBreak.skin.getSprite("player8")));
                        setMenunGameDp(8, "small8", "player8");
                        callBreak.setSelectedDp(8);
                    }
                });
            }
        });

        final Actor jokar = new Image(callBreak.skin.getDrawable("player9"));
        jokar.setSize(84, 84);
        jokar.setPosition(962, dialog.getY() + 416, Align.center);
        this.addActor(jokar);
        jokar.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                callBreak.animate(event.getTarget(),new Runnable() {
                    @Override
                    public void run() {
                        photo.setDrawable(new SpriteDrawable(callBreak.skin.getSprite("player9")));
                        setMenunGameDp(9, "small9", "player9");
                        callBreak.setSelectedDp(9);
                    }
                });
            }
        });
    }

    /**
     * Puts the "small" sprite on the menu screen, offset 3 px right and 1 px up from the profile
     * frame, and gives the full "player" sprite to the south seat's player at the table. The no
     * argument is not read here; callers store the index themselves through setSelectedDp.
     */
    private void setMenunGameDp(int no,String menuDp,String gameDp) {
        game.menuScreen.user_dp = game.skin.getSprite(menuDp);
        game.menuScreen.user_dp.setPosition(game.menuScreen.profile.getX() + 3, game.menuScreen.profile.getY() + 1);
        game.tableController.south.setDisplayPic(game.skin.getSprite(gameDp));
    }

    /**
     * Adds a five-step move of the star to the given timeline, as a sequence nested inside it. The
     * star goes to (516, y0) over 15 units, nudges to (519, y0) over 10, then slides horizontally
     * to x1, vertically to y1 and horizontally to x2, 15 units each. That makes 70 tween-manager
     * time units in total.
     */
    private void startDisplacment(Timeline timeline, float y0, float x1, float y1, float x2) {
        timeline.beginSequence();
        timeline.push(Tween.to(star, SpriteAccessor.POS_XY, 1f * 15).target(516f, y0));
        timeline.push(Tween.to(star, SpriteAccessor.POS_XY, 1f * 10).target(519f, y0));
        timeline.push(Tween.to(star, SpriteAccessor.POS_X, 1f * 15).target(x1));
        timeline.push(Tween.to(star, SpriteAccessor.POS_Y, 1f * 15).target(y1));
        timeline.push(Tween.to(star, SpriteAccessor.POS_X, 1f * 15).target(x2));
        timeline.end();

    }

    /**
     * Adds a 60-unit spin to 3000 degrees into the given timeline. The scale pulse is a separate
     * sequence: down to half size over 1 unit, back to full over 1, repeated 20 times with no
     * delay. It is started on the tween manager at once instead of being added to the timeline, so
     * it runs on its own clock. The second timeline argument is not read.
     */
    private void startRotationScaling(Timeline timeline, Timeline timeline1) {
        final Timeline pulse = Timeline.createSequence();
        timeline.push(Tween.to(star, SpriteAccessor.ROTATION, 1f * 60).target(3000f));
        pulse.push(Tween.to(star, SpriteAccessor.SCALE_XY, 1f * 1).target(0.5f, 0.5f));
        pulse.push(Tween.to(star, SpriteAccessor.SCALE_XY, 1f * 1).target(1f, 1f));
        pulse.repeat(20, 0f);
        pulse.start(game.tweenManager);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch has to be ended before the ShapeRenderer draws, and begun again before the
        // actors draw, because the two cannot be active at once.
        batch.end();
        // Blending must be on for the 0.6 alpha to dim what is behind the dialog instead of
        // painting it solid black.
        Gdx.gl.glEnable(Gdx.gl.GL_BLEND);
        Gdx.gl.glBlendFunc(Gdx.gl.GL_SRC_ALPHA, Gdx.gl.GL_ONE_MINUS_SRC_ALPHA);
        game.renderer.setProjectionMatrix(game.camera.combined);
        game.renderer.begin(ShapeRenderer.ShapeType.Filled);
        game.renderer.setColor(0, 0, 0, 0.6f);
        // The dimming rectangle covers this group's own bounds in the game camera's coordinates.
        game.renderer.rect(getX(), getY(), getWidth(), getHeight());
        game.renderer.end();
        batch.begin();
        // Runs every frame while the dialog is drawn; hide() restores the position.
        game.setBannerPosition(null);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void hide(Action action) {
        super.hide(action);
        // Gives the banner back to whichever screen is current: the splash screen if it is
        // showing, otherwise the menu screen.
        game.setBannerPosition(game.getScreen() instanceof SplashScreen ? SplashScreen.class : MenuScreen.class);
        if (game.menuScreen.prod != null) {
            game.menuScreen.prod = null;
        }
        // The picked image's texture is released with the dialog.
        if (dp != null) dp.getTexture().dispose();
    }

    @Override
    public void onBackPressed() {
        hide();
    }

    @Override
    public void onGalleryIamgeOpened(String path) {
        // This builds a GL texture, so it has to run on the rendering thread. The path is read as
        // an absolute file path. The texture of an image picked before is released first.
        if (dp != null) dp.getTexture().dispose();
        // Example: a photo picked twice disposes the first texture here before the second one is
        // loaded, so only one gallery texture is alive at a time.
        dp = new Sprite(new Texture(Gdx.files.absolute(path)));
        // The sprite is sized 205x230, and the drawable's minimum below is set to 200x230
        // independently of it.
        dp.setSize(205, 230);
        Drawable drawable = new SpriteDrawable(dp);
        drawable.setMinWidth(200);
        drawable.setMinHeight(230);
        photo.setDrawable(drawable);
    }

    @Override
    public void onIamgeCaptured(String path) {

    }

    /**
     * Starts the star sparkle: the star starts at (527, 120), spins and moves together in one
     * parallel timeline, and pulses in scale through the separately started pulse sequence. With
     * the arguments below it dips to (516, 73), nudges to (519, 73), runs right to x 684, rises to
     * y 122 and returns to x 527. It ends at (527, 122) after 70 units, while the spin finishes at
     * 60.
     */
    public void sparkleTimeNotifierAnimation() {
        star.setPosition(527, 120);
        // Parallel, so the 60-unit rotation and the 70-unit move sequence both start at time zero.
        final Timeline m1 = Timeline.createParallel();
        startRotationScaling(m1, null);
        // The arguments are y0 = 73, x1 = 684, y1 = 122 and x2 = 527, used in that order by
        // startDisplacment.
        startDisplacment(m1, 73, 684f, 122f, 527f);
        // Nothing moves until the timeline is started on the shared manager, which advances it as
        // the game updates the manager.
        m1.start(game.tweenManager);
    }
}
