// Stand-in for the Wandoujia (mario) SDK's signed-in player, before the game's server checks its
// token.
package com.wandoujia.mariosdk.plugin.api.model.model;

public final class UnverifiedPlayer {
    private final String id;
    private final String token;

    public UnverifiedPlayer(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
