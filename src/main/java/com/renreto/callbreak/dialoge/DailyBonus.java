/*
 * Shows a seven-slot daily reward dialog paying 250 up to 10000 coins, with each slot's state read
 * from game.getDay() and game.getBonusReceiveStatus() in the constructor. Slots before today get a
 * collected overlay. Today's slot gets a collect button while its bonus is unreceived. Every slot
 * except an unreceived today is drawn at half alpha. Clicking the button runs animateCoins, which
 * scatters and fades that slot's ten coin sprites in a tween timeline on game.tweenManager. Only
 * when that timeline completes does its callback credit the wallet, set the received flag, mark
 * the slot collected and hide the dialog.
 */
package com.renreto.callbreak.dialoge;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.screens.MenuScreen;
import com.renreto.callbreak.sounds.SoundManager;
import com.renreto.callbreak.utils.SpriteAccessor;

public class DailyBonus extends MyDialog {

    /**
     * Each coinsN array holds ten gold-coin sprites for one slot, created invisible at that slot's
     * spot. They are plain sprites, not actors, so only this class's draw paints them, and
     * animateCoins makes one array visible and moves it.
     */
    private Array<Sprite> coins250 = new Array<Sprite>();
    private Array<Sprite> coins500 = new Array<Sprite>();
    private Array<Sprite> coins1000 = new Array<Sprite>();
    private Array<Sprite> coins2500 = new Array<Sprite>();
    private Array<Sprite> coins5000 = new Array<Sprite>();
    private Array<Sprite> coins7500 = new Array<Sprite>();
    private Array<Sprite> coins10000 = new Array<Sprite>();
    /**
     * Amount labels, positioned at the end of the constructor and added only for today's
     * unreceived slot and for later days.
     */
    Label lbl250,lbl500,lbl1000,lbl2500,lbl5000,lbl7500,lbl10000,lblBalance;
    /**
     * Collected overlays, one per slot, laid over a reward image when that day is past or its
     * bonus has been received.
     */
    Image two50taken,five100taken,onektaken,twnty500taken,fivektaken,svnty500taken,tenktaken;
    /**
     * Collect buttons. Only the one whose day equals game.getDay() is created, the rest stay null,
     * and animateCoins' callback removes the one matching the amount it pays.
     */
    Image cl_250=null,cl_500=null,cl_1000=null,cl_2500=null,cl_5000=null,cl_7500=null,cl_10000=null;

    private Array<Sprite> flyingCoins = new Array<Sprite>();

    private CallBreak game;
    float bgY = 0;
    /**
     * Reward images built from the day1 to day7 drawables; animateCoins' callback dims the one
     * matching its amount.
     */
    final Image bonus_250, bonus_500, bonus_1000, bonus_2500, bonus_5000, bonus_7500, bonus_10000;

    /**
     * Builds every actor and sprite from game.skin and fixes each slot's look once, from getDay
     * and getBonusReceiveStatus. Within this class only animateCoins' callback changes a slot
     * afterwards.
     */
    public DailyBonus(final CallBreak game) {
        super(game.ar21, Color.WHITE);
        this.game = game;
        final Image bg = new Image(game.skin.getDrawable("bg"));
        // Nearly every position below is an offset from bg's resulting lower-left corner, so bg
        // has to be placed before anything reads its getX or getY.
        bg.setPosition(640, 360, Align.center);
        addActor(bg);

        bgY = bg.getY();

        // Ten coins per slot, stacked on one point with alpha 0 so they stay invisible until
        // animateCoins sets alpha 1 and spreads them.
        for (int i = 0; i < 10; i++) {
            coins250.add(new Sprite(game.skin.getSprite("gold-coin")));
            coins250.get(i).setPosition(bg.getX() + 185, bg.getY() + 424);
            coins250.get(i).setAlpha(0.0f);
        }

        for (int i = 0; i < 10; i++) {
            coins500.add(new Sprite(game.skin.getSprite("gold-coin")));
            coins500.get(i).setPosition(bg.getX() + 500, bg.getY() + 424);
            coins500.get(i).setAlpha(0.0f);
        }

        for (int i = 0; i < 10; i++) {
            coins1000.add(new Sprite(game.skin.getSprite("gold-coin")));
            coins1000.get(i).setPosition(bg.getX() + 800, bg.getY() + 424);
            coins1000.get(i).setAlpha(0.0f);
        }

        for (int i = 0; i < 10; i++) {
            coins2500.add(new Sprite(game.skin.getSprite("gold-coin")));
            coins2500.get(i).setPosition(bg.getX() + 1100, bg.getY() + 424);
            coins2500.get(i).setAlpha(0.0f);
        }

        for (int i = 0; i < 10; i++) {
            coins5000.add(new Sprite(game.skin.getSprite("gold-coin")));
            // peek returns the last coin of coins250, and all of them share X bg.getX()+185, so
            // these coins sit at bg.getX()+265; the next two loops give 580 and 880 the same way.
            // The first-row loops must run first, since peek on an empty Array throws.
            coins5000.get(i).setPosition(coins250.peek().getX() + 80, bg.getY() + 220);
            coins5000.get(i).setAlpha(0.0f);
        }
        for (int i = 0; i < 10; i++) {
            coins7500.add(new Sprite(game.skin.getSprite("gold-coin")));
            coins7500.get(i).setPosition(coins500.peek().getX() + 80, bg.getY() + 220);
            coins7500.get(i).setAlpha(0.0f);
        }
        for (int i = 0; i < 10; i++) {
            coins10000.add(new Sprite(game.skin.getSprite("gold-coin")));
            coins10000.get(i).setPosition(coins1000.peek().getX() + 80, bg.getY() + 220);
            coins10000.get(i).setAlpha(0.0f);
        }

        final Image heading = new Image(game.skin.getDrawable("daily-bonus"));
        heading.setPosition(650, 645, Align.center);
        addActor(heading);

        // Each label gets its own LabelStyle with the same font and color. Their positions are set
        // at the end of the constructor, after the reward images they depend on are placed.
        lbl250 = new Label("250", new Label.LabelStyle(game.arm35, Color.valueOf("463c00")));
        lbl500 = new Label("500", new Label.LabelStyle(game.arm35, Color.valueOf("463c00")));
        lbl1000 = new Label("1000", new Label.LabelStyle(game.arm35, Color.valueOf("463c00")));
        lbl2500 = new Label("2500", new Label.LabelStyle(game.arm35, Color.valueOf("463c00")));
        lbl5000 = new Label("5000", new Label.LabelStyle(game.arm35, Color.valueOf("463c00")));
        lbl7500 = new Label("7500", new Label.LabelStyle(game.arm35, Color.valueOf("463c00")));
        lbl10000 = new Label("10000", new Label.LabelStyle(game.arm35, Color.valueOf("463c00")));

        // Sets this alpha on each sprite in flyingCoins; the slot coin arrays are not touched.
        setFlyingCoinsAlpha(0.0f);


        // Overlays are built for all seven slots whatever the day, so animateCoins' callback can
        // add any of them later.
        two50taken = new Image(game.skin.getDrawable("collected"));
        two50taken.setPosition(bg.getX()+190, bg.getY()+390, Align.center);
        five100taken = new Image(game.skin.getDrawable("collected"));
        five100taken.setPosition(bg.getX()+500, bg.getY()+390, Align.center);
        onektaken = new Image(game.skin.getDrawable("collected"));
        onektaken.setPosition(bg.getX()+800, bg.getY()+390, Align.center);
        twnty500taken = new Image(game.skin.getDrawable("collected"));
        twnty500taken.setPosition(bg.getX()+1100, bg.getY()+390, Align.center);
        fivektaken = new Image(game.skin.getDrawable("collected"));
        fivektaken.setPosition(bg.getX()+340, bg.getY()+119, Align.center);
        svnty500taken = new Image(game.skin.getDrawable("collected"));
        svnty500taken.setPosition(bg.getX()+660, bg.getY()+119, Align.center);
        tenktaken = new Image(game.skin.getDrawable("collected"));
        tenktaken.setPosition(bg.getX()+960, bg.getY()+119, Align.center);

        // Slot one counts as past whenever the day is beyond 1. On day 1 itself, its overlay is
        // added inside the branch below, and only if today's bonus was already received.
        if(game.getDay() > 1){
            addActor(two50taken);
        }

        bonus_250 = new Image(game.skin.getDrawable("day1"));
        bonus_250.setPosition(bg.getX() + 185, bg.getY() + 444, Align.center);
        addActor(bonus_250);
        // Today's slot: if already received, the image is dimmed under the overlay; otherwise the
        // label and button show at full alpha. The click listener is attached either way, but the
        // button is only clickable when it was added to the dialog.
        if (game.getDay() == 1) {
            cl_250 = new Image(game.skin.getDrawable("collect"));
            cl_250.setPosition(bg.getX()+189, bg.getY()+338, Align.center);
            // Moves each sprite in flyingCoins to a point near today's slot; every today-branch
            // passes its own point.
            setFlyingCoinsPosition(bg.getX() + 185 - 30, bg.getY() + 444);
            if(game.getBonusReceiveStatus()){
                bonus_250.setColor(bonus_250.getColor().r, bonus_250.getColor().g, bonus_250.getColor().b, 0.5f);
                addActor(two50taken);
            }else{
                addActor(lbl250);
                addActor(cl_250);
            }
            cl_250.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // handle() does not stop scene2d propagation, but makes the Stage report the
                    // event as consumed, so it is not passed on to input processors behind the
                    // stage.
                    event.handle();
                    SoundManager.click();
                    // game.animate gets the clicked button and a runnable; the runnable logs the
                    // event and starts animateCoins with this slot's coins and amount.
                    game.animate(event.getTarget(), new Runnable() {
                        @Override
                        public void run() {
                            game.logEvent("CLICKED_ON_DAILYBONUS_300", true);
                            animateCoins(coins250, 250);
                        }
                    });
                }
            });
        } else {
            // Slots that are not today are dimmed, past and future alike, so only today's
            // unreceived slot stays at full alpha.
            bonus_250.setColor(bonus_250.getColor().r, bonus_250.getColor().g, bonus_250.getColor().b, 0.5f);
            if (game.getDay() > 1){
                removeActor(cl_250);
                removeActor(lbl250);
            }
        }

        // Same rule for each later slot N: add the overlay when the day is past N, or when it is N
        // and the bonus is received. Example: day 4, not yet claimed, gives overlays on slots 1 to
        // 3 only.
        if(game.getDay() >= 2){
            if (game.getDay() == 2) {
                if(game.getBonusReceiveStatus()) {
                    addActor(five100taken);
                }
            }else{
                addActor(five100taken);
            }
        }

        bonus_500 = new Image(game.skin.getDrawable("day2"));
        bonus_500.setPosition(bg.getX() + 500, bg.getY() + 444, Align.center);
        addActor(bonus_500);
        if (game.getDay() == 2) {
            cl_500 = new Image(game.skin.getDrawable("collect"));
            // The button's X is an offset from the reward image's left edge, so the image must be
            // positioned first.
            cl_500.setPosition(bonus_500.getX()+110, bg.getY()+338, Align.center);
            setFlyingCoinsPosition(bg.getX() + 265, bg.getY() + 444);
            if(game.getBonusReceiveStatus()){
                bonus_500.setColor(bonus_500.getColor().r, bonus_500.getColor().g, bonus_500.getColor().b, 0.5f);
                addActor(five100taken);
            }else{
                addActor(lbl500);
                addActor(cl_500);
            }
            cl_500.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    event.handle();
                    SoundManager.click();
                    game.animate(event.getTarget(), new Runnable() {
                        @Override
                        public void run() {
                            game.logEvent("CLICKED_ON_DAILYBONUS_400", true);
                            animateCoins(coins500, 500);
                        }
                    });
                }
            });
        } else {
            bonus_500.setColor(bonus_500.getColor().r, bonus_500.getColor().g, bonus_500.getColor().b, 0.5f);
            // Future slots keep their amount label under a dimmed image; past slots show neither
            // label nor button.
            if (game.getDay() < 2){
                addActor(lbl500);
            }
        }

        if(game.getDay() >= 3){
            if (game.getDay() == 3) {
                if(game.getBonusReceiveStatus()) {
                    addActor(onektaken);
                }
            }else{
                addActor(onektaken);
            }
        }

        bonus_1000 = new Image(game.skin.getDrawable("day3"));
        bonus_1000.setPosition(bg.getX() + 800, bg.getY() + 444, Align.center);
        addActor(bonus_1000);
        if (game.getDay() == 3) {
            cl_1000 = new Image(game.skin.getDrawable("collect"));
            cl_1000.setPosition(bonus_1000.getX()+110, bg.getY()+338, Align.center);
            setFlyingCoinsPosition(bg.getX() + 370, bg.getY() + 444);
            if(game.getBonusReceiveStatus()){
                bonus_1000.setColor(bonus_1000.getColor().r, bonus_1000.getColor().g, bonus_1000.getColor().b, 0.5f);
                addActor(onektaken);
            }else{
                addActor(lbl1000);
                addActor(cl_1000);
            }
            cl_1000.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    event.handle();
                    SoundManager.click();
                    game.animate(event.getTarget(), new Runnable() {
                        @Override
                        public void run() {
                            game.logEvent("CLICKED_ON_DAILYBONUS_500", true);
                            animateCoins(coins1000, 1000);
                        }
                    });
                }
            });
        } else {
            bonus_1000.setColor(bonus_1000.getColor().r, bonus_1000.getColor().g, bonus_1000.getColor().b, 0.5f);
            if (game.getDay() < 3){
                addActor(lbl1000);
            }
        }

        if(game.getDay() >= 4){
            if (game.getDay() == 4) {
                if(game.getBonusReceiveStatus()) {
                    addActor(twnty500taken);
                }
            }else{
                addActor(twnty500taken);
            }
        }

        bonus_2500 = new Image(game.skin.getDrawable("day4"));
        bonus_2500.setPosition(bg.getX() + 1100, bg.getY() + 444, Align.center);
        addActor(bonus_2500);
        if (game.getDay() == 4) {
            cl_2500 = new Image(game.skin.getDrawable("collect"));
            cl_2500.setPosition(bonus_2500.getX()+110, bg.getY()+338, Align.center);
            setFlyingCoinsPosition(bg.getX() + 480, bg.getY() + 444);
            if(game.getBonusReceiveStatus()){
                bonus_2500.setColor(bonus_2500.getColor().r, bonus_2500.getColor().g, bonus_2500.getColor().b, 0.5f);
                addActor(twnty500taken);
            }else{
                addActor(lbl2500);
                addActor(cl_2500);
            }
            cl_2500.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    event.handle();
                    SoundManager.click();
                    game.animate(event.getTarget(), new Runnable() {
                        @Override
                        public void run() {
                            game.logEvent("CLICKED_ON_DAILYBONUS_600", true);
                            animateCoins(coins2500, 2500);
                        }
                    });
                }
            });
        } else {
            bonus_2500.setColor(bonus_2500.getColor().r, bonus_2500.getColor().g, bonus_2500.getColor().b, 0.5f);
            if (game.getDay() < 4){
                addActor(lbl2500);
            }
        }

        if(game.getDay() >= 5){
            if (game.getDay() == 5) {
                if(game.getBonusReceiveStatus()) {
                    addActor(fivektaken);
                }
            }else{
                addActor(fivektaken);
            }
        }

        bonus_5000 = new Image(game.skin.getDrawable("day5"));
        // Second row: the center X is the first-row image's right edge plus 50, since Align.center
        // makes the given point the image's center.
        bonus_5000.setPosition(bonus_250.getX()+bonus_250.getWidth()+50, bg.getY() +170, Align.center);
        addActor(bonus_5000);
        if (game.getDay() == 5) {
            cl_5000 = new Image(game.skin.getDrawable("collect"));
            cl_5000.setPosition(bonus_5000.getX()+110, bg.getY() +60, Align.center);
            setFlyingCoinsPosition(bg.getX() + 590, bg.getY() + 324);
            if(game.getBonusReceiveStatus()){
                bonus_5000.setColor(bonus_5000.getColor().r, bonus_5000.getColor().g, bonus_5000.getColor().b, 0.5f);
                addActor(fivektaken);
            }else{
                addActor(lbl5000);
                addActor(cl_5000);
            }
            cl_5000.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    event.handle();
                    SoundManager.click();
                    game.animate(event.getTarget(), new Runnable() {
                        @Override
                        public void run() {
                            game.logEvent("CLICKED_ON_DAILYBONUS_1000", true);
                            animateCoins(coins5000, 5000);
                        }
                    });
                }
            });
        } else {
            bonus_5000.setColor(bonus_5000.getColor().r, bonus_5000.getColor().g, bonus_5000.getColor().b, 0.5f);
            if (game.getDay() < 5){
                addActor(lbl5000);
            }
        }

        if(game.getDay() >= 6){
            if (game.getDay() == 6) {
                if(game.getBonusReceiveStatus()) {
                    addActor(svnty500taken);
                }
            }else{
                addActor(svnty500taken);
            }
        }

        bonus_7500 = new Image(game.skin.getDrawable("day6"));
        bonus_7500.setPosition(bonus_500.getX()+bonus_500.getWidth()+50, bg.getY() +170, Align.center);
        addActor(bonus_7500);
        if (game.getDay() == 6) {
            cl_7500 = new Image(game.skin.getDrawable("collect"));
            cl_7500.setPosition(bonus_7500.getX()+110, bg.getY() +60, Align.center);
            setFlyingCoinsPosition(bg.getX() + 690, bg.getY() + 324);
            if(game.getBonusReceiveStatus()){
                bonus_7500.setColor(bonus_7500.getColor().r, bonus_7500.getColor().g, bonus_7500.getColor().b, 0.5f);
                addActor(svnty500taken);
            }else{
                addActor(lbl7500);
                addActor(cl_7500);
            }
            cl_7500.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    event.handle();
                    SoundManager.click();
                    game.animate(event.getTarget(), new Runnable() {
                        @Override
                        public void run() {
                            game.logEvent("CLICKED_ON_DAILYBONUS_1500", true);
                            animateCoins(coins7500, 7500);
                        }
                    });
                }
            });
        } else {
            bonus_7500.setColor(bonus_7500.getColor().r, bonus_7500.getColor().g, bonus_7500.getColor().b, 0.5f);
            if (game.getDay() < 6){
                addActor(lbl7500);
            }
        }

        // Unlike slots 1 to 6, slot 7 has no past case; its overlay is added here only on day 7
        // with the bonus received.
        if(game.getDay() >= 7){
            if (game.getDay() == 7) {
                if(game.getBonusReceiveStatus()) {
                    addActor(tenktaken);
                }
            }
        }

        bonus_10000 = new Image(game.skin.getDrawable("day7"));
        bonus_10000.setPosition(bonus_1000.getX()+bonus_1000.getWidth()+50, bg.getY() +170, Align.center);
        addActor(bonus_10000);

        if (game.getDay() == 7) {
            cl_10000 = new Image(game.skin.getDrawable("collect"));
            cl_10000.setPosition(bonus_10000.getX()+110, bg.getY() +60, Align.center);
            // The label and button appear only while today's bonus is unreceived; once it is
            // received, the reward is dimmed under the collected overlay, as on the other days.
            if(!game.getBonusReceiveStatus()){
                addActor(lbl10000);
                addActor(cl_10000);
            }else{
                bonus_10000.setColor(bonus_10000.getColor().r, bonus_10000.getColor().g, bonus_10000.getColor().b, 0.5f);
                addActor(tenktaken);
            }
            setFlyingCoinsPosition(bg.getX() + 800, bg.getY() + 324);
            // As on the other days, the listener is attached even when the bonus was received and
            // the button was never added.
            cl_10000.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    event.handle();
                    SoundManager.click();
                    game.animate(event.getTarget(), new Runnable() {
                        @Override
                        public void run() {
                            game.logEvent("CLICKED_ON_DAILYBONUS_2000", true);
                            animateCoins(coins10000, 10000);
                        }
                    });
                }
            });
        } else {
            bonus_10000.setColor(bonus_10000.getColor().r, bonus_10000.getColor().g, bonus_10000.getColor().b, 0.5f);
            if (game.getDay() < 7){
                addActor(lbl10000);
            }
        }


        // Labels are placed last, from each reward image's final X. Y is absolute (365 for the top
        // row, 90 for the bottom), not an offset from bg.
        lbl250.setPosition(bonus_250.getX()+80, 365);
        lbl500.setPosition(bonus_500.getX()+80, 365);
        lbl1000.setPosition(bonus_1000.getX()+70, 365);
        lbl2500.setPosition(bonus_2500.getX()+70, 365);
        lbl5000.setPosition(bonus_5000.getX()+70, 90);
        lbl7500.setPosition(bonus_7500.getX()+75, 90);
        lbl10000.setPosition(bonus_10000.getX()+65, 90);
    }

    private void setFlyingCoinsAlpha(float alpha) {
        for (int j = 0; j < flyingCoins.size; j++) {
            flyingCoins.get(j).setAlpha(alpha);
        }
    }

    /**
     * Sets the same position on each sprite in flyingCoins.
     */
    private void setFlyingCoinsPosition(float x, float y) {
        for (int j = 0; j < flyingCoins.size; j++) {
            flyingCoins.get(j).setPosition(x, y);
        }
    }


    /**
     * Plays one slot's reward animation and pays out when it ends. amount both credits the wallet
     * and picks which slot the callback marks collected, so only the seven slot values change a
     * slot's look.
     */
    public void animateCoins(final Array<Sprite> allCoins, final int amount){
        SoundManager.win();
        // In a parallel timeline all pushed tweens start together, so its length is that of the
        // longest tween, the 2 second fade.
        Timeline tl = Timeline.createParallel();

        Array<Integer> rotationArray = new Array<Integer>();
        rotationArray.add(90);
        rotationArray.add(-100);
        rotationArray.add(100);
        rotationArray.add(-90);

        float rotation = 0;
        // Each coin is made visible, then moves 90 units from its current position at an angle of
        // rotation radians over 1 s while fading to 0 over 2 s. It starts from wherever the coin
        // is now, so a second call would start from where the first left it.
        for (int i = 0; i < allCoins.size; i++) {
            float currentX = allCoins.get(i).getX();
            float currentY = allCoins.get(i).getY();

            allCoins.get(i).setAlpha(1.0f);
            // Example: the first coin has rotation 0, giving target (x+90, y). The second has
            // rotation 20, about 1.15 radians after removing whole turns, giving roughly (x+36.7,
            // y+82.2).
            tl.push(Tween.to(allCoins.get(i), SpriteAccessor.POS_XY, 1.0f).target((float) (Math.cos(rotation) * 90.0 + currentX), (float) (Math.sin(rotation) * 90.0) + currentY));

            // The step is 20 radians, because Math.cos and Math.sin take radians, so the ten
            // angles are scattered rather than evenly spaced around the circle.
            rotation += 20.0f;
            tl.push(Tween.to(allCoins.get(i), SpriteAccessor.OPACITY, 2.0f).target(0.0f));
        }
        // With the tween engine's default trigger, this callback fires once, on completion, after
        // every coin has finished fading; the payout below waits for that.
        tl.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                // amount picks the slot to dim, drops its collect button and lays the collected
                // overlay over it; any other amount skips straight to the payout.
                if(amount==250){
                    bonus_250.setColor(bonus_250.getColor().r, bonus_250.getColor().g, bonus_250.getColor().b, 0.5f);
                    removeActor(cl_250);
                    addActor(two50taken);
                }else if(amount==500){
                    bonus_500.setColor(bonus_500.getColor().r, bonus_500.getColor().g, bonus_500.getColor().b, 0.5f);
                    removeActor(cl_500);
                    addActor(five100taken);
                }else if(amount==1000){
                    bonus_1000.setColor(bonus_1000.getColor().r, bonus_1000.getColor().g, bonus_1000.getColor().b, 0.5f);
                    removeActor(cl_1000);
                    addActor(onektaken);
                }else if(amount==2500){
                    bonus_2500.setColor(bonus_2500.getColor().r, bonus_2500.getColor().g, bonus_2500.getColor().b, 0.5f);
                    removeActor(cl_2500);
                    addActor(twnty500taken);
                }else if(amount==5000){
                    bonus_5000.setColor(bonus_5000.getColor().r, bonus_5000.getColor().g, bonus_5000.getColor().b, 0.5f);
                    removeActor(cl_5000);
                    addActor(fivektaken);
                }else if(amount==7500){
                    bonus_7500.setColor(bonus_7500.getColor().r, bonus_7500.getColor().g, bonus_7500.getColor().b, 0.5f);
                    removeActor(cl_7500);
                    addActor(svnty500taken);
                }else if(amount==10000){
                    bonus_10000.setColor(bonus_10000.getColor().r, bonus_10000.getColor().g, bonus_10000.getColor().b, 0.5f);
                    removeActor(cl_10000);
                    addActor(tenktaken);
                }

                // Adds amount to the current wallet, then sets the received flag, which a newly
                // built dialog reads to show today's slot as collected. The close steps that
                // follow match onBackPressed.
                game.storePlayersWalletMoney(game.getPlayersWalletMoney() + amount);
                game.setBonusReceiveStatus(true);
                hide();
                game.setBannerPosition(MenuScreen.class);
            }
        });

        // The timeline only advances as game.tweenManager is updated; nothing in this class
        // updates it.
        tl.start(game.tweenManager);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        game.renderer.setProjectionMatrix(game.camera.combined);
        game.renderer.begin(ShapeRenderer.ShapeType.Filled);
        game.renderer.setColor(0, 0, 0, 0.6f);
        game.renderer.rect(getX(), getY(), getWidth(), getHeight());
        game.renderer.end();
        batch.begin();
        super.draw(batch, parentAlpha);
        // Coins are drawn after super.draw, so they appear above every actor, buttons and overlays
        // included; coins still at alpha 0 stay invisible.
        for (int i = 0; i < coins250.size; i++) {
            coins250.get(i).draw(batch);
        }
        for (int i = 0; i < coins500.size; i++) {
            coins500.get(i).draw(batch);
        }
        for (int i = 0; i < coins1000.size; i++) {
            coins1000.get(i).draw(batch);
        }
        for (int i = 0; i < coins5000.size; i++) {
            coins5000.get(i).draw(batch);
        }
        for (int i = 0; i < coins7500.size; i++) {
            coins7500.get(i).draw(batch);
        }
        for (int i = 0; i < coins10000.size; i++) {
            coins10000.get(i).draw(batch);
        }
        for (int i = 0; i < coins2500.size; i++) {
            coins2500.get(i).draw(batch);
        }

    }

    @Override
    public void hide(Action action) {
        super.hide(action);
        if(game.menuScreen.dailbd != null)
            game.menuScreen.dailbd = null;
    }

    @Override
    public void onBackPressed() {
        hide();
        game.setBannerPosition(MenuScreen.class);
    }
}
