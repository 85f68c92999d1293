/*
 * Player holds one seat at the four-player card table: its hand, its bid and tricks won, and the
 * sprites and screen coordinates used to draw its avatar, bid and name. The constructor maps a
 * compass id ("east", "west", "north", "south") to a table id ("right", "left", "up", "human"). It
 * also places the seat's frame and name plate, and for bot seats picks a random entry from
 * BotCredentials.bots for both picture and name. The draw methods use the table id to pick
 * layering. setServerId watches for an online seat changing hands and ends the game if it does.
 */
package com.renreto.callbreak.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.renreto.callbreak.CallBreak;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Player {
    /**
     * Coordinates below are in the game's screen units; s_* and bet_* differ by a few pixels so
     * score text sits slightly right of the bid.
     */
    protected int wallet;
    public ArrayList<Card> cardPile = new ArrayList<>();
    public int handsMade = 0;
    public AI ai = new AI();
    public String id, name;
    public int bets;
    public String storedName;
    public Sprite goldBg,displayPic,namePlate;
    Sprite dpbg;
    public float dp_x,dp_y,bet_x,bet_y,n_x,n_y,s_x,s_y;
    public CallBreak game = (CallBreak) Gdx.app.getApplicationListener();
    public String server_id;
    /**
     * Bot index ranges per seat are disjoint (east 0–20, west 21–31, north 32–48), so two bots at
     * one table never share an entry.
     */
    BotCredentials botCredentials = new BotCredentials();

    public ArrayList<String> cards_detail;

    public Player(String id) {
        this.id= id;
        server_id =null;
        this.goldBg = new Sprite(game.skin.getSprite("golden-frame"));
        // South gets its own "inverted" plate in its branch; the other seats share the "player
        // box" plate.
        if(!id.equals("south")) {
            this.namePlate = new Sprite(game.skin.getSprite("player box"));

        }
        if (id.equals("east")) {
            this.id= "right";
            this.goldBg.setPosition(1137, 325);
            this.namePlate.setPosition(1139, 272);
            this.displayPic= new Sprite(game.skin.getSprite("player9"));
            this.dp_x = 1150;
            this.dp_y = 345;
            this.bet_x = 1186;
            this.bet_y = 295;
            this.s_x = 1187;
            this.s_y = 295;
            this.n_x = 1177;
            this.n_y = 322;
            // dp_x/dp_y are assigned before this so that setPlayerDp positions the picture
            // correctly, and the same pn indexes both picture and name so they match.
            int pn = MathUtils.random(0,20);
            setPlayerDp(pn);
            this.name = botCredentials.bots.get(pn);
        } else if (id.equals("west")) {
            this.id= "left";
            this.goldBg.setPosition(28, 324);
            this.namePlate.setPosition(31, 272);
            this.displayPic= new Sprite(game.skin.getSprite("player6"));
            this.dp_x = 40;
            this.dp_y = 347;
            this.bet_x = 80;
            this.bet_y = 295;
            this.s_x = 82;
            this.s_y = 295;
            this.n_x = 70;
            this.n_y = 322;
            int pn = MathUtils.random(21,31);
            setPlayerDp(pn);
            this.name = botCredentials.bots.get(pn);
        } else if (id.equals("north")) {
            this.id= "up";
            this.goldBg.setPosition(547, 593);
            this.namePlate.setPosition(548, 544);
            this.displayPic= new Sprite(game.skin.getSprite("player8"));
            this.dp_x = 560;
            this.dp_y = 615;
            this.bet_x = 597;
            this.bet_y = 570;
            this.s_x = 602;
            this.s_y = 570;
            this.n_x = 600;
            this.n_y = 597;
            int pn = MathUtils.random(32,48);
            setPlayerDp(pn);
            this.name = botCredentials.bots.get(pn);
        } else if (id.equals("south")) {
            this.id= "human";
            this.goldBg.setPosition(5, 70);
            this.namePlate= new Sprite(game.skin.getSprite("inverted"));
            this.namePlate.setPosition(85, 100);

            this.displayPic= new Sprite(game.skin.getSprite("player7"));
            this.dp_x = 15;
            this.dp_y = 93;
            this.bet_x = 125;
            this.bet_y = 137;
            this.s_x = 128;
            this.s_y = 137;
            this.n_x = 120;
            this.n_y = 112;
            this.name = "You";
        }
        // Runs for every seat after its branch, resizing whichever picture was chosen to 85x93 and
        // moving it to the seat's dp_x/dp_y.
        this.goldBg.setSize(117, 128);
        this.displayPic.setSize(85,93);
        this.displayPic.setPosition(dp_x,dp_y);
    }

    /**
     * Draws "  -" plus tricks won, for example bets 3 and handsMade 2 gives "  -2". Nothing is
     * drawn while bets is 0, meaning no bid has been recorded yet.
     */
    public void drawAchievedscore(SpriteBatch batch,int x,int y) {
        if(bets!=0) {
            game.ar19.draw(batch, "  -" + handsMade, x, y);
        }
    }

    public void drawBet(SpriteBatch batch,int x,int y) {
        if(bets!=0) {
            game.ar19.draw(batch, "" + bets, x, y);
        }
    }
    /**
     * Online seats with no server_id yet stay blank. In SpriteBatch later draws cover earlier
     * ones, so right and left put the plate above the frame, up and human put it beneath, and the
     * picture always goes on top. dpbg comes from setDisplayBackgd.
     */
    public void drawDp(SpriteBatch batch) {
        if (server_id == null && !game.tableController.isOffline())return;//Hiding display picture

        if(id.equals("right")){
            goldBg.draw(batch);
            dpbg.draw(batch);
            namePlate.draw(batch);

        } else if(id.equals("left")){
            goldBg.draw(batch);
            dpbg.draw(batch);
            namePlate.draw(batch);

        } else if(id.equals("up")){
            namePlate.draw(batch);
            goldBg.draw(batch);
            dpbg.draw(batch);

        } else if(id.equals("human")|| id.equals("south")){
            namePlate.draw(batch);
            goldBg.draw(batch);

            dpbg.draw(batch);
        }
        displayPic.draw(batch);
    }

    public Sprite getDisplayBG() {
        return dpbg;
    }

    public Sprite getDisplayPic() {
        return displayPic;
    }

    public void setCards_detail(ArrayList<String> cards_detail) {
        this.cards_detail = cards_detail;
    }

    /**
     * board is the picture and this.goldBg is the frame. At 97x107 with a 10 px offset it
     * sits inside the 117x128 frame, leaving 10 px left, right and bottom and 11 px at the top.
     */
    public void setDisplayBackgd(Sprite board){
        this.dpbg = new Sprite(board);
        this.dpbg.setSize(97,107);
        this.dpbg.setPosition(this.goldBg.getX()+10,this.goldBg.getY()+10);

    }

    public void setDisplayPic(Sprite s){
        this.displayPic = s;
        this.displayPic.setSize(85,93);
        this.displayPic.setPosition(dp_x,dp_y);
    }

    public void setName(String name){
        this.name = name;
        if(storedName==null) storedName =name;
    }

    /**
     * Shifts the name horizontally by its length so it centres on the plate. For example "Ram" is
     * drawn at x+7, other names of up to 4 characters at x+3, 6 characters at x-6, 7 characters at
     * x-8, and longer names at x-3.
     */
    public void drawName(SpriteBatch batch,int x,int y){
        if(server_id == null && !game.tableController.isOffline())return;//Hiding name view
        game.arm20.setColor(Color.WHITE);
        if(name!=null) {
            if (name.length() <= 4) {
                if (name.equals("illy")) {
                    game.arm20.draw(batch, name, x + 7, y);
                } else {
                    if (name.equals("Ram")) {
                        game.arm20.draw(batch, name, x + 7, y);
                    } else {
                        game.arm20.draw(batch, name, x + 3, y);
                    }
                }
            } else {
                if (name.length() < 5) {
                    game.arm20.draw(batch, name, x, y);
                } else {
                    if (name.length() == 6) {
                        game.arm20.draw(batch, name, x - 6, y);
                    } else if (name.length() == 7) {
                        game.arm20.draw(batch, name, x - 8, y);
                    } else {
                        if (name.length() > 5) {
                            game.arm20.draw(batch, name, x - 3, y);
                        } else {
                            game.arm20.draw(batch, name, x - 1, y);
                        }
                    }
                }
            }
        }
    }

    /**
     * p indexes BotCredentials.bots, and that entry is used as the skin sprite name.
     */
    public void setPlayerDp(int p){
        displayPic = game.skin.getSprite(this.botCredentials.bots.get(p));
        displayPic.setPosition(dp_x,dp_y);
    }

    /**
     * If the skin lookup throws, the exception is swallowed and displayPic keeps its previous
     * sprite.
     */
    public void setPlayerDpbyName(String name){
        try {
            displayPic = game.skin.getSprite(name);
            displayPic.setSize(85, 93);
            displayPic.setPosition(dp_x, dp_y);
        }catch (Exception e){
            //player dp not found
        }
    }

    public void setServerId(String server_id){
        // A seat whose existing id is non-empty and not the text "null" getting a different id
        // means the original player was replaced. The table exits, and storedName, the first name
        // passed to setName, is reported as having left.
        if(this.server_id !=null && this.server_id.length()!=0 && !this.server_id.equals("null") && !this.server_id.equals("") && !this.server_id.equals(server_id)){
            game.tableController.exitGame();
            game.showToast("Oops "+storedName +" has left!");
        }
        this.server_id = server_id;
    }

    /**
     * Orders the hand by suit ordinal, then by rank ordinal within a suit, both ascending.
     */
    public void sortCardPile() {
        Collections.sort(cardPile, new Comparator<Card>() {
            @Override
            public int compare(Card o1, Card o2) {
                if (o1.getSuit() == o2.getSuit()) {
                    return o1.getRank().ordinal() <= o2.getRank().ordinal() ? -1 : 1;
                }
                return o1.getSuit().ordinal() <= o2.getSuit().ordinal() ? -1 : 1;
            }
        });
    }
}
