/*
 * Four filter constants, each holding a lowercase string key that getKey returns unchanged.
 */
package io.cyvenor.tada.rider.model.type;

public enum MvlPointFilter {

    TRIP("trip"),
    BONUS("bonus"),
    REVIEW("review"),
    CANCEL("cancel");;

    MvlPointFilter(String key){
        this.key = key;
    }

    private final String key;

    public final String getKey(){
        return key;
    }
}
