package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

/**
 * The window that MyDialog builds on: libGDX's Window, whose modal hit capture and keyboard focus
 * the dialogs rely on, with a keepWithinStage flag that MyDialog.show can set.
 */
public class MyWindow extends Window {

    boolean keepWithinStage = true;

    public MyWindow(String title, WindowStyle style) {
        super(title, style);
    }

    @Override
    public void keepWithinStage() {
        // Window's own flag is package-private; it is kept in step with this one, which also
        // governs clamping while the window is dragged.
        setKeepWithinStage(keepWithinStage);
        super.keepWithinStage();
    }
}
