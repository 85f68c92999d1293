/*
 * Builds the in-game shop as a modal dialog: a framed board, a row of four tabs (Front, Back,
 * Country, Purchased), a scrollable table of item rows, store shortcuts, a back button and the
 * player's coin total. All tabs share one Table. Each tab handler clears it, refills it through
 * one of the add… builders and records the active tab in the open field. draw() reads that field
 * to paint a purple highlight behind the active tab. It also paints a translucent black overlay
 * behind the dialog and the visible tab titles, because the clickable tab labels are fully
 * transparent.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.screens.MenuScreen;
import com.renreto.callbreak.sounds.SoundManager;

/**
 * Every interactive actor follows the same pattern: mark the event handled, log an analytics
 * event, play the click sound, then pass the clicked actor and a Runnable to the game's animate
 * helper.
 */
public class Shop extends MyDialog{
    /**
     * Passed to removeActor at the start of every tab builder.
     */
    Label none;
    private CallBreak game;
    /**
     * The single Table reused by every tab. Its parent is whichever ScrollPane currently wraps it,
     * and addFrontShop and addBackShop replace that pane.
     */
    Table table;
    /**
     * Active tab key: "front", "back", "country" or "purchase". It starts as "front" because the
     * constructor fills the table with the front-card rows, and draw() compares against these
     * exact strings.
     */
    String open="front";
    /**
     * Width given to every row cell. It is 30 pixels narrower than the 980-wide scroll panes.
     */
    float rowWidth=950;

    /**
     * Actors are added in order, so later ones draw on top: the store icons first, then the board
     * over them, then the bars, table, tab labels, back button and coin display.
     */
    public Shop(final CallBreak callBreak){
        super(callBreak.ar21, Color.WHITE);
        this.game=callBreak;

        // Decorative glow behind the deck store icon, offset 2 pixels above the icon's centre (516
        // versus 514).
        Image deckStoreGlow = new Image(callBreak.skin.getDrawable("glow-ds"));
        deckStoreGlow.setPosition(69,516,Align.center);
        addActor(deckStoreGlow);

        // created and positioned but never added to the dialog
        Image coinsStoreGlow = new Image(callBreak.skin.getDrawable("glow-cs"));
        coinsStoreGlow.setPosition(69+4,247-4,Align.center);

        frontR=new Rectangle(30f, 400f, 250f, 50f);
        Actor deckStore=new Image(callBreak.skin.getDrawable("deck-store"));
        deckStore.setPosition(69,514,Align.center);
        addActor(deckStore);
        // The animation runs with an empty Runnable, so a click here only logs, plays the sound
        // and animates.
        deckStore.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
               event.handle();
                callBreak.logEvent("CLICKED_ON_EXITNO", true);
                SoundManager.click();
                callBreak.animate(event.getTarget(), new Runnable() {
                  @Override
                  public void run() {}
               });
            }});

        Actor coinsStore = new Image(callBreak.skin.getDrawable("coins-store"));
        coinsStore.setPosition(69+2, 250,Align.center);
        addActor(coinsStore);
        coinsStore.addListener(new ClickListener() {
           @Override
           public void clicked(InputEvent event, float x, float y) {
              event.handle();
              callBreak.logEvent("CLICKED_ON_EXITNO", true);
              SoundManager.click();
              callBreak.animate(event.getTarget(), new Runnable() {
                 @Override
                 public void run() {
                    hide();
                    // The shop hides itself before the coin purchase dialog is shown on the
                    // current screen's stage.
                    new CoinBuyMenuShop(callBreak).show(callBreak.getMenuOrSplashStage());
                 }
              });
           }});

        // The 40-pixel borders on each side of the nine-patch stay unscaled, so widening the image
        // by 35 stretches only the middle strip.
        Drawable boardDrawable = new NinePatchDrawable(new NinePatch(callBreak.skin.getRegion("buy-screen-board"),40,40,40,40));
        Actor bg = new Image(boardDrawable);
        bg.setWidth(bg.getWidth() + 35);
        bg.setPosition(640,350,Align.center);
        addActor(bg);


        Actor deck = new Image(callBreak.skin.getDrawable("Deck-Coins-bar"));
        // The deck/coins bar is centred 600 pixels above the board's bottom edge. That edge is 350
        // minus half the board height, because the board is centred at y 350.
        deck.setPosition(640+40,bg.getY() + 600,Align.center);
        addActor(deck);

        table = new Table();
        table.align(Align.center | Align.top);
        // This first pane is 260 pixels shorter than the board and sits at (150, 80). Switching to
        // the Front or Back tab swaps it for a fixed 980 by 420 pane at (150, 40).
        ScrollPane tableScroll = new ScrollPane(table);
        tableScroll.setSize(980,bg.getHeight() - 260);
        tableScroll.setPosition(150, 80);
        addActor(tableScroll);

        // Sets the colour on the shared ar21 font instance, so it affects every later draw with
        // that font, not just this dialog.
        callBreak.ar21.setColor(Color.WHITE);

        // The initial rows duplicate what addFrontShop builds, so the dialog opens on the Front
        // tab content without calling that method and without replacing the scroll pane.
        ShopActor card = new ShopActor(callBreak.skin.getDrawable("front-1"));
            card.setShopType("front", callBreak.arm29);
            card.setPrice("$ 2.99", callBreak.arm33);
            card.setPurchaseId("frontcard_boldtheme");
            card.setBuyButton(callBreak.skin.getDrawable("purple-button"));


        table.add(card).width(rowWidth).height(120);
        table.row();

        ShopActor card1=new ShopActor(callBreak.skin.getDrawable("front-2"));
        card1.setShopType("front", callBreak.arm29);
        card1.setPrice("$ 2.99", callBreak.arm33);
        card1.setPurchaseId("frontcard_redtheme");
        card1.setBuyButton(callBreak.skin.getDrawable("purple-button"));

        table.add(card1).width(rowWidth).height(120);
        table.row();

        ShopActor card2=new ShopActor(callBreak.skin.getDrawable("front-3"));
        card2.setShopType("front", callBreak.arm29);
        card2.setPrice("$ 2.99", callBreak.arm33);
        card2.setPurchaseId("frontcard_basictheme");
        card2.setBuyButton(callBreak.skin.getDrawable("purple-button"));

        table.add(card2).width(rowWidth).height(120);
        table.row();

        Actor shopBar=new Image(callBreak.skin.getDrawable("shopBar"));
        shopBar.setPosition(634,520,Align.center);
        addActor(shopBar);

        // Color.valueOf returns a new Color that set() turns into white with zero alpha. The label
        // is therefore invisible but still receives clicks over its 240-pixel width; draw() paints
        // the visible "Front" text.
        Label.LabelStyle labelStyle = new Label.LabelStyle(callBreak.arm29, Color.valueOf("ffffff").set(1f, 1f, 1f, 0));
        Label front = new Label("Front", labelStyle);
        front.setAlignment(Align.center);
        front.setWrap(true);
        front.setWidth(240);
        front.setPosition(254,520,Align.center);
        addActor(front);
        front.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                callBreak.logEvent("CLICKED_ON_FRONTCARDFACEBUTTON",true);
                SoundManager.click();
                callBreak.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first is what stops rows from piling up. Without it, each tap
                        // would append another set of rows below the ones already shown.
                        table.clearChildren();
                        addFrontShop();
                        open="front";
                    }
                });
            }
        });

        // Same transparent hit area as the Front tab, centred at x 500. It lies inside the 393 to
        // 633 span that draw() highlights when open is "back".
        Label.LabelStyle labelStyle2 = new Label.LabelStyle(callBreak.arm29, Color.valueOf("ffffff").set(1f, 1f, 1f, 0));
        Label back = new Label("Back", labelStyle2);
        back.setAlignment(Align.center);
        back.setWrap(true);
        back.setWidth(240);
        back.setPosition(500,520,Align.center);
        addActor(back);
        back.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                callBreak.logEvent("CLICKED_ON_BACKCOVERBUTTON",true);
                SoundManager.click();
                callBreak.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        table.clearChildren();
                        addBackShop();
                        open="back";
                    }
                });
            }
        });

        // Unlike the tab labels, this style keeps full alpha, so the "DECK" caption is drawn by
        // the label itself.
        Label.LabelStyle labelStyle0 = new Label.LabelStyle(callBreak.arm40, Color.valueOf("ffffff"));
        Label deckButton= new Label("DECK", labelStyle0);
        deckButton.setAlignment(Align.center);
        deckButton.setWrap(true);
        deckButton.setWidth(240);
        deckButton.setPosition(674,617, Align.center);
        addActor(deckButton);

      // Transparent hit area for the Country tab. draw() highlights x 636 to 876 when this tab is
      // active.
      Label.LabelStyle labelStyle1 = new Label.LabelStyle(callBreak.arm29, Color.valueOf("ffffff").set(1f, 1f, 1f, 0));
        Label country = new Label("Country", labelStyle1);
        country.setAlignment(Align.center);
        country.setWrap(true);
        country.setWidth(240);
        country.setPosition(750,520,Align.center);
        addActor(country);
        country.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                callBreak.logEvent("CLICKED_ON_COUNTRYBUTTON",true);
                SoundManager.click();
                callBreak.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        table.clearChildren();
                        addCountryShop();
                        open="country";

                    }
                });
            }
        });

        // This hit area is 250 wide rather than 240. draw() labels it "Purchased" and highlights
        // the wider 879 to 1139 span.
        Label.LabelStyle labelStyle3 = new Label.LabelStyle(callBreak.arm29, Color.valueOf("ffffff").set(1f, 1f, 1f, 0));
        Label purchaseLabel = new Label("Purchase", labelStyle3);
        purchaseLabel.setAlignment(Align.center);
        purchaseLabel.setWrap(true);
        purchaseLabel.setWidth(250);
        purchaseLabel.setPosition(1000,520,Align.center);
        addActor(purchaseLabel);
        purchaseLabel.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                callBreak.logEvent("CLICKED_ON_PURCHASEBUTTON",true);
                SoundManager.click();
                callBreak.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        table.clearChildren();
                        addPurchased();
                        open="purchase";

                    }
                });
            }
        });

        Actor backBtn=new Image(callBreak.skin.getDrawable("back"));
        backBtn.setPosition(190,610,Align.center);
        addActor(backBtn);

        backBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                callBreak.logEvent("CLICKED_ON_BACK",true);
                SoundManager.click();
                callBreak.animate(event.getTarget(), new Runnable() {
                    @Override
                    public void run() {
                        // Restores the banner layout for the menu screen before the dialog closes.
                        // onBackPressed has the same effect in the opposite order.
                        callBreak.setBannerPosition(MenuScreen.class);
                        hide();
                    }
                });
            }
        });

        Actor coinBar=new Image(callBreak.skin.getDrawable("coin-bar"));
        coinBar.setPosition(1020,610,Align.center);
        addActor(coinBar);

        Label.LabelStyle labelStyle7 = new Label.LabelStyle(callBreak.arm25, Color.valueOf("ffffff"));
        // The coin text is built once from the wallet value at construction. Nothing in this class
        // updates it while the dialog stays open.
        Label coinsButton = new Label(callBreak.getPlayersWalletMoney()+"", labelStyle7);
        coinsButton.setAlignment(Align.center);
        coinsButton.setWrap(true);
        coinsButton.setWidth(250);
        coinsButton.setPosition(1020+13,610+4,Align.center);
        addActor(coinsButton);

    }
    Rectangle frontR;

    /**
     * Fills the table with the three purchasable card backs. The caller must clear the table
     * first, because this only appends rows.
     */
    private void addBackShop(){
        // Each builder starts by removing the actor held in none, so switching tabs never leaves
        // it showing.
        removeActor(none);

        // Each call wraps the shared table in a fresh ScrollPane sized 980 by 420 at (150, 40) and
        // adds it to the dialog in place of the pane that held the table.
        removeActor(table.getParent());
        ScrollPane shopCardBack= new ScrollPane(table);
        shopCardBack.setSize(980,420);
        shopCardBack.setPosition(150,40);
        addActor(shopCardBack);

        // The back rows pass the skin name to setDrawable as well as the drawable itself. The
        // front rows in addFrontShop do not.
        ShopActor card1 = new ShopActor(game.skin.getDrawable("card-back-1"));
            card1.setDrawable("card-back-1");
            card1.setShopType("back", game.arm29);
            card1.setPrice("$ 2.99", game.arm33);
            card1.setPurchaseId("cardback_green");
            card1.setBuyButton(game.skin.getDrawable("purple-button"));

        table.add(card1).width(rowWidth).height(120);
        table.row();

        ShopActor card2 = new ShopActor(game.skin.getDrawable("card-back-2"));
            card2.setDrawable("card-back-2");
            card2.setShopType("back",game.arm29);
            card2.setPrice("$ 2.99", game.arm33);
            card2.setPurchaseId("cardback_blue");
            card2.setBuyButton(game.skin.getDrawable("purple-button"));

        table.add(card2).width(rowWidth).height(120);
        table.row();

        ShopActor card3 = new ShopActor(game.skin.getDrawable("card-back-3"));
            card3.setDrawable("card-back-3");
            card3.setShopType("back", game.arm29);
            card3.setPrice("$ 2.99", game.arm33);
            card3.setPurchaseId("cardback_orange");
            card3.setBuyButton(game.skin.getDrawable("purple-button"));

        table.add(card3).width(rowWidth).height(120);
        table.row();
 
    }

    /**
     * Unlike the front and back builders, this keeps whichever scroll pane currently holds the
     * table. After opening from the constructor, that is still the first pane at (150, 80).
     */
    private void addCountryShop(){
        removeActor(none);

        ShopActor card1 = new ShopActor(game.skin.getDrawable("india"));
            card1.setDrawable("india");
            // Country items use the "back" shop type, matching addPurchased, which checks them
            // against the selected card back rather than the face.
            card1.setShopType("back",game.arm29);
            card1.setPrice("$ 2.99", game.arm33);
            card1.setPurchaseId("countrycard_india");
            card1.setBuyButton(game.skin.getDrawable("purple-button"));

        table.add(card1).width(rowWidth).height(120);
        table.row();

        ShopActor card2 = new ShopActor(game.skin.getDrawable("nepal"));
            card2.setDrawable("nepal");
            card2.setShopType("back", game.arm29);
            card2.setPrice("$ 2.99", game.arm33);
            card2.setPurchaseId("countrycard_china");
            card2.setBuyButton(game.skin.getDrawable("purple-button"));

        table.add(card2).width(rowWidth).height(120);
        table.row();

        ShopActor card3 = new ShopActor(game.skin.getDrawable("arebia"));
            card3.setDrawable("arebia");
            card3.setShopType("back", game.arm29);
            card3.setPrice("$ 2.99", game.arm33);
            card3.setPurchaseId("countrycard_japan");
            card3.setBuyButton(game.skin.getDrawable("purple-button"));

        table.add(card3).width(rowWidth).height(120);
        table.row();

    }

    /**
     * Rebuilds the same three front-card rows as the constructor, but first swaps in the fixed 980
     * by 420 pane at (150, 40). As with the other builders, the table must already be cleared.
     */
    private void addFrontShop(){
        removeActor(none);

        removeActor(table.getParent());
        ScrollPane shopCardFront= new ScrollPane(table);
        shopCardFront.setSize(980, 420);
        shopCardFront.setPosition(150,40);
        addActor(shopCardFront);

        ShopActor card = new ShopActor(game.skin.getDrawable("front-1"));
            card.setShopType("front", game.arm29);
            card.setPrice("$ 2.99", game.arm33);
            card.setPurchaseId("frontcard_boldtheme");
            card.setBuyButton(game.skin.getDrawable("purple-button"));

        table.add(card).width(rowWidth).height(120);
        table.row();

        ShopActor card1=new ShopActor(game.skin.getDrawable("front-2"));
            card1.setShopType("front",game.arm29);
            card1.setPrice("$ 2.99", game.arm33);
            card1.setPurchaseId("frontcard_redtheme");
            card1.setBuyButton(game.skin.getDrawable("purple-button"));

        table.add(card1).width(rowWidth).height(120);
        table.row();

        ShopActor card2 = new ShopActor(game.skin.getDrawable("front-3"));
            card2.setShopType("front", game.arm29);
            card2.setPrice("$ 2.99", game.arm33);
            card2.setPurchaseId("frontcard_basictheme");
            card2.setBuyButton(game.skin.getDrawable("purple-button"));

        table.add(card2).width(rowWidth).height(120);
        table.row();

    }

    /**
     * Lists owned items in a fixed order: basic front, bold front, red front, default blue back,
     * then green, blue and orange backs, then the three country cards. The basic front and the
     * default back are always listed. The others appear only when getPurchasedItem returns true.
     * Each row gets an activate button unless it matches the current selection, in which case it
     * is marked purchased and gets no button.
     */
    private void addPurchased(){
        removeActor(none);

        ShopActor card2 = new ShopActor(game.skin.getDrawable("front-3"));
            card2.setShopType("front", game.arm29);
            // Owned rows pass an empty price text.
            card2.setPrice("", game.arm33);
            card2.setPurchaseId("frontcard_basictheme");
        // Faces are compared against the stored selection codes as written. For example, if
        // getSelectedCardFace() returns "cdw", this row is marked purchased instead of offering
        // activation.
        if(!game.getSelectedCardFace().equals("cdw")){
            card2.setActivateButton(game.skin.getDrawable("purple-button"));
        }else{
            card2.setPurchased(true);
        }


        table.add(card2).width(rowWidth).height(120);
        table.row();

        // Only items reported as owned get a row, so a player who bought nothing sees just the two
        // default rows.
        if(game.getPurchasedItem("frontcard_boldtheme")) {
            ShopActor card = new ShopActor(game.skin.getDrawable("front-1"));
            card.setShopType("front", game.arm29);
            card.setPrice("", game.arm33);
            card.setPurchaseId("frontcard_boldtheme");
            if(!game.getSelectedCardFace().equals("cbw")){
                card.setActivateButton(game.skin.getDrawable("purple-button"));
            }else{
                card.setPurchased(true);
            }

            table.add(card).width(rowWidth).height(120);
            table.row();
        }
        if(game.getPurchasedItem("frontcard_redtheme")) {
            ShopActor card1 = new ShopActor(game.skin.getDrawable("front-2"));
            card1.setShopType("front", game.arm29);
            card1.setPrice("", game.arm33);
            card1.setPurchaseId("frontcard_redtheme");
            if(!game.getSelectedCardFace().equals("clw")){
                card1.setActivateButton(game.skin.getDrawable("purple-button"));
            }else {
               card1.setPurchased(true);
            }

            table.add(card1).width(rowWidth).height(120);
            table.row();
        }
        // The minimum size is set on the drawable returned by the skin before the actor is built,
        // so the default back is laid out at 75 by 105.
        Drawable blueCardBack=game.skin.getDrawable("FD-blue");
        blueCardBack.setMinWidth(75);
        blueCardBack.setMinHeight(105);
        ShopActor card3 = new ShopActor(blueCardBack);
        card3.setDrawable("FD-blue");
            card3.setShopType("back", game.arm29);
            card3.setPrice("", game.arm33);
            card3.setPurchaseId("cardback_default");

        // Backs are compared against getSelectedCardBack(). For the regular backs the expected
        // value is the same name passed to setDrawable, for example "card-back-1".
        if(!game.getSelectedCardBack().equals("FD-blue")){
            card3.setActivateButton(game.skin.getDrawable("purple-button"));
        }else{
            card3.setPurchased(true);
        }


        table.add(card3).width(rowWidth).height(120);
        table.row();

        if(game.getPurchasedItem("cardback_green")) {
            ShopActor card = new ShopActor(game.skin.getDrawable("card-back-1"));
            card.setDrawable("card-back-1");
            card.setShopType("back", game.arm29);
            card.setPrice("", game.arm33);
            card.setPurchaseId("cardback_green");
            if(!game.getSelectedCardBack().equals("card-back-1")){
                card.setActivateButton(game.skin.getDrawable("purple-button"));
            }else{
                card.setPurchased(true);
            }

            table.add(card).width(rowWidth).height(120);
            table.row();
        }
        if(game.getPurchasedItem("cardback_blue")) {
            ShopActor card1 = new ShopActor(game.skin.getDrawable("card-back-2"));
            card1.setDrawable("card-back-2");
            card1.setShopType("back", game.arm29);
            card1.setPrice("", game.arm33);
            card1.setPurchaseId("cardback_blue");
            if(!game.getSelectedCardBack().equals("card-back-2")){
                card1.setActivateButton(game.skin.getDrawable("purple-button"));
            }else{
                card1.setPurchased(true);
            }

            table.add(card1).width(rowWidth).height(120);
            table.row();
        }
        if(game.getPurchasedItem("cardback_orange")) {
            ShopActor card1 = new ShopActor(game.skin.getDrawable("card-back-3"));
            card1.setDrawable("card-back-3");
            card1.setShopType("back", game.arm29);
            card1.setPrice("", game.arm33);
            card1.setPurchaseId("cardback_orange");
            if(!game.getSelectedCardBack().equals("card-back-3")){
                card1.setActivateButton(game.skin.getDrawable("purple-button"));
            }else{
                card1.setPurchased(true);
            }

            table.add(card1).width(rowWidth).height(120);
            table.row();
        }
        // Country cards are matched against the selected card back, using codes that differ from
        // the drawable names ("indi" for the "india" row).
        if(game.getPurchasedItem("countrycard_india")) {
            ShopActor card1 = new ShopActor(game.skin.getDrawable("india"));
            card1.setDrawable("india");
            card1.setShopType("back", game.arm29);
            card1.setPrice("", game.arm33);
            card1.setPurchaseId("countrycard_india");
            if(!game.getSelectedCardBack().equals("indi")){
                card1.setActivateButton(game.skin.getDrawable("purple-button"));
            }else{
                card1.setPurchased(true);
            }

            table.add(card1).width(rowWidth).height(120);
            table.row();
        }
        if(game.getPurchasedItem("countrycard_china")) {
            ShopActor card1 = new ShopActor(game.skin.getDrawable("nepal"));
            card1.setDrawable("nepal");
            card1.setShopType("back", game.arm29);
            card1.setPrice("", game.arm33);
            card1.setPurchaseId("countrycard_china");
            if(!game.getSelectedCardBack().equals("nep")){
                card1.setActivateButton(game.skin.getDrawable("purple-button"));
            }else{
                card1.setPurchased(true);
            }

            table.add(card1).width(rowWidth).height(120);
            table.row();
        }
        if(game.getPurchasedItem("countrycard_japan")) {
            ShopActor card1 = new ShopActor(game.skin.getDrawable("arebia"));
            card1.setDrawable("arebia");
            card1.setShopType("back", game.arm29);
            card1.setPrice("", game.arm33);
            card1.setPurchaseId("countrycard_japan");
            if(!game.getSelectedCardBack().equals("banga")){
                card1.setActivateButton(game.skin.getDrawable("purple-button"));
            }else{
                card1.setPurchased(true);
            }

            table.add(card1).width(rowWidth).height(120);
            table.row();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch must be ended before the ShapeRenderer begins. Otherwise the two would
        // interleave their GL state and buffered sprites would flush out of order.
        batch.end();

        Gdx.gl.glEnable(GL20.GL_BLEND);

        // Standard alpha blending, so the 0.6-alpha black fill darkens what lies behind instead of
        // painting solid black.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.renderer.setProjectionMatrix(game.camera.combined);
        game.renderer.begin(ShapeRenderer.ShapeType.Filled);
        game.renderer.setColor(0, 0, 0, 0.6f);
        // The overlay covers the dialog's own bounds and is drawn before super.draw, so it sits
        // beneath every child actor.
        game.renderer.rect(getX(), getY(), getWidth(), getHeight());
        game.renderer.end();

        batch.begin();
        super.draw(batch, parentAlpha);
        // Ending the batch again lets the tab highlight be drawn over the board that super.draw
        // just rendered.
        batch.end();


        // The no-argument begin() requires auto shape type on this shared renderer. It starts in
        // line mode, and set() then switches to filled. The projection set earlier in this method
        // still applies.
        game.renderer.setAutoShapeType(true);
        game.renderer.begin();
        game.renderer.set(ShapeRenderer.ShapeType.Filled);
        game.renderer.setColor(game.purple);
        // Exactly one of these rectangles matches, so only the active tab gets the purple bar at y
        // 495 to 543, around the tab labels centred at y 520.
        if(open.equals("front"))
        game.renderer.rect(140, 495,248,48);

        if(open.equals("back"))
            game.renderer.rect(393, 495, 240, 48);

        if(open.equals("country"))
            game.renderer.rect(636, 495, 240,48);

        if(open.equals("purchase"))
            game.renderer.rect(879, 495, 260, 48);

        game.renderer.end();

        // The batch is restarted so the tab titles draw above the highlight, and it is left open
        // for the stage.
        batch.begin();

        // These strings are the visible tab titles. The Label actors at the same positions are
        // transparent and serve only as click targets.
        game.arm40.draw(batch, "Front", 224, 530);
        game.arm40.draw(batch, "Back", 470, 530);
        game.arm40.draw(batch, "Country", 690, 530);
        game.arm40.draw(batch, "Purchased", 930, 530);

    }

    @Override
    public void onBackPressed() {
      hide();
      game.setBannerPosition(MenuScreen.class);
    }
}
