/*
 * A dialog that asks the player to confirm buying a table for a given number of chips. No, the
 * back key and a tap outside the pop-up box each set ItemClickListener.enableTableIcon to true and
 * hide the dialog. Yes logs the event and subtracts the cost from the stored wallet. For the ids
 * "table29" and "planet9" it also clears that table's lock flag and calls
 * tableController.initTable with that table's sprites. tableTitle and cost are used only to build
 * the heading text.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.screens.ItemClickListener;
import com.renreto.callbreak.sounds.SoundManager;

public class BuyTable extends MyDialog {
    private CallBreak game;
    Label heading;

    /**
     * Reused for every tap so a new vector is not allocated each time; only x and y are read.
     */
    Vector3 tmp = new Vector3();

    public BuyTable(final CallBreak game, final int cost,final String tableId,String tableTitle) {
        super(game.ar21, Color.WHITE);
        this.game = game;

        final Image box = new Image(game.skin.getDrawable("pop-up-box"));
        // The size is fixed before centring, so the box spans x 292 to 988 and y 168 to 532 (640 ±
        // 348, 350 ± 182).
        box.setSize(696,364);
        box.setPosition(640, 350,Align.center);
        addActor(box);

        // The exit button is set up but never added to the dialog
        Actor exitButton = new Image(game.skin.getDrawable("exit"));
        exitButton.setPosition(640,box.getY()+85-5,Align.center);
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        ItemClickListener.enableTableIcon=true;
                        game.logEvent("CLICKED_ON_BUYTABLE_NO",true);
                        hide();
                    }
                });
            }
        });

        Image no = new Image(game.skin.getDrawable("no"));
        // Here No is on the left (x 500) and Yes on the right (x 800), the reverse of the layout
        // in BackConfirmationDialog.
        no.setPosition(500, box.getY()+75, Align.center);
        addActor(no);
        no.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        ItemClickListener.enableTableIcon=true;
                        game.logEvent("CLICKED_ON_BUYTABLE_NO",true);
                        hide();
                    }
                });
            }
        });

        // E.g. title "X" and cost 500 give "X will cost you 500 chips!" followed by "You want to
        // go ahead?" on a second line.
        heading = new Label(tableTitle+" will cost you "+cost+" chips!\nYou want to go ahead?", new Label.LabelStyle(game.arm40, Color.valueOf("ffffff")));
        heading.setAlignment(Align.center);
        heading.setWrap(true);
        heading.setWidth(700);
        heading.setPosition(640,400,Align.center);
        addActor(heading);

        Image yes = new Image(game.skin.getDrawable("yes"));
        yes.setPosition(800, box.getY()+75, Align.center);
        addActor(yes);
        yes.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                game.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        game.logEvent("CLICKED_ON_BUYTABLE_YES", true);
                        // The new balance is read, reduced and written back in one step, e.g. 1200
                        // - 500 stores 700; this happens before the table id is checked.
                        game.storePlayersWalletMoney(game.getPlayersWalletMoney()-cost);
                        // Each known id unlocks its own table and then initialises it through
                        // tableController with that table's background and player-board sprites.
                        if(tableId.equals("table29"))
                        {
                            game.setLockStatus("table29",false);
                            game.tableController.initTable(game.skin.getSprite(""),game.skin.getSprite("table-29-player-board"),"table29");
                        }else if(tableId.equals("planet9"))
                        {
                            game.setLockStatus("planet9",false);
                            game.tableController.initTable(game.skin.getSprite("planet9"),game.skin.getSprite("plannet-9-player-board-fs8"),"planet9");
                        }
                    }
                });
            }
        });

        // A listener on the whole dialog: x and y arrive in the dialog's local coordinates, the
        // same space as the box's x and y, so they can be compared directly.
        addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, float x, float y) {
                event.handle();
                SoundManager.click();
                tmp.set(x, y, 0);
                // A tap above or below the box closes the dialog, e.g. y 100 with the box spanning
                // 168 to 532.
                if (tmp.y < box.getY() || tmp.y > box.getY() + box.getHeight()) {
                    ItemClickListener.enableTableIcon=true;
                    hide();
                }
                else if (tmp.x < box.getX() || tmp.x > box.getX() + box.getWidth()) {
                    ItemClickListener.enableTableIcon=true;
                    hide();
                }
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Same dimming as the other dialogs: the batch is paused so the ShapeRenderer can blend a
        // 60% black rectangle over the dialog's bounds, then the batch resumes so the children are
        // drawn on top.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.renderer.setProjectionMatrix(game.camera.combined);
        game.renderer.begin(ShapeRenderer.ShapeType.Filled);
        game.renderer.setColor(0f, 0f, 0f, 0.6f);
        game.renderer.rect(getX(), getY(), getWidth(), getHeight());
        game.renderer.end();
        batch.begin();
        super.draw(batch, parentAlpha);
    }

    @Override
    public void onBackPressed() {
        // Behaves like No, but without logging an event or playing the click sound.
        ItemClickListener.enableTableIcon=true;
        hide();
    }
}
