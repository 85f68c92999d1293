/*
 * Holds shared constants: three string values and fixed float x/y pairs for the four seats (north,
 * west, east, south), a deck position and two card heights.
 */
package com.renreto.callbreak.constants;

public class C {
    public static final String IN_APP_PURCHASE = "IN_APP_PURCHASE";
    public static final String IS_ADS_REMOVED = "IS_ADS_REMOVED";
    public static final String PKTSCREEN = "Callbreak_Video";


    /**
     * A second x/y pair for each seat, separate from the unsuffixed set below; the two sets differ
     * for every seat except west y, which is 380 in both.
     */
    public static final float NORTH_CARD_XT=675;
    public static final float NORTH_CARD_YT=480;
    public static final float WEST_CARD_XT=453;
    public static final float WEST_CARD_YT=380;
    public static final float EAST_CARD_XT=803;
    public static final float EAST_CARD_YT=290;
    public static final float SOUTH_CARD_XT=582;
    public static final float SOUTH_CARD_YT=225;

    /**
     * South has the smallest y (100) and north the largest (550), while west and east share y 380
     * and sit at x 200 and x 1000.
     */
    public static final float NORTH_CARD_X=570;
    public static final float NORTH_CARD_Y=550;
    public static final float WEST_CARD_X=200;
    public static final float WEST_CARD_Y=380;
    public static final float EAST_CARD_X=1000;
    public static final float EAST_CARD_Y=380;
    public static final float SOUTH_CARD_X=600;
    public static final float SOUTH_CARD_Y=100;

    /**
     * SELECTION_Y is 10 above USER_CARDS_Y (95 against 85).
     */
    public static final float DECK_XPOS=600;
    public static final float DECK_YPOS = 300;
    public static final float SELECTION_Y = 95;
    public static final float USER_CARDS_Y = 85;

}
