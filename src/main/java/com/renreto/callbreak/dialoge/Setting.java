/*
 * Builds the Settings dialog: a background panel with on/off images for sound, music and
 * vibration, plus image and text rows for removing ads, rating, more apps, feedback, help,
 * Facebook and Twitter, and Back controls on screens other than the splash screen. Every click
 * handler consumes the event, plays the click sound and passes its action to game.animate with the
 * touched actor. Each switch image sits in a one-element array that is shared by an icon listener
 * and a label listener, and their tasks flip the game flag and swap the drawable. Touches outside
 * the panel hide the dialog, and hide clears the settind field on both screens.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.screens.GameScreen;
import com.renreto.callbreak.screens.MenuScreen;
import com.renreto.callbreak.screens.SplashScreen;
import com.renreto.callbreak.sounds.SoundManager;

public class Setting extends MyDialog {
    /**
     * Kept so that goBack and hide can reach the current screen and both screens' settind fields
     * after construction.
     */
    private CallBreak game;
    /**
     * Reused on every touch in the outside-touch listener instead of allocating a vector each
     * time.
     */
    Vector3 tmp =new Vector3();
    /**
     * parent is the stage that Rules and the feedback prompt are shown on; it is not the stage
     * this dialog is added to.
     */
    public Setting(final CallBreak game, final Stage parent) {
        super(game.mc43, Color.WHITE);
        Color fontColor = Color.WHITE;
        this.game=game;
        final Image background = new Image(game.skin.getDrawable("setting"));
        // The panel is centred at (640, 350), and most rows below are placed at offsets from
        // background.getY(), so they move with it.
        background.setPosition(640, 350, Align.center);
        addActor(background);
        Actor title= new Label("Settings",new Label.LabelStyle(game.ar30,fontColor));
        title.setPosition(1155,650);
        addActor(title);

        // close the dialog when touching outside the panel
        this.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                tmp.set(x,y,0);
                // Any touch left of x 840 hides the dialog, even when it falls inside the panel's
                // own bounds.
                if (tmp.x<840){
                    hide();
                }
                // Hides the dialog if the touch is below or above the panel; only a touch inside
                // that vertical band reaches the horizontal check below.
                if (tmp.y< background.getY() || tmp.y>background.getY() + background.getHeight()){
                    hide();
                }
                else if (tmp.x< background.getX() || tmp.x> background.getX() + background.getWidth()){
                    hide();
                }
                // Returning false leaves the event unhandled, and this listener takes no touch
                // focus, so the controls' own click listeners still get the touch.
                return false;
            }
        });

        // The one-element array lets both SoundIconListener and SoundToggleListener reach the same
        // Image, which is picked in either branch from the current flag.
        final Image[] sound=new Image[1];
        if(game.isSoundOn()) sound[0]=new Image(game.skin.getDrawable("on"));
        else  sound[0]=new Image(game.skin.getDrawable("off"));
        // The rows step down from the panel's bottom edge: sound at +610, music at +555 and
        // vibration at +503, all centred on x 1210.
        sound[0].setPosition(1210,background.getY()+610,Align.center);
        addActor(sound[0]);
        sound[0].addListener(new SoundIconListener(this,game,sound));
        final Image[] music=new Image[1];
        if(game.isMusicOn()) music[0]=new Image(game.skin.getDrawable("on"));
        else  music[0]=new Image(game.skin.getDrawable("off"));
        music[0].setPosition(1210,background.getY()+555,Align.center);
        addActor(music[0]);
        music[0].addListener(new MusicIconListener(this,game,music));
        final Image[] vibrate=new Image[1];
        if(game.isVibrateOn()) vibrate[0]=new Image(game.skin.getDrawable("on"));
        else  vibrate[0]=new Image(game.skin.getDrawable("off"));
        vibrate[0].setPosition(1210,background.getY()+503,Align.center);
        addActor(vibrate[0]);
        vibrate[0].addListener(new VibrationIconListener(this,game,vibrate));
        // Both the no-ads image and the "No ads" label call game.removeAds through game.animate.
        Actor removeAds=new Image(game.skin.getDrawable("no-ads"));
        removeAds.setPosition(1050,background.getY()+420,Align.center);
        addActor(removeAds);
        removeAds.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.removeAds();
                    }
                });
            }
        });
        Actor rateUs=new Image(game.skin.getDrawable("rate-us"));
        rateUs.setPosition(1050,background.getY()+370,Align.center);
        addActor(rateUs);
        // The rate-us image hides Settings before its prompt opens, whereas help leaves Settings
        // open.
        rateUs.addListener(new RateUsIconListener(this,game,parent));
        Actor mor_apps=new Image(game.skin.getDrawable("mor-apps"));
        mor_apps.setPosition(1050,background.getY()+320,Align.center);
        addActor(mor_apps);
        mor_apps.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.moreApp();
                    }
                });
            }
        });
        Actor feedback=new Image(game.skin.getDrawable("feed-back"));
        feedback.setPosition(1050,background.getY()+270,Align.center);
        addActor(feedback);
        feedback.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.feedBack();
                    }
                });
            }
        });
        Actor help=new Image(game.skin.getDrawable("help2"));
        // The offset is 270 - 45 = 225 above the panel's bottom edge, one row below feedback at
        // +270.
        help.setPosition(1050,background.getY()+270-45,Align.center);
        addActor(help);
        help.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        // Rules is shown on the parent stage, and this dialog is not hidden first.
                        new Rules(game).show(parent);
                    }
                });
            }
        });
        Actor facebook=new Image(game.skin.getDrawable("facebook"));
        // Facebook and Twitter share one row at panel y + 150, centred at x 1120 and x 1200.
        facebook.setPosition(1120,background.getY()+190-40,Align.center);
        addActor(facebook);
        facebook.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.openFacebook();
                    }
                });
            }
        });
        Actor twitter=new Image(game.skin.getDrawable("twitter"));
        twitter.setPosition(1200,background.getY()+190-40,Align.center);
        addActor(twitter);
        twitter.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.openTwitter();
                    }
                });
            }
        });
        // Each text label repeats the action of the image in its row, so either one works.
        Actor label_sound= new Label("Sound",new Label.LabelStyle(game.ar30,fontColor));
        label_sound.setPosition(1000,background.getY()+590);
        addActor(label_sound);
        label_sound.addListener(new SoundToggleListener(this,game,sound));
        Actor label_music= new Label("Music",new Label.LabelStyle(game.ar30,fontColor));
        // The Music and Vibration labels use the fixed y values 529 and 477, while the Sound label
        // is placed from background.getY(), so moving the background moves only the Sound label.
        label_music.setPosition(1010,529);
        addActor(label_music);
        label_music.addListener(new MusicToggleListener(this,game,music));
        Actor label_vibration= new Label("Vibration",new Label.LabelStyle(game.ar30,fontColor));
        label_vibration.setPosition(990,477);
        addActor(label_vibration);
        label_vibration.addListener(new VibrationToggleListener(this,game,vibrate));
        Actor label_no_ads= new Label("No ads",new Label.LabelStyle(game.ar30,fontColor));
        label_no_ads.setPosition(1115,background.getY()+400);
        addActor(label_no_ads);
        label_no_ads.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.removeAds();
                    }
                });
            }
        });
        // The Rate us, More apps, Feedback and Help labels also sit at fixed y values, not at
        // offsets from the panel.
        Actor label_rate=new Label("Rate us",new Label.LabelStyle(game.ar30,fontColor));
        label_rate.setPosition(1115,340);
        addActor(label_rate);
        label_rate.addListener(new RateUsLabelListener(this,game,parent));
        Actor label_morapps=new Label("More apps",new Label.LabelStyle(game.ar30,fontColor));
        label_morapps.setPosition(1115,290);
        addActor(label_morapps);
        label_morapps.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.moreApp();
                    }
                });
            }
        });
        Actor label_feedback=new Label("Feedback",new Label.LabelStyle(game.ar30,fontColor));
        label_feedback.setPosition(1115,244);
        addActor(label_feedback);
        label_feedback.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.feedBack();
                    }
                });
            }
        });
        Actor label_help=new Label("Help",new Label.LabelStyle(game.ar30,fontColor));
        label_help.setPosition(1115,200);
        addActor(label_help);
        label_help.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        new Rules(game).show(parent);
                    }
                });
            }
        });

        // This is checked once, at construction; Back controls are only added when the game's
        // current screen is not a SplashScreen.
        if (!(game.getScreen() instanceof SplashScreen)) {
            Actor icon_back=new Image(game.skin.getDrawable("arrow"));
            // The offset is 109 - 35 = 74 above the panel's bottom edge, at the bottom of the
            // panel.
            icon_back.setPosition(1070,background.getY()+109-35,Align.center);
            addActor(icon_back);
            icon_back.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    event.handle();
                    SoundManager.click();
                    game.animate(event.getTarget(), new Runnable() {
                        @Override
                        public void run() {
                            goBack();
                        }
                    });
                }
            });
            Actor  label_back=new Label("Back",new Label.LabelStyle(game.ar30,fontColor));
            label_back.setPosition(1150,45);
            addActor(label_back);
            label_back.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    event.handle();
                    SoundManager.click();
                    game.animate(event.getTarget(), new Runnable() {
                        @Override
                        public void run() {
                            goBack();
                        }
                    });
                }
            });
        }

    }

    /**
     * Sends an ESCAPE keyUp to the current screen when it is a MenuScreen or a GameScreen; on any
     * other screen nothing happens. Settings itself is not hidden here.
     */
    private void goBack() {
        if(game.getScreen() instanceof MenuScreen){
            ((MenuScreen) game.getScreen()).keyUp(Input.Keys.ESCAPE);
        }else if(game.getScreen() instanceof GameScreen){
            ((GameScreen) game.getScreen()).keyUp(Input.Keys.ESCAPE);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Ending the batch flushes what was drawn so far before GL blending is turned on. The
        // batch has to be begun again before super.draw, because scene2d draws actors with an open
        // batch.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        batch.begin();
        super.draw(batch, parentAlpha);
    }


    @Override
    public void hide(Action action) {
        // After the base hide, the settind references on both screens are cleared. game.gameScreen
        // and game.menuScreen are both dereferenced, so both must exist whenever the dialog hides.
        super.hide(action);
        if(game.gameScreen.settind!=null){
            game.gameScreen.settind=null;
        }
        if(game.menuScreen.settind!=null){
            game.menuScreen.settind=null;
        }

    }

    @Override
    public void onBackPressed() {
        hide();
    }
}
