/*
 * Supplies a fixed pool of display names for computer players. The constructor calls setDetails
 * once, which appends every name to the bots array in a set order, so each new instance starts
 * with its own filled list of the same names.
 */
package com.renreto.callbreak.model;

import com.badlogic.gdx.utils.Array;

public class BotCredentials {

    /**
     * Created by the field initializer for each instance, so an instance never starts out sharing
     * another's list.
     */
    Array<String> bots = new Array<>();

    public BotCredentials() {
        setDetails();
    }


    /**
     * Appends rather than replaces, so a second call would hold every name twice; the constructor
     * is its only caller here.
     */
    private void setDetails() {
        bots.add("Aditya");
        bots.add("Alex");
        bots.add("Deepak");
        bots.add("Don");
        bots.add("God");
        bots.add("Gopi");
        bots.add("Gudia");
        bots.add("Ileana");
        bots.add("illy");
        bots.add("Innaya");
        bots.add("Jack");
        bots.add("King");
        bots.add("komal");
        bots.add("Kriti");
        bots.add("Mehak");
        bots.add("Mehandi");
        bots.add("Mohit");
        bots.add("Olivia");
        bots.add("Pardeep");
        bots.add("Priya");
        bots.add("Rahul");
        bots.add("Ram");
        bots.add("Rohan");
        bots.add("Ronak");
        bots.add("Sarah");
        bots.add("Shivam");
        bots.add("Sophia");
        bots.add("Sudarsh");
        bots.add("Tomar");
        bots.add("Yuvraj");
        bots.add("Akshita");
        bots.add("Amara");
        bots.add("Andreas");
        bots.add("Anika");
        bots.add("Avantika");
        bots.add("Janica");
        bots.add("jhonny");
        bots.add("john");
        bots.add("Marco");
        bots.add("novia");
        bots.add("pankaj");
        bots.add("petter");
        bots.add("kumar");
        bots.add("Rawat");
        bots.add("Rose");
        bots.add("abhi");
        bots.add("sandeep");
        bots.add("Shivi");
        bots.add("tushar");
    }


}
