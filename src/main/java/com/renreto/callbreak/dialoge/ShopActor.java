/*
 * Draws one shop row (the item's icon or icons, its price text, and a buy or activate button) and
 * turns clicks on that button into purchase or theme-selection calls on the game. A row is
 * configured through its setters. setDrawable must come before setShopType, which looks that name
 * up in the skin. setPrice supplies the font that draw uses. A buy click hands purchaseId and this
 * row to game.buyChip, and onSuccess later records the bought id. An activate click maps
 * purchaseId to a card face pair or a card back and marks the row selected.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.sounds.SoundManager;

/**
 * Implements PurchaseListener so the row itself can be passed to game.buyChip and receive the
 * bought product id in onSuccess.
 */
public  class ShopActor extends Actor implements CallBreak.PurchaseListener{
	private String name;
	private String drawableName;
	private String shopType;
	/**
	 * Text drawn where the button label would be while the row is not purchased; the constructor
	 * sets it to " Try ".
	 */
	private String buy;
	private String purchaseId;
	private Drawable icon;
	private Drawable icon2;
	private Drawable icon3;
	private Drawable icon4;
	private Drawable icon5;
	private Drawable line;
	private Drawable activate;
	private Drawable	buyButton;
	private BitmapFont nameFont;
	private BitmapFont shopTypeFont;
	private Sprite cardSprite;
	private String packageName;
	/**
	 * Set only by activateProduct and never cleared here; it switches the activate label from
	 * "Select" to "Selected".
	 */
	private boolean selected;
	/**
	 * Taken from the running application at construction, so Gdx.app must already exist and its
	 * listener must be a CallBreak.
	 */
	CallBreak game = (CallBreak) Gdx.app.getApplicationListener();
	/**
	 * Chooses which label draw shows; it is set by setActivateButton or setPurchased.
	 */
	private boolean purchased;
	public ShopActor(Drawable icon){
		this.icon=icon;
		setName(packageName);
		buy=" Try ";
	}
	/**
	 * Front themes set a face and yellow-face pair, for example "frontcard_boldtheme" gives "cbw"
	 * and "cby". Back and country ids set a card back key and refresh the game screen. An unknown
	 * id changes nothing but still marks the row selected. purchaseId must be set first, since
	 * equals is called on it.
	 */
	private void activateProduct(){
		if(purchaseId.equals("frontcard_basictheme")){
			setselectedCardFace("cdw", "cdy");
		}
		else if(purchaseId.equals("frontcard_boldtheme")){
			setselectedCardFace("cbw", "cby");
		}
		else if(purchaseId.equals("frontcard_redtheme")){
			setselectedCardFace("clw", "cly");
		}
		else if(purchaseId.equals("cardback_green")){
			game.setCardBack("card-back-1");
			game.gameScreen.updateCardBack();}

		else if(purchaseId.equals("cardback_blue")){
			game.setCardBack("card-back-2");
			game.gameScreen.updateCardBack();
		}
		else if(purchaseId.equals("cardback_orange")){
			game.setCardBack("card-back-3");
			game.gameScreen.updateCardBack();
		}
		else if(purchaseId.equals("countrycard_india")){
			game.setCardBack("indi");
			game.gameScreen.updateCardBack();
		}
		else if(purchaseId.equals("countrycard_china")){
			game.setCardBack("nep");
			game.gameScreen.updateCardBack();
		}
		else if(purchaseId.equals("countrycard_japan")){
			game.setCardBack("banga");
			game.gameScreen.updateCardBack();
		}
		else if(purchaseId.equals("cardback_default")){

			game.setCardBack("FD-blue");
			game.gameScreen.updateCardBack();
		}
		selected=true;
	}
	/**
	 * Any exception is caught and ignored, so if updateDeckSprite throws, the new face names stay
	 * stored without the deck sprite being refreshed.
	 */
	private void setselectedCardFace(String face, String yellowFace){
		try{
			game.setSelectedCardFace(face); game.setSelectedCardYellowFace(yellowFace);
			game.tableController.updateDeckSprite();
		}catch(Exception e){}
	}
	/**
	 * Both unlock helpers only set the game's purchasing-done flag; the productId argument is not
	 * read.
	 */
	private void unlockBackCard(String productId){
		game.setPurchasingDone(true);
	}
	private void unlockFrontCards(String productId){
		game.setPurchasingDone(true);
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		icon.draw(batch, getX()+2.5f, getY()+2.5f, icon.getMinWidth(), icon.getMinHeight());
		// The extra icons exist only after setShopType with "back" or "country". They sit 80
		// apart, at x offsets 82.5, 162.5 and 242.5.
		if(icon2!=null&&icon3!=null&&icon4!=null){
			icon2.draw(batch, getX()+2.5f+80, getY()+2.5f, icon2.getMinWidth(), icon2.getMinHeight());
			icon3.draw(batch, getX()+2.5f+160, getY()+2.5f, icon3.getMinWidth(), icon3.getMinHeight());
			icon4.draw(batch, getX()+2.5f+240, getY()+2.5f, icon4.getMinWidth(), icon4.getMinHeight());
		}
		// For a row height of 100, the price starts 531 from the row's left edge with its baseline
		// at y 52.
		if(nameFont!=null&&name!=null){nameFont.draw(batch, name, getX()+431+getHeight(), getY()+getHeight()-10-38);}
		// The buy button is vertically centred at x 790 and drawn 20 wider and 8 taller than its
		// minimum size.
		if(buyButton!=null){buyButton.draw(batch, getX()+790, getY()+getHeight()/2-buyButton.getMinHeight()/2,
				buyButton.getMinWidth()+20, buyButton.getMinHeight()+8);}
		if(activate!=null){activate.draw(batch, getX()+790, getY()+getHeight()/2-activate.getMinHeight()/2,
				activate.getMinWidth(), activate.getMinHeight());}
		// nameFont is used here without a null check, so setPrice must have been called before the
		// first draw.
		if(!purchased){
			nameFont.draw(batch, buy, getX()+683+getHeight(), getY()+5+getHeight()-10-37);
		}
		if(purchased){
			if(activate!=null){String text;
			if(!selected){
				text="Select";
			}
			else{text="Selected";}
			// Align.center centres the label within the activate button's width, starting at x 790.
			nameFont.draw(batch, text, getX()+790, getY()+(getHeight()+5+nameFont.getCapHeight())/2,
					activate.getMinWidth(), Align.center, false);}
		}
	}
	@Override
	public void onSuccess(String productId) {
		if(productId==null) return;
		if(productId.equals("frontcard_basictheme")){
			game.storePurchasedItem("frontcard_basictheme");
			unlockFrontCards("fbasic");}
		else if(productId.equals("frontcard_boldtheme")){
			game.storePurchasedItem("frontcard_boldtheme");
			unlockFrontCards("fbold");
		}
		else if(productId.equals("frontcard_redtheme")){
			game.storePurchasedItem("frontcard_redtheme");
			unlockFrontCards("fred");
		}
		else if(productId.equals("cardback_green")){
			game.storePurchasedItem("cardback_green");
			unlockBackCard("cardback_green");}

		else if(productId.equals("cardback_blue")){
			game.storePurchasedItem("cardback_blue");
			unlockBackCard("cardback_blue");
		}
		else if(productId.equals("cardback_orange")){
			game.storePurchasedItem("cardback_orange");
			unlockBackCard("cardback_orange");
		}
		else if(productId.equals("countrycard_india")){
			game.storePurchasedItem("countrycard_india");
			unlockBackCard("countrycard_india");
		}
		else if(productId.equals("countrycard_china")){
			game.storePurchasedItem("countrycard_china");
			unlockBackCard("countrycard_china");
		}
		else if(productId.equals("countrycard_japan")){
			game.storePurchasedItem("countrycard_japan");
			unlockBackCard("countrycard_japan");
		}
	}
	/**
	 * Fixes the button width at 170, marks the row purchased and adds a click listener. Each call
	 * adds another listener, and clicks count only between local x 796 and 890, inside the button
	 * drawn from x 790.
	 */
	public void setActivateButton(Drawable activate){
		this.activate=activate;
		activate.setMinWidth(170);
		purchased=true;
		if(this.activate!=null){addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// only clicks on the button area count
				if(x>=796&&x<=890){activateProduct();};
			}
		});}
		}
	/**
	 * Fixes the width at 103 and adds a listener that plays a click and starts the purchase with
	 * this row as callback. If both button setters are called on one row, a click in the 796–890
	 * range fires both listeners.
	 */
	public void setBuyButton(Drawable buyButton){
		this.buyButton=buyButton;
		buyButton.setMinWidth(103);
		if(this.buyButton!=null){addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// only clicks on the button area count
				if(x>=796&&x<=890){
					SoundManager.click();    game.buyChip(purchaseId, ShopActor.this);System.out.println(getX()+ "inside");}
			}
		});}
		}
	/**
	 * Must be called before setShopType, which resolves this name in the skin.
	 */
	public void setDrawable(String name){
		this.drawableName=name;
	}
	public void setLine(Drawable line){
		this.line=line;
	}
	public void setPrice(String name,BitmapFont font){
		this.name=name;
		this.nameFont=font;
	}
	public void setPurchaseId(String id){
		this.purchaseId =id;
	}
	public void setPurchased(boolean status){
		this.purchased=status;
	}

	/**
	 * "back" and "country" both repeat one skin drawable as all three extra icons. Any other type
	 * leaves them null, so only the main icon is drawn. A null type throws on equals.
	 */
	public void setShopType(String name,BitmapFont font){
		this.shopType=name;
		this.shopTypeFont=font;
		if (shopType.equals("back")) {
			icon2=game.skin.getDrawable(drawableName);
			icon3=game.skin.getDrawable(drawableName);
			icon4=game.skin.getDrawable(drawableName);
		}
		else if (shopType.equals("country")) {
			icon2=game.skin.getDrawable(drawableName);
			icon3=game.skin.getDrawable(drawableName);
			icon4=game.skin.getDrawable(drawableName);
		}
	}

}
