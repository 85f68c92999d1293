/*
 * A modal bid picker: a pop-up box, a heading and a table of ten round buttons numbered 1 to 10,
 * in two rows of five. One click listener is shared by all ten buttons. The first tap locks the
 * table, plays a short scale animation and then hides the dialog. It then hands the number to
 * Listener.set, reading it back from the string stored on the tapped button group. draw dims
 * everything behind the dialog before drawing its children, and the back key is ignored, so
 * choosing a bid is the only way out.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class AskHands extends MyDialog {
    private CallBreak game;
    /**
     * Callback that receives the chosen bid, a value from 1 to 10.
     */
    public interface Listener{
        public void set(int bid);
    }
    private Listener listener;
    public AskHands(final CallBreak game,Listener listener) {
        super(game.mc43, Color.WHITE);
        this.game = game;
        this.listener = listener;
        Image box = new Image(game.skin.getDrawable("pop-up-box"));
        box.setPosition(1280/2,350,Align.center);
        // setSize keeps the bottom-left corner placed by the centring above, so the extra 85 units
        // of height extend the box upward rather than evenly.
        box.setSize(box.getWidth(),box.getHeight()+85);
        addActor(box);

        Label heading = new Label("Select Your Bid", new Label.LabelStyle(game.arm40, Color.WHITE));
        heading.setPosition(box.getX()+140,475);
        addActor(heading);

        Table bidSelector = new Table();
        bidSelector.setPosition(1280/2,435,Align.center);
        bidSelector.align(Align.top);

        ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Only the first tap counts: the buttons then take no more taps, and a tap already
                // under way is dropped here, so a single bid is reported.
                if (bidSelector.getTouchable() == Touchable.disabled) return;
                bidSelector.setTouchable(Touchable.disabled);
                // The listener actor is the WidgetGroup the listener was added to, not the inner
                // Label that was actually hit, so the user object is read from the group.
                final Actor listenerActor = event.getListenerActor();
                listenerActor.setOrigin(Align.center);
                // The callback runs after shrink, regrow and fade: 0.2 + 0.2 + 0.5 = 0.9 s.
                listenerActor.addAction(sequence(scaleTo(0.5f, 0.5f,0.2f), scaleTo(1f, 1f,0.2f), alpha(1,0.5f), run(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        if (AskHands.this.listener!=null){
                            if (listenerActor instanceof WidgetGroup){
                                AskHands.this.listener.set(Integer.parseInt(listenerActor.getUserObject().toString()));
                            }
                        }
                    }
                })));
            }
        };
        Label.LabelStyle labelStyle = new Label.LabelStyle(game.mc43, Color.valueOf("463c00"));
        final Drawable betDrawable = game.skin.getDrawable("bet");

        for (int i = 1;i<11;i++){
            // Anonymous Label that paints the "bet" badge first, at 78x78 and 8 units below the
            // label, so the digit is drawn on top of its badge.
            Label bet = new Label(i+"",labelStyle){
                @Override
                public void draw(Batch batch, float parentAlpha) {
                    betDrawable.draw(batch,getX(),getY()-8,78,78);
                    super.draw(batch, parentAlpha);
                }
            };
            bet.setAlignment(Align.center);

            WidgetGroup group = new WidgetGroup();

            // The bid is stored as a string here and parsed back with Integer.parseInt in the
            // click handler, e.g. "7" becomes 7.
            group.setUserObject(i+"");

            group.addActor(bet);

            bet.setSize(70,70);

            group.addListener(clickListener);
            // Each cell is 70 wide with 12 padding on both sides, so it takes 94 units, and a row
            // of five is 470 wide.
            bidSelector.add(group).width(70).height(70).pad(12).align(Align.center);
            // Starts a new row after 5 and after 10, giving two rows of five.
            if (i%5 == 0)bidSelector.row();
        }

        addActor(bidSelector);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The sprite batch is ended because it and the ShapeRenderer cannot draw at the same time;
        // it is restarted before super.draw so the children appear on top of the dim layer.
        batch.end();
        // Blending must be on, or the 0.6 alpha would be ignored and the rectangle would paint
        // solid black.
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
    }
}
