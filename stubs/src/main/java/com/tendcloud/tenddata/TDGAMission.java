// Stand-in for the TalkingData game analytics service: missions, recorded in TalkingDataGA.EVENTS.
package com.tendcloud.tenddata;

public class TDGAMission {

    /**
     * Only recorded; TalkingData reports it.
     */
    public static void onFailed(String missionId, String cause) {
        TalkingDataGA.EVENTS.add("missionFailed " + missionId + " " + cause);
    }
}
