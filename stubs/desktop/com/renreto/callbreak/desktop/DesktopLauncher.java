// Stands in for the program's host on the phone (AndroidLauncher): opens the game in a 1280x720
// desktop window with libGDX's LWJGL3 backend and hands it DesktopPlatform, a stand-in of the phone.
package com.renreto.callbreak.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.utils.Toast;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Call Break");
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(new CallBreak(new DesktopPlatform()) {
            @Override
            public void render() {
                super.render();
                // GameScreen alone draws utils.Toast; the platform's toasts show on the other screens too.
                if (getScreen() != gameScreen) {
                    batch.begin();
                    Toast.update(batch);
                    batch.end();
                }
            }
        }, config);
    }
}
