package com.fendaria.models;

/**
 * A team as a match stores it: id is the id of the team's points-table document.
 */
public class Team {

    public String id;
    public String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
