/*
 * Builds and shows the end-of-round point table: a board with a close cross, each seat's avatar,
 * name and "Scored" column, one score row per round already played, and a total row. Cell scores
 * are read from game.getRoundwiseScores with keys made of a seat name and a round number, such as
 * "south1" or "east5". The passed players' bets and hands made are turned into a single value per
 * seat and handed to game.setLatestRoundScore. Almost every actor is placed as an offset from the
 * board's lower-left corner, so the table moves with the board. draw paints a dimming layer and a
 * slowly turning rays sprite beneath the dialog's children. Closing with the cross or the back
 * button starts the next round through game.startNextRound when GameScreen.gameRunning is false,
 * and otherwise only hides the dialog.
 */
package com.renreto.callbreak.dialoge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renreto.callbreak.CallBreak;
import com.renreto.callbreak.listeners.NextRoundListener;
import com.renreto.callbreak.model.Player;
import com.renreto.callbreak.screens.GameScreen;
import com.renreto.callbreak.utils.StatsServer;

import java.util.HashMap;

/**
 * All content is built once in the constructor. After that, draw only changes the rays' rotation,
 * so newer scores need a new instance.
 */
public class ShowResult extends MyDialog
{
	private AskHands.Listener listener;
	/**
	 * Rays sprite drawn behind the table. Its position is fixed in stage coordinates and does not
	 * follow the board.
	 */
	private Sprite anime;
	/**
	 * Rotation of the rays sprite in degrees. It grows by 0.3 on each draw call and is never
	 * reset.
	 */
	private float angle=0;
    /**
     * Held so that draw and the close handlers can reach the renderer, the camera, the round
     * controls and event logging.
     */
    private CallBreak game;
	/**
	 * Of the four stats maps, the constructor only tests whether all four are null. Bets and hands
	 * made come from the east, west, north and south parameters, while avatars, backgrounds and
	 * names come from game.tableController's seats.
	 */
	public ShowResult(CallBreak gm, HashMap<Integer,StatsServer> player1Stats, HashMap<Integer,StatsServer> player2Stats, HashMap<Integer,StatsServer> player3Stats, HashMap<Integer,StatsServer> player4Stats, Player east, Player west, Player north, Player south)
	{
		// ar19 is used elsewhere in this class as a label font. It is passed to MyDialog together
		// with white.
		super(gm.ar19, Color.WHITE);
		game = gm;
		// The rays sprite is positioned by its lower-left corner at (230, -40). Part of it
		// therefore starts below the bottom edge of the stage.
		anime= gm.skin.getSprite("point-table-rays");
		anime.setPosition(230,-40);

		Actor board = new Image(gm.skin.getDrawable("buy-screen-board"));
		// Aligning the center to (640, 350) sets board.getX() and board.getY() to the lower-left
		// corner. Every later board-relative offset depends on that, so this must run before any
		// other actor is positioned.
		board.setPosition(640,350,Align.center);
		addActor(board);

		Actor cross = new Image(gm.skin.getDrawable("cross"));
		// The cross uses an absolute x of 130 but a board-relative y, so moving the board
		// vertically moves the cross with it while horizontal moves do not.
		cross.setPosition(130,board.getY()+650,Align.center);
		addActor(cross);

		cross.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// Marking the event handled stops it from reaching other listeners on the way up
				// the actor tree.
				event.handle();
				// The close logic runs in the Runnable passed to game.animate, on the tapped
				// cross.
				game.animate(event.getTarget(), new Runnable()
				{
					@Override
					public void run()
					{
					    // Between rounds, the cross asks for the next round and the dialog stays
					    // open until that request succeeds. During a round, the cross only hides
					    // the dialog.
					    if(!GameScreen.gameRunning)
                        {
                            game.startNextRound(new NextRoundListener() {
                                @Override
                                public void error(String error) {

                                }

                                @Override
                                public void onSuccess() {
                                    // On success, the dialog is hidden and the event logged before
                                    // game.tableController.startNextLocally runs.
                                    ShowResult.this.hide();
                                    game.logEvent("CLICKED_ON_CROSS", true);
                                    game.tableController.startNextLocally();

                                }
                            });
                        }
					    else {
                            // While a round is running there is no next round to request, so the
                            // dialog only closes.
                            ShowResult.this.hide();
                        }
					}
				});
			}
		});
        Actor line= new Image(gm.skin.getDrawable("lines-point-table"));
        // The grid-lines image is centered at (528, 283) from the board corner.
        line.setPosition(board.getX()+528,board.getY()+283,Align.center);
        addActor(line);

        // Column centers from the board corner are 348 for south, 546 for west, 741 for north and
        // 929 for east. Score labels below reuse these x values as their left edge, not as their
        // center.
        Actor southDisplayBG= new Image(game.tableController.south.getDisplayBG());
        southDisplayBG.setPosition(board.getX()+348,board.getY()+580,Align.center);
        addActor(southDisplayBG);

        Actor westDisplayBG= new Image(game.tableController.west.getDisplayBG());
        westDisplayBG.setPosition(board.getX()+546,board.getY()+580,Align.center);
        addActor(westDisplayBG);

        Actor northDisplayBG= new Image(game.tableController.north.getDisplayBG());
        northDisplayBG.setPosition(board.getX()+741,board.getY()+580,Align.center);
        addActor(northDisplayBG);

        Actor eastDisplayBG= new Image(game.tableController.east.getDisplayBG());
        eastDisplayBG.setPosition(board.getX()+929,board.getY()+580,Align.center);
        addActor(eastDisplayBG);

        Actor southDisplayPicture= new Image(game.tableController.south.getDisplayPic());
        // The size is set before the center alignment because setPosition with Align.center
        // subtracts half of the current size. Reversing the two calls would shift the picture by
        // half the size change.
        southDisplayPicture.setSize(88,92);
        southDisplayPicture.setPosition(board.getX()+348,board.getY()+580,Align.center);
        addActor(southDisplayPicture);

        Actor westDisplayPicture= new Image(game.tableController.west.getDisplayPic());
        westDisplayPicture.setSize(88,92);
        // The west, north and east pictures sit 3 units left of and 6 units above their
        // backgrounds. South's picture shares its background's exact center.
        westDisplayPicture.setPosition(board.getX()+543,board.getY()+586,Align.center);
        addActor(westDisplayPicture);

        Actor northDisplayPicture= new Image(game.tableController.north.getDisplayPic());
        northDisplayPicture.setSize(88,92);
        northDisplayPicture.setPosition(board.getX()+738,board.getY()+586,Align.center);
        addActor(northDisplayPicture);

        Actor eastDisplayPicture= new Image(game.tableController.east.getDisplayPic());
        eastDisplayPicture.setSize(88,92);
        eastDisplayPicture.setPosition(board.getX()+926,board.getY()+586,Align.center);
        addActor(eastDisplayPicture);

        // Labels without an alignment are placed by their lower-left corner. Row labels stack
        // downward from the header at 420 through rounds 1 to 5 at 371, 320, 270, 218 and 167, to
        // the total at 110.
        Actor roundLabel= new Label("Rounds",new Label.LabelStyle(game.arm25,gm.resultGolden));
        roundLabel.setPosition(board.getX()+100,board.getY()+420);
        addActor(roundLabel);

        Actor roundLabel1= new Label("Round 1",new Label.LabelStyle(game.arm25,gm.resultGolden));
        roundLabel1.setPosition(board.getX()+100,board.getY()+371);
        addActor(roundLabel1);

        Actor roundLabel2= new Label("Round 2",new Label.LabelStyle(game.arm25,gm.resultGolden));
        roundLabel2.setPosition(board.getX()+100,board.getY()+320);
        addActor(roundLabel2);

        Actor roundLabel3= new Label("Round 3",new Label.LabelStyle(game.arm25,gm.resultGolden));
        roundLabel3.setPosition(board.getX()+100,board.getY()+270);
        addActor(roundLabel3);

        Actor roundLabel4= new Label("Round 4",new Label.LabelStyle(game.arm25,gm.resultGolden));
        roundLabel4.setPosition(board.getX()+100,board.getY()+218);
        addActor(roundLabel4);

        Actor roundLabel5= new Label("Round 5",new Label.LabelStyle(game.arm25,gm.resultGolden));
        roundLabel5.setPosition(board.getX()+100,board.getY()+167);
        addActor(roundLabel5);
        // The total row label sits at 110. The total scores below sit at 116, slightly above it.
        Actor roundTotal= new Label("Total",new Label.LabelStyle(game.arm25,gm.resultGolden));
        roundTotal.setPosition(board.getX()+100,board.getY()+110);
        addActor(roundTotal);

        // Column headers sit at 420, above the round-1 cells at 377.
        Actor scored= new Label("Scored",new Label.LabelStyle(game.arm25,gm.resultGolden));
        scored.setPosition(board.getX()+318,board.getY()+420);
        addActor(scored);

		Actor scored2= new Label("Scored",new Label.LabelStyle(game.arm25,gm.resultGolden));
		scored2.setPosition(board.getX()+516,board.getY()+420);
		addActor(scored2);

		Actor scored3= new Label("Scored",new Label.LabelStyle(game.arm25,gm.resultGolden));
		scored3.setPosition(board.getX()+711,board.getY()+420);
		addActor(scored3);

		Actor scored4= new Label("Scored",new Label.LabelStyle(game.arm25,gm.resultGolden));
		scored4.setPosition(board.getX()+899,board.getY()+420);
		addActor(scored4);

		// The south column is always headed "You"; the other three headers take the seat names.
		Actor player= new Label("You",new Label.LabelStyle(game.arm25,gm.resultGolden));
		player.setPosition(board.getX()+325,board.getY()+480);
		addActor(player);

        Actor westname= new Label(""+game.tableController.west.name,new Label.LabelStyle(game.arm25,gm.resultGolden));
        // Names of six or more characters start further left to stay centered over the column. A
        // five-letter west name starts at 519, while a six-letter one starts at 507, 12 units
        // further left.
        if(game.tableController.west.name.length()>=6)
        {
            westname.setPosition(board.getX()+507,board.getY()+480);
        }
        else{
            westname.setPosition(board.getX()+519,board.getY()+480);
        }
		addActor(westname);

		Actor northname= new Label(""+game.tableController.north.name,new Label.LabelStyle(game.arm25,gm.resultGolden));
        // North shifts by only 4 units for long names: 707 instead of 711.
        if(game.tableController.north.name.length()>=6)
        {
            northname.setPosition(board.getX()+707,board.getY()+480);
        }
		else
        {
            northname.setPosition(board.getX()+711,board.getY()+480);
        }
		addActor(northname);

		Actor eastname= new Label(""+game.tableController.east.name,new Label.LabelStyle(game.arm25,gm.resultGolden));
		// East shifts by 13 units for long names: 895 instead of 908.
		if(game.tableController.east.name.length()>=6)
        {
            eastname.setPosition(board.getX()+895,board.getY()+480);
        }
		else
        {
            eastname.setPosition(board.getX()+908,board.getY()+480);
        }
		addActor(eastname);

		// The stats maps decide nothing else. When all four are null, row 1 gets a dash in each
		// column, whatever the round number.
		if(player1Stats==null && player2Stats == null && player3Stats==null && player4Stats==null)
        {
            // The leading spaces push the dash toward the middle of the cell. South uses three
            // spaces and the other columns use four.
            Actor roundScored1= new Label("   -",new Label.LabelStyle(game.ar19,gm.betColor));
            roundScored1.setPosition(board.getX()+348,board.getY()+377);
            addActor(roundScored1);

            Actor roundScored2= new Label("    -",new Label.LabelStyle(game.ar19,gm.betColor));
            roundScored2.setPosition(board.getX()+546,board.getY()+377);
            addActor(roundScored2);

            Actor roundScored3= new Label("    -",new Label.LabelStyle(game.ar19,gm.betColor));
            roundScored3.setPosition(board.getX()+741,board.getY()+377);
            addActor(roundScored3);

            Actor roundScored4= new Label("    -",new Label.LabelStyle(game.ar19,gm.betColor));
            roundScored4.setPosition(board.getX()+929,board.getY()+377);
            addActor(roundScored4);


        }


        game.getRoundNUmber();

        // Rows are cumulative: round number N fills rows 1 to N, so 3 fills rounds 1 to 3 and
        // leaves 4 and 5 empty. A round number of 0 puts a dash in every column of row 1.
        if(game.getRoundNUmber()>0)
        {
            // Each row block reads one score per seat, shows it with Float.toString formatting
            // through "" + score (3.0 shows as "3.0", -4.0 as "-4.0"), and records the seat's
            // latest value.
            if(game.getRoundNUmber()>=1)
            {
                // ROUND 1
                float score0=game.getRoundwiseScores("south1");

                Actor roundScored11= new Label(""+score0,new Label.LabelStyle(game.ar19,gm.betColor));
                // A seat that made fewer hands than it bet scores minus its bet. Otherwise it
                // scores the bet plus 0.1 for each extra hand. Examples: bet 4 with 2 made gives
                // -4. Bet 3 with 3 made gives 3.0. Bet 3 with 5 made gives 3 + 0.1 × 2 = 3.2.
                int total=south.handsMade-south.bets;
                float finalvalue;
                if(total<0)
                {
                    // The int bet is negated and widened to float; no rounding is involved on this
                    // path.
                    finalvalue= -south.bets;
                }
                else
                {
                    final double addedvalue=0.1*(south.handsMade-south.bets);
                    // 0.1 × extra is computed in double and only narrowed to float after adding
                    // the bet, so 3.2 is stored as the nearest float.
                    finalvalue=(float)(south.bets+addedvalue);
                }
                // Values are stored under the bare seat name, with no round number. The same key
                // is passed again by each later row block and by the total section, each time
                // computed from the same two player fields.
                game.setLatestRoundScore("south",finalvalue);
                // Both branches place the cell at the south column, row 377.
                if (south.handsMade-south.bets<0)
                {
                    roundScored11.setPosition(board.getX() + 348, board.getY() + 377);
                }
                else
                {
                    roundScored11.setPosition(board.getX()+348,board.getY()+377);
                }
                addActor(roundScored11);
                // West, north and east repeat the same read, compute and place steps in their own
                // columns.
                float score1=game.getRoundwiseScores("west1");

                Actor roundScored21= new Label(""+score1,new Label.LabelStyle(game.ar19,gm.betColor));

                int total2=west.handsMade-west.bets;
                float finalvalue2;
                if(total2<0)
                {
                    finalvalue2= -west.bets;
                }
                else
                {
                    final double addedvalue=0.1*(west.handsMade-west.bets);
                    finalvalue2=(float)(west.bets+addedvalue);
                }
                // Stores west's value with the same rule as south.
                game.setLatestRoundScore("west",finalvalue2);
                if (west.handsMade-west.bets<0)
                {
                    roundScored21.setPosition(board.getX()+546,board.getY()+377);
                }
                else
                {
                    roundScored21.setPosition(board.getX()+546,board.getY()+377);
                }
                addActor(roundScored21);

                // North's round-1 cell at column 741.
                float score2=game.getRoundwiseScores("north1");
                Actor roundScored31= new Label(""+score2,new Label.LabelStyle(game.ar19,gm.betColor));
                int total3=north.handsMade-north.bets;
                float finalvalue3;
                if(total3<0)
                {
                    finalvalue3= -north.bets;
                }
                else
                {
                    final double addedvalue=0.1*(north.handsMade-north.bets);
                    finalvalue3=(float)(north.bets+addedvalue);
                }
                game.setLatestRoundScore("north",finalvalue3);
                if (north.handsMade-north.bets<0)
                {
                    roundScored31.setPosition(board.getX()+741,board.getY()+377);
                }
                else
                {
                    roundScored31.setPosition(board.getX()+741,board.getY()+377);
                }
                addActor(roundScored31);
                // East's round-1 cell at column 929.
                float score3=game.getRoundwiseScores("east1");
                Actor roundScored41= new Label(""+score3,new Label.LabelStyle(game.ar19,gm.betColor));
                int total4=east.handsMade-east.bets;
                float finalvalue4;
                if(total4<0)
                {
                    finalvalue4= -east.bets;
                }
                else
                {
                    final double addedvalue=0.1*(east.handsMade-east.bets);
                    finalvalue4=(float)(east.bets+addedvalue);
                }
                game.setLatestRoundScore("east",finalvalue4);
                if (east.handsMade-east.bets<0)
                {
                    roundScored41.setPosition(board.getX()+929,board.getY()+377);
                }
                else
                {
                    roundScored41.setPosition(board.getX()+929,board.getY()+377);
                }
                addActor(roundScored41);

            }


            // The round-2 row sits at 325. From this row on, seats are filled in the order west,
            // north, east, south.
            if(game.getRoundNUmber()>=2)
            {

                float score21=game.getRoundwiseScores("west2");

                Actor roundScored22= new Label(""+score21,new Label.LabelStyle(game.ar19,gm.betColor));
                int total22=west.handsMade-west.bets;
                float finalvalue22;
                if(total22<0)
                {
                    finalvalue22= -west.bets;
                }
                else
                {
                    final double addedvalue=0.1*(west.handsMade-west.bets);
                    finalvalue22=(float)(west.bets+addedvalue);
                }
                // West's latest value is recorded again here, with the same formula as in row 1.
                game.setLatestRoundScore("west",finalvalue22);
                if (west.handsMade-west.bets<0)
                {
                    roundScored22.setPosition(board.getX()+546,board.getY()+325);
                }
                else
                {
                    roundScored22.setPosition(board.getX()+546,board.getY()+325);
                }
                addActor(roundScored22);
                float score23=game.getRoundwiseScores("north2");
                Actor roundScored23= new Label(""+score23,new Label.LabelStyle(game.ar19,gm.betColor));
                int total23=north.handsMade-north.bets;
                float finalvalue23;
                if(total23<0)
                {
                    finalvalue23= -north.bets;
                }
                else
                {
                    final double addedvalue=0.1*(north.handsMade-north.bets);
                    finalvalue23=(float)(north.bets+addedvalue);
                }
                game.setLatestRoundScore("north",finalvalue23);
                if (north.handsMade-north.bets<0)
                {
                    roundScored23.setPosition(board.getX()+741,board.getY()+325);
                }
                else
                {
                    roundScored23.setPosition(board.getX()+741,board.getY()+325);
                }
                addActor(roundScored23);
                float score24=game.getRoundwiseScores("east2");
                Actor roundScored24= new Label(""+score24,new Label.LabelStyle(game.ar19,gm.betColor));
                int total24=east.handsMade-east.bets;
                float finalvalue24;
                if(total24<0)
                {
                    finalvalue24= -east.bets;
                }
                else
                {
                    final double addedvalue=0.1*(east.handsMade-east.bets);
                    finalvalue24=(float)(east.bets+addedvalue);
                }
                game.setLatestRoundScore("east",finalvalue24);
                if (east.handsMade-east.bets<0)
                {
                    roundScored24.setPosition(board.getX()+929,board.getY()+325);
                }
                else
                {
                    roundScored24.setPosition(board.getX()+929,board.getY()+325);
                }
                addActor(roundScored24);
                // South's round-2 cell is filled last in this block.
                float score20=game.getRoundwiseScores("south2");
                Actor roundScored20= new Label(""+score20,new Label.LabelStyle(game.ar19,gm.betColor));
                int total20=south.handsMade-south.bets;
                float finalvalue20;
                if(total20<0)
                {
                    finalvalue20= -south.bets;
                }
                else
                {
                    final double addedvalue=0.1*(south.handsMade-south.bets);
                    finalvalue20=(float)(south.bets+addedvalue);
                }
                game.setLatestRoundScore("south",finalvalue20);
                if (south.handsMade-south.bets<0)
                {
                    roundScored20.setPosition(board.getX()+348,board.getY()+325);
                }
                else
                {
                    roundScored20.setPosition(board.getX()+348,board.getY()+325);
                }
                addActor(roundScored20);
            }

            // The round-3 row sits at 277.
            if(game.getRoundNUmber()>=3)
            {

                float score34=game.getRoundwiseScores("west3");
                Actor roundScored34= new Label(""+score34,new Label.LabelStyle(game.ar19,gm.betColor));
                int total34=west.handsMade-west.bets;
                float finalvalue34;
                if(total34<0)
                {
                    finalvalue34= -west.bets;
                }
                else
                {
                    final double addedvalue=0.1*(west.handsMade-west.bets);
                    finalvalue34=(float)(west.bets+addedvalue);
                }
                game.setLatestRoundScore("west",finalvalue34);
                if (west.handsMade-west.bets<0)
                {
                    roundScored34.setPosition(board.getX()+546,board.getY()+277);
                }
                else
                {
                    roundScored34.setPosition(board.getX()+546,board.getY()+277);
                }
                addActor(roundScored34);
                float score35=game.getRoundwiseScores("north3");
                Actor roundScored35= new Label(""+score35,new Label.LabelStyle(game.ar19,gm.betColor));

                int total35=north.handsMade-north.bets;
                float finalvalue35;
                if(total35<0)
                {
                    finalvalue35= -north.bets;
                }
                else
                {
                    final double addedvalue=0.1*(north.handsMade-north.bets);
                    finalvalue35=(float)(north.bets+addedvalue);
                }
                game.setLatestRoundScore("north",finalvalue35);
                if (north.handsMade-north.bets<0)
                {
                    roundScored35.setPosition(board.getX()+741,board.getY()+277);
                }
                else
                {
                    roundScored35.setPosition(board.getX()+741,board.getY()+277);
                }
                addActor(roundScored35);
                float score36=game.getRoundwiseScores("east3");
                Actor roundScored36= new Label(""+score36,new Label.LabelStyle(game.ar19,gm.betColor));
                int total36=east.handsMade-east.bets;
                float finalvalue36;
                if(total36<0)
                {
                    finalvalue36= -east.bets;
                }
                else
                {
                    final double addedvalue=0.1*(east.handsMade-east.bets);
                    finalvalue36=(float)(east.bets+addedvalue);
                }
                game.setLatestRoundScore("east",finalvalue36);
                if (east.handsMade-east.bets<0)
                {
                    roundScored36.setPosition(board.getX()+929,board.getY()+277);
                }
                else
                {
                    roundScored36.setPosition(board.getX()+929,board.getY()+277);
                }
                addActor(roundScored36);

                // South's round-3 cell at column 348.
                float score32=game.getRoundwiseScores("south3");
                Actor roundScored33= new Label(""+score32,new Label.LabelStyle(game.ar19,gm.betColor));
                int total32=south.handsMade-south.bets;
                float finalvalue32;
                if(total32<0)
                {
                    finalvalue32= -south.bets;
                }
                else
                {
                    final double addedvalue=0.1*(south.handsMade-south.bets);
                    finalvalue32=(float)(south.bets+addedvalue);
                }
                game.setLatestRoundScore("south",finalvalue32);
                if (south.handsMade-south.bets<0)
                {
                    roundScored33.setPosition(board.getX()+348,board.getY()+277);
                }
                else
                {
                    roundScored33.setPosition(board.getX()+348,board.getY()+277);
                }
                addActor(roundScored33);
            }

            // The round-4 row sits at 223.
            if(game.getRoundNUmber()>=4)
            {

                float score45=game.getRoundwiseScores("west4");
                Actor roundScored45= new Label(""+score45,new Label.LabelStyle(game.ar19,gm.betColor));
                int total45=west.handsMade-west.bets;
                float finalvalue45;
                if(total45<0)
                {
                    finalvalue45= -west.bets;
                }
                else
                {
                    final double addedvalue=0.1*(west.handsMade-west.bets);
                    finalvalue45=(float)(west.bets+addedvalue);
                }
                game.setLatestRoundScore("west",finalvalue45);
                if (west.handsMade-west.bets<0)
                {
                    roundScored45.setPosition(board.getX()+546,board.getY()+223);
                }
                else
                {
                    roundScored45.setPosition(board.getX()+546,board.getY()+223);
                }
                addActor(roundScored45);
                float score46=game.getRoundwiseScores("north4");
                Actor roundScored46= new Label(""+score46,new Label.LabelStyle(game.ar19,gm.betColor));
                int total46=north.handsMade-north.bets;
                float finalvalue46;
                if(total46<0)
                {
                    finalvalue46= -north.bets;
                }
                else
                {
                    final double addedvalue=0.1*(north.handsMade-north.bets);
                    finalvalue46=(float)(north.bets+addedvalue);
                }
                game.setLatestRoundScore("north",finalvalue46);
                if (north.handsMade-north.bets<0)
                {
                    roundScored46.setPosition(board.getX()+741,board.getY()+223);
                }
                else
                {
                    roundScored46.setPosition(board.getX()+741,board.getY()+223);
                }
                addActor(roundScored46);
                float score47=game.getRoundwiseScores("east4");
                Actor roundScored47= new Label(""+score47,new Label.LabelStyle(game.ar19,gm.betColor));
                int total47=east.handsMade-east.bets;
                float finalvalue47;
                if(total47<0)
                {
                    finalvalue47= -east.bets;
                }
                else
                {
                    final double addedvalue=0.1*(east.handsMade-east.bets);
                    finalvalue47=(float)(east.bets+addedvalue);
                }
                game.setLatestRoundScore("east",finalvalue47);
                if (east.handsMade-east.bets<0)
                {
                    roundScored47.setPosition(board.getX()+929,board.getY()+223);
                }
                else
                {
                    roundScored47.setPosition(board.getX()+929,board.getY()+223);
                }
                addActor(roundScored47);
                // South's round-4 cell at column 348.
                float score48=game.getRoundwiseScores("south4");
                Actor roundScored48= new Label(""+score48,new Label.LabelStyle(game.ar19,gm.betColor));
                int total48=south.handsMade-south.bets;
                float finalvalue48;
                if(total48<0)
                {
                    finalvalue48= -south.bets;
                }
                else
                {
                    final double addedvalue=0.1*(south.handsMade-south.bets);
                    finalvalue48=(float)(south.bets+addedvalue);
                }
                game.setLatestRoundScore("south",finalvalue48);
                if (south.handsMade-south.bets<0)
                {
                    roundScored48.setPosition(board.getX()+348,board.getY()+223);
                }
                else
                {
                    roundScored48.setPosition(board.getX()+348,board.getY()+223);
                }
                addActor(roundScored48);
            }

            // Row 5 at 170 is filled only for exactly 5. A round number above 5 still fills rows 1
            // to 4 but leaves row 5 without scores.
            if(game.getRoundNUmber()==5)
            {


                float score23=game.getRoundwiseScores("west5");

                Actor roundScored23= new Label(""+score23,new Label.LabelStyle(game.ar19,gm.betColor));
                int total23=west.handsMade-west.bets;
                float finalvalue23;
                if(total23<0)
                {
                    finalvalue23= -west.bets;
                }
                else
                {
                    final double addedvalue=0.1*(west.handsMade-west.bets);
                    finalvalue23=(float)(west.bets+addedvalue);
                }
                game.setLatestRoundScore("west",finalvalue23);
                if (west.handsMade-west.bets<0)
                {
                    roundScored23.setPosition(board.getX()+546,board.getY()+170);
                }
                else
                {
                    roundScored23.setPosition(board.getX()+546,board.getY()+170);
                }
                addActor(roundScored23);
                float score22=game.getRoundwiseScores("north5");
                Actor roundScored22= new Label(""+score22,new Label.LabelStyle(game.ar19,gm.betColor));
                int total22=north.handsMade-north.bets;
                float finalvalue22;
                if(total22<0)
                {
                    finalvalue22= -north.bets;
                }
                else
                {
                    final double addedvalue=0.1*(north.handsMade-north.bets);
                    finalvalue22=(float)(north.bets+addedvalue);
                }
                game.setLatestRoundScore("north",finalvalue22);
                if (north.handsMade-north.bets<0)
                {
                    roundScored22.setPosition(board.getX()+741,board.getY()+170);
                }
                else
                {
                    roundScored22.setPosition(board.getX()+741,board.getY()+170);
                }
                addActor(roundScored22);
                float score24=game.getRoundwiseScores("east5");
                Actor roundScored24= new Label(""+score24,new Label.LabelStyle(game.ar19,gm.betColor));
                int total24=east.handsMade-east.bets;
                float finalvalue24;
                if(total24<0)
                {
                    finalvalue24= -east.bets;
                }
                else
                {
                    final double addedvalue=0.1*(east.handsMade-east.bets);
                    finalvalue24=(float)(east.bets+addedvalue);
                }
                game.setLatestRoundScore("east",finalvalue24);
                if (east.handsMade-east.bets<0)
                {
                    roundScored24.setPosition(board.getX()+929,board.getY()+170);
                }
                else
                {
                    roundScored24.setPosition(board.getX()+929,board.getY()+170);
                }
                addActor(roundScored24);
                // South's round-5 cell is the last per-round cell added.
                float score21=game.getRoundwiseScores("south5");


                Actor roundScored21= new Label(""+score21,new Label.LabelStyle(game.ar19,gm.betColor));
                int total21=south.handsMade-south.bets;
                float finalvalue21;
                if(total21<0)
                {
                    finalvalue21= -south.bets;
                }
                else
                {
                    final double addedvalue=0.1*(south.handsMade-south.bets);
                    finalvalue21=(float)(south.bets+addedvalue);
                }
                game.setLatestRoundScore("south",finalvalue21);
                if (south.handsMade-south.bets<0)
                {
                    roundScored21.setPosition(board.getX()+348,board.getY()+170);
                }
                else
                {
                    roundScored21.setPosition(board.getX()+348,board.getY()+170);
                }
                addActor(roundScored21);
            }
        }
        else if ( game.getRoundNUmber() ==0)
        {
            // No score is read here, yet each seat's latest value is still computed and recorded
            // before its dash is placed.
            Actor roundScored1= new Label("   -",new Label.LabelStyle(game.ar19,gm.betColor));
            int total=south.handsMade-south.bets;
            float finalvalue;
            if(total<0)
            {
                finalvalue= -south.bets;
            }
            else
            {
                final double addedvalue=0.1*(south.handsMade-south.bets);
                finalvalue=(float)(south.bets+addedvalue);
            }
            // Stores south's value by the same rule: under its bet gives minus the bet, otherwise
            // the bet plus 0.1 per extra hand.
            game.setLatestRoundScore("south",finalvalue);
            roundScored1.setPosition(board.getX()+348,board.getY()+377);
            addActor(roundScored1);

            Actor roundScored2= new Label("    -",new Label.LabelStyle(game.ar19,gm.betColor));
            int total2=west.handsMade-west.bets;
            float finalvalue2;
            if(total2<0)
            {
                finalvalue2= -west.bets;
            }
            else
            {
                final double addedvalue=0.1*(west.handsMade-west.bets);
                finalvalue2=(float)(west.bets+addedvalue);
            }
            // West's value, by the same rule.
            game.setLatestRoundScore("west",finalvalue2);
            roundScored2.setPosition(board.getX()+546,board.getY()+377);
            addActor(roundScored2);

            Actor roundScored3= new Label("    -",new Label.LabelStyle(game.ar19,gm.betColor));
            int total3=north.handsMade-north.bets;
            float finalvalue3;
            if(total3<0)
            {
                finalvalue3= -north.bets;
            }
            else
            {
                final double addedvalue=0.1*(north.handsMade-north.bets);
                finalvalue3=(float)(north.bets+addedvalue);
            }
            // North's value, by the same rule.
            game.setLatestRoundScore("north",finalvalue3);
            roundScored3.setPosition(board.getX()+741,board.getY()+377);
            addActor(roundScored3);

            Actor roundScored4= new Label("    -",new Label.LabelStyle(game.ar19,gm.betColor));
            int total4=east.handsMade-east.bets;
            float finalvalue4;
            if(total4<0)
            {
                finalvalue4= -east.bets;
            }
            else
            {
                final double addedvalue=0.1*(east.handsMade-east.bets);
                finalvalue4=(float)(east.bets+addedvalue);
            }
            // East's value, by the same rule.
            game.setLatestRoundScore("east",finalvalue4);
            roundScored4.setPosition(board.getX()+929,board.getY()+377);
            addActor(roundScored4);
        }

        game.getRoundwiseScores("south1");
        game.getRoundwiseScores("south2");
        game.getRoundwiseScores("south3");
        game.getRoundwiseScores("south4");
        game.getRoundwiseScores("south5");

        // The total always adds all five round keys for the seat, whatever the current round
        // number, and passes the sum to game.format for display. Unplayed rounds add whatever
        // getRoundwiseScores returns for their keys.
        String finalScore= game.format(game.getRoundwiseScores("south1")+game.getRoundwiseScores("south2")
                +game.getRoundwiseScores("south3")+game.getRoundwiseScores("south4")+game.getRoundwiseScores("south5"));

        // Totals are drawn in white, unlike the per-round cells, which use betColor.
        Actor totalscoreSouth= new Label(""+finalScore,new Label.LabelStyle(game.ar19,Color.WHITE));

        // The seat's latest value is computed and recorded once more, after its total label is
        // built.
        int total=south.handsMade-south.bets;

        float finalvalue;
        if(total<0)
        {
            finalvalue= -south.bets;
        }
        else
        {
            final double addedvalue=0.1*(south.handsMade-south.bets);
            finalvalue=(float)(south.bets+addedvalue);
        }
        game.setLatestRoundScore("south",finalvalue);


        // The total row sits at 116, in the south column at 348.
        totalscoreSouth.setPosition(board.getX()+348,board.getY()+116);
        addActor(totalscoreSouth);


        // West's total over rounds 1 to 5, in the column at 546.
        String finalScorewest= game.format(game.getRoundwiseScores("west1")+game.getRoundwiseScores("west2")
                +game.getRoundwiseScores("west3")+game.getRoundwiseScores("west4")+game.getRoundwiseScores("west5"));

        Actor totalscoreWest= new Label(""+finalScorewest,new Label.LabelStyle(game.ar19,Color.WHITE));

        int total2=west.handsMade-west.bets;

        float finalvalue2;
        if(total2<0)
        {
            finalvalue2= -west.bets;
        }
        else
        {
            final double addedvalue=0.1*(west.handsMade-west.bets);
            finalvalue2=(float)(west.bets+addedvalue);
        }
        // West's latest value is recorded again after its total.
        game.setLatestRoundScore("west",finalvalue2);


        totalscoreWest.setPosition(board.getX()+546,board.getY()+116);
        addActor(totalscoreWest);

        // North's total over rounds 1 to 5, in the column at 741.
        String finalScorenorth= game.format(game.getRoundwiseScores("north1")+game.getRoundwiseScores("north2")
                +game.getRoundwiseScores("north3")+game.getRoundwiseScores("north4")+game.getRoundwiseScores("north5"));
        Actor totalscoreNorth= new Label(""+finalScorenorth,new Label.LabelStyle(game.ar19,Color.WHITE));
        int total3=north.handsMade-north.bets;

        float finalvalue3;
        if(total3<0)
        {
            finalvalue3= -north.bets;
        }
        else
        {
            final double addedvalue=0.1*(north.handsMade-north.bets);
            finalvalue3=(float)(north.bets+addedvalue);
        }
        // North's latest value is recorded again after its total.
        game.setLatestRoundScore("north",finalvalue3);


        totalscoreNorth.setPosition(board.getX()+741,board.getY()+116);
        addActor(totalscoreNorth);


        // East's total over rounds 1 to 5, in the column at 929.
        String finalScoreeast= game.format(game.getRoundwiseScores("east1")+game.getRoundwiseScores("east2")
                +game.getRoundwiseScores("east3")+game.getRoundwiseScores("east4")+game.getRoundwiseScores("east5"));
        Actor totalscoreEast= new Label(""+finalScoreeast,new Label.LabelStyle(game.ar19,Color.WHITE));

        int total4=east.handsMade-east.bets;

        float finalvalue4;
        if(total4<0)
        {
            finalvalue4= -east.bets;
        }
        else
        {
            final double addedvalue=0.1*(east.handsMade-east.bets);
            finalvalue4=(float)(east.bets+addedvalue);
        }
        // East's latest value is recorded last, so east's is the final setLatestRoundScore call in
        // the constructor.
        game.setLatestRoundScore("east",finalvalue4);


        totalscoreEast.setPosition(board.getX()+929,board.getY()+116);
        addActor(totalscoreEast);



    }
    /**
     * Each frame draws a translucent black layer, then the turning rays, then the dialog's own
     * actors on top.
     */
    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // The sprite batch must be ended before the ShapeRenderer begins, because libGDX does not
        // allow the two to draw at the same time. Skipping this breaks the batch state.
        batch.end();
        // Blending with source alpha is what lets the 0.6-alpha rectangle dim the screen behind it
        // instead of painting it solid black.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // Using the game camera's combined matrix keeps the rectangle in the same coordinate space
        // as the stage's actors.
        game.renderer.setProjectionMatrix(game.camera.combined);

        game.renderer.begin(ShapeRenderer.ShapeType.Filled);
        game.renderer.setColor(0, 0, 0, 0.6f);
        // The rectangle covers exactly this dialog's bounds at 60 % black.
        game.renderer.rect(getX(), getY(), getWidth(), getHeight());
        game.renderer.end();
        // The batch is restarted before the sprite and children draw, so super.draw receives the
        // batch in the begun state it expects.
        batch.begin();
        anime.setRotation(angle);
        // The step is per draw call, not time-based. At 60 frames a second, 0.3 × 60 = 18 degrees
        // per second, or one full turn every 20 seconds.
        angle += 0.3f;
        // The rays are drawn before super.draw, so the board and labels cover them.
        anime.draw(batch);
        super.draw(batch, parentAlpha);

    }

	/**
	 * The dialog is hidden at once, before any next-round request completes.
	 */
	@Override
	public void onBackPressed()
	{

	    hide();
        // The back action is logged on every press, whether or not a round is running.
        game.logEvent("CLICKED_ON_BACKPRESS",true);
        // Between rounds, back also starts the next round; during a round it only closes the
        // dialog. An error from startNextRound shows the dialog again on the game stage, as the
        // cross leaves it showing, so the next round can be asked for once more.
        if(!GameScreen.gameRunning)
        {
            game.startNextRound(new NextRoundListener() {
                @Override
                public void error(String error) {
                    show(game.gameScreen.stage);
                }

                @Override
                public void onSuccess() {
                    // On success the dialog is hidden a second time, and the event is logged under
                    // the cross's event name before the next round starts locally.
                    ShowResult.this.hide();
                    game.logEvent("CLICKED_ON_CROSS", true);
                    game.tableController.startNextLocally();

                }
            });
        }

	}
}
