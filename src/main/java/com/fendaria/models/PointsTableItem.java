/*
 * Holds one team's standing as toObject maps it by field name: the stored whole numbers arrive as
 * long and runrate as double. The test reads rows back through these getters after a match ends.
 */
package com.fendaria.models;

/**
 * A team's row of the "points-table" collection.
 */
public class PointsTableItem {

    public String title;
    public long played;
    public long won;
    public long loss;
    public long points;
    public long pointsscored;
    public long pointsgiven;
    public double runrate;

    public String getTitle() {
        return title;
    }

    public long getPlayed() {
        return played;
    }

    public long getWon() {
        return won;
    }

    public long getLoss() {
        return loss;
    }

    public long getPoints() {
        return points;
    }

    public long getPointsscored() {
        return pointsscored;
    }

    public long getPointsgiven() {
        return pointsgiven;
    }

    public double getRunrate() {
        return runrate;
    }
}
