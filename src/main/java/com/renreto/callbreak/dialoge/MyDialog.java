/*
 * Modal window that puts a content table above a button table and maps each added button or key to
 * a result object. When one fires, it calls result and then hides, unless cancel was called in
 * between. show remembers which actors held keyboard and scroll focus, takes both for the dialog
 * and packs it; hide hands that focus back. When hide is given an action, touches are blocked
 * until the action ends and the dialog is removed. Subclasses override onBackPressed, which the
 * Back and Escape keys call, and can turn on a 0.4-second fade for both show and hide.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.utils.ObjectMap;
import com.renreto.callbreak.CallBreak;

/**
 * <h1>MyDialog</h1>
 */

public class MyDialog extends MyWindow {
    /**
     * Maps each button added through button(...) to the object passed to result when it fires;
     * null objects are stored too.
     */
    ObjectMap<Actor, Object> values = new ObjectMap<Actor, Object>();

    Table contentTable, buttonTable;
    private Skin skin;
    FocusListener focusListener;
    Actor previousKeyboardFocus, previousScrollFocus;
    private boolean isFadingEnable;

    /**
     * Added as a capture listener while a hide action runs; it cancels every touch-down, so the
     * closing dialog and its children ignore touches.
     */
    protected InputListener ignoreTouchDown = new InputListener() {
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.cancel();
            return false;
        }
    };

    /**
     * Shared setup run by every constructor.
     */
    private void initialize() {
        setModal(true);

        defaults().space(6);
        // The content table expands to fill the space, and the button table sits on the next row
        // at its preferred size; both use 6-pixel spacing.
        add(contentTable = new Table(skin)).expand().fill();
        row();
        add(buttonTable = new Table(skin));

        contentTable.defaults().space(6);
        buttonTable.defaults().space(6);

        buttonTable.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                // Ignores change events from actors that were not registered as buttons.
                if (!values.containsKey(actor)) return;
                // Climbs up to the button table's direct child, whose object is then looked up.
                while (actor.getParent() != buttonTable)
                    actor = actor.getParent();
                result(values.get(actor));
                // result may call cancel to keep the dialog open; the flag is then reset so the
                // next activation hides again.
                if (!cancelHide) hide();
                cancelHide = false;
            }
        });

        focusListener = new FocusListener() {
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                if (!focused) focusChanged(event);
            }

            public void scrollFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                if (!focused) focusChanged(event);
            }

            private void focusChanged(FocusEvent event) {
                Stage stage = getStage();
                // Acts only when the dialog is modal and is the last child of the stage root, so
                // it is drawn on top.
                if (isModal() && stage != null && stage.getRoot().getChildren().size > 0 && stage.getRoot().getChildren().peek() == MyDialog.this) { // Dialog is top most actor.
                    Actor newFocusedActor = event.getRelatedActor();
                    // Cancels focus moving to an actor outside the dialog, except a move back to
                    // the actors that held focus before show.
                    if (newFocusedActor != null && !newFocusedActor.isDescendantOf(MyDialog.this) && !newFocusedActor.equals(
                            previousKeyboardFocus) && !newFocusedActor.equals(previousScrollFocus)) event.cancel();
                }
            }
        };
        addListener(new InputListener() {
            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                switch (keycode) {
                    // Back and Escape both call onBackPressed and are consumed; other keys fall
                    // through to the default handling.
                    case Input.Keys.BACK:
                    case Input.Keys.ESCAPE:
                        onBackPressed();
                        return true;
                }

                return super.keyUp(event, keycode);
            }
        });
    }

    /**
     * Does nothing here; subclasses override it to close the dialog or open another one.
     */
    public void onBackPressed() {

    }


    public MyDialog(String title, Skin skin) {
        super(title, skin.get(MyWindow.WindowStyle.class));
        this.skin = skin;
        initialize();
    }

    public MyDialog(String title, Skin skin, String windowStyleName) {
        super(title, skin.get(windowStyleName, MyWindow.WindowStyle.class));
        setSkin(skin);
        this.skin = skin;
        initialize();
    }

    public MyDialog(String title, MyWindow.WindowStyle windowStyle) {
        super(title, windowStyle);
        initialize();
    }

    /**
     * Creates an untitled 800x480 dialog with the game's transparent dialog background.
     */
    public MyDialog(BitmapFont font, Color color) {
        // Fetches the background from the running application, which must be a CallBreak. skin
        // stays null, so the string-only text and button overloads throw.
        super("", new MyWindow.WindowStyle(font, color,
                ((CallBreak) Gdx.app.getApplicationListener()).getDialogTransparentBg()));
        setWidth(800);
        setHeight(480);
        initialize();
    }

    public Table getContentTable() {
        return contentTable;
    }

    public Table getButtonTable() {
        return buttonTable;
    }

    /**
     * Adds the given text and a label to the content table. The dialog must have been constructed with a skin to use this method.
     */
    public MyDialog text(final String text) {
        if (skin == null)
            throw new IllegalStateException("This method may only be used if the dialog was constructed with a Skin.");
        return text(text, skin.get(Label.LabelStyle.class));
    }

    /**
     * Adds the given text and a label to the content table.
     */
    public MyDialog text(final String text, final Label.LabelStyle labelStyle) {
        return text(new Label(text, labelStyle));
    }

    public MyDialog text(final Label label) {
        // Labels go into the current row, so consecutive calls place them side by side.
        contentTable.add(label);
        return this;
    }


    public MyDialog button(final String text) {
        return button(text, null);
    }

    public MyDialog button(final String text, final Object object) {
        if (skin == null)
            throw new IllegalStateException("This method may only be used if the dialog was constructed with a Skin.");
        return button(text, object, skin.get(TextButton.TextButtonStyle.class));
    }

    public MyDialog button(final String text, final Object object, final TextButton.TextButtonStyle buttonStyle) {
        return button(new TextButton(text, buttonStyle), object);
    }

    public MyDialog button(Button button) {
        return button(button, null);
    }

    /**
     * Adds the given button to the button table.
     */
    public MyDialog button(Button button, Object object) {
        buttonTable.add(button);
        // Registers the button with its result object so the button table's change listener can
        // find it.
        setObject(button, object);
        return this;
    }

    /**
     * Adds a listener that passes the given object to {@link #result(Object)} and {@link #hide() hides} the dialog when
     * the given key is pressed.
     */
    public MyDialog key(final int keyCode, final Object object) {
        // Each call adds another listener. It returns false so the key event keeps propagating.
        addListener(new InputListener() {
            public boolean keyDown(InputEvent event, int keycode) {
                if (keyCode == keycode) {
                    result(object);
                    if (!cancelHide) hide();
                    cancelHide = false;
                }
                return false;
            }
        });
        return this;
    }

    /**
     * Called with the object of the clicked button or pressed key. Does nothing by default.
     */
    public void result(Object object) {
    }

    /**
     * Hides the dialog. Called automatically when a button is clicked. Fades out the dialog over 400 milliseconds if
     * fading is enabled.
     */
    public void hide() {
        // The fade sequence ends by removing the touch blocker and the dialog; hide(Action) then
        // wraps it in its own sequence with the same closing steps.
        if (isFadingEnable)
            hide(Actions.sequence(Actions.fadeOut(0.4f, Interpolation.fade), Actions.removeListener(ignoreTouchDown, true),
                    Actions.removeActor()));
        else hide(null);
    }

    /**
     * Hides the dialog with the given action, if any.
     */
    public void hide(Action action) {
        Stage stage = getStage();
        if (stage != null) {
            removeListener(focusListener);
            // A saved actor that has since left the stage is dropped, so focus is restored to null
            // instead.
            if (previousKeyboardFocus != null && previousKeyboardFocus.getStage() == null) previousKeyboardFocus = null;
            Actor actor = stage.getKeyboardFocus();
            // Focus is handed back only when no actor holds it or the holder is inside this
            // dialog, so focus moved elsewhere while the dialog was open stays where it is.
            if (actor == null || actor.isDescendantOf(this)) stage.setKeyboardFocus(previousKeyboardFocus);

            if (previousScrollFocus != null && previousScrollFocus.getStage() == null) previousScrollFocus = null;
            actor = stage.getScrollFocus();
            if (actor == null || actor.isDescendantOf(this)) stage.setScrollFocus(previousScrollFocus);
        }
        if (action != null) {
            // Touches are blocked while the action plays, and the dialog is removed only after the
            // action completes.
            addCaptureListener(ignoreTouchDown);
            addAction(Actions.sequence(action, Actions.removeListener(ignoreTouchDown, true), Actions.removeActor()));
        } else {
            remove();
        }
    }

    /**
     * Shows the dialog centered on the stage, fading it in over 400 milliseconds if fading is enabled.
     */
    public MyDialog show(Stage stage) {
        show(stage, isFadingEnable ? Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.4f, Interpolation.fade)) : null);
        // Centers the dialog after show has packed and added it, rounding to whole pixels; for
        // example, an 800x480 dialog on a 1280x720 stage lands at (240, 120).
        setPosition(Math.round((stage.getWidth() - getWidth()) / 2), Math.round((stage.getHeight() - getHeight()) / 2));
        return this;
    }

    /**
     * Enables or disables fading when the dialog is shown or hidden.
     */
    public void setFadinAnimationEnable(boolean enable) {
        isFadingEnable = enable;
    }

    /**
     * Shows the dialog on the stage with the given action, if any.
     */
    public MyDialog show(Stage stage, Action action) {
        // Clears any running hide animation and its touch blocker, so showing again mid-fade
        // starts cleanly.
        clearActions();
        keepWithinStage = false;
        removeCaptureListener(ignoreTouchDown);

        previousKeyboardFocus = null;
        Actor actor = stage.getKeyboardFocus();
        // Only focus owners outside the dialog are remembered for restoring on hide.
        if (actor != null && !actor.isDescendantOf(this)) previousKeyboardFocus = actor;

        previousScrollFocus = null;
        actor = stage.getScrollFocus();
        if (actor != null && !actor.isDescendantOf(this)) previousScrollFocus = actor;

        // pack sets the window to its preferred size before it is added; the dialog then takes
        // both keyboard and scroll focus.
        pack();
        stage.addActor(this);
        stage.setKeyboardFocus(this);
        stage.setScrollFocus(this);
        if (action != null) addAction(action);
        return this;
    }

    /**
     * If this is called, {@link #hide()} will not be called automatically. It is up to the user to hide the dialog later.
     */
    public void cancel() {
        // Read by the next button or key activation, which then resets it.
        cancelHide = true;
    }

    public void setStage(Stage stage) {
        if (stage == null) addListener(focusListener);
        else removeListener(focusListener);
        super.setStage(stage);
    }

    public void setObject(Actor actor, Object object) {
        values.put(actor, object);
    }

    /**
     * Set by cancel, and read and cleared after each result call.
     */
    boolean cancelHide;
}
