// Stands in for the program's host on the phone (AndroidLauncher): opens the game in a 1280x720
// desktop window with libGDX's LWJGL3 backend and hands it DesktopPlatform, a stand-in of the phone.
// Gdx.input.getTextInput stands in for the phone's text dialog: a Swing input dialog beside the window.
package com.renreto.callbreak.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.utils.Toast;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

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
        }, config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    // LWJGL3 cancels at once; the answer comes back on the render thread.
                    @Override
                    public void getTextInput(final TextInputListener listener, final String title, final String text, String hint) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                final String answer = JOptionPane.showInputDialog(null, title, text);
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (answer != null) listener.input(answer);
                                        else listener.canceled();
                                    }
                                });
                            }
                        });
                    }
                };
            }
        };
    }
}
