/*
 * Holds one match document as toObject maps it: each public field takes the stored value of the
 * same name, team1 and team2 come from nested maps, and points arrive as int. Fields the document
 * lacks keep their defaults, and stored fields with no field here, such as status and timestamp,
 * are dropped.
 */
package com.fendaria.models;

import com.google.firebase.firestore.DocumentId;

/**
 * A document of the "matches" collection; id is filled with the document's id.
 */
public class Match {

    /**
     * Filled from the document's id rather than a stored field, so it is set even though no
     * document stores an id.
     */
    @DocumentId
    public String id;
    public String title;
    public Team team1;
    public Team team2;
    public int team1points;
    public int team2points;
    public String upcomingnotes;
    public String ongoingnotes;
    public String result;
    public boolean knockout;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public int getTeam1points() {
        return team1points;
    }

    public int getTeam2points() {
        return team2points;
    }

    public String getUpcomingnotes() {
        return upcomingnotes;
    }

    public String getOngoingnotes() {
        return ongoingnotes;
    }

    public String getResult() {
        return result;
    }

    public boolean isKnockout() {
        return knockout;
    }
}
