package com.renreto.callbreak.screens;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.dialoge.LowCoinAlert;

public class ItemClickListener extends ClickListener {
    /**
     * Table themes chosen at random for each new game; the names are matched in getBoardFor and
     * getTableFor.
     */
    static String[] types = {"table29", "omni", "planet9"};
    /**
     * Static, so one flag blocks repeat taps across all listener instances until a table has been
     * set up. Each new listener resets it to true.
     */
    public static boolean enableTableIcon = true;
    CallBreak game;

    public ItemClickListener(CallBreak game){
        this.game = game;
        enableTableIcon = true;
    }

    /**
     * Any name other than "planet9" or "omni", including "table29", falls back to the table-29
     * board.
     */
    public static Sprite getBoardFor(CallBreak game, String table){
        if("planet9".equals(table)){
            return game.skin.getSprite("plannet-9-player-board-fs8");
        } else if("omni".equals(table)){
            return game.skin.getSprite("omni-player-board");
        } else {
            return game.skin.getSprite("table-29-player-board");
        }
    }

    public static Sprite getTableFor(CallBreak game, String table){
        if("planet9".equals(table)){
            return game.skin.getSprite("woodTableBg");
        } else if("omni".equals(table)){
            return game.skin.getSprite("woodTableBg");
        } else {
            return game.skin.getSprite("woodTableBg");
        }
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Marks the event handled so parent actors do not also react to the tap.
        event.handle();

        if(event.getListenerActor() instanceof CustomActor){
            final CustomActor actor = (CustomActor) event.getListenerActor();
            // The flag is cleared before the animation starts so taps made during it are ignored.
            if(!enableTableIcon)return;
            enableTableIcon = false;
            game.gameScreen.table_left = false;
            game.animate(event.getTarget(), new Runnable() {
                @Override
                public void run() {
                    System.gc();
                    if(actor.table_name.equals("online")){
                        // Online play needs at least 500 in the wallet. Otherwise a LowCoinAlert
                        // is shown on the menu stage instead of starting a table.
                        if(game.getPlayersWalletMoney() >= 500L) {
                            game.tableController.setOnline();
                            // MathUtils.random(0, 2) is inclusive, so each of the three themes can
                            // be picked.
                            String randomTable = types[MathUtils.random(0, types.length - 1)];
                            game.tableController.initTable(getTableFor(game, randomTable), getBoardFor(game, randomTable), randomTable);
                            enableTableIcon = true;
                        } else {

                            new LowCoinAlert(game).show(game.menuScreen.stage);

                        }
                    } else if(actor.table_name.equals("offline")){
                        game.tableController.setOffline();
                        String randomTable = types[MathUtils.random(0, types.length - 1)];
                        game.tableController.initTable(getTableFor(game, randomTable), getBoardFor(game, randomTable), randomTable);
                        enableTableIcon = true;
                    }
                }
            });
        }
    }
}
