// Stand-in for the TalkingData game analytics service: an account, recorded in TalkingDataGA.EVENTS.
package com.tendcloud.tenddata;

public class TDGAAccount {

    private final String id;

    private TDGAAccount(String id) {
        this.id = id;
    }

    /**
     * Only records the id; TalkingData registers the account with its service.
     */
    public static TDGAAccount setAccount(String id) {
        TalkingDataGA.EVENTS.add("account " + id);
        return new TDGAAccount(id);
    }

    public void setLevel(int level) {
        TalkingDataGA.EVENTS.add("account " + id + " level " + level);
    }

    public void setAccountName(String name) {
        TalkingDataGA.EVENTS.add("account " + id + " name " + name);
    }

    public void setGameServer(String server) {
        TalkingDataGA.EVENTS.add("account " + id + " server " + server);
    }
}
