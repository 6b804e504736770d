/*
 * Stores an int positon keyed by a String id, with a videoTtile, as rows of the xUtils database.
 * @Table marks the entity, and @Id makes id the primary key, so there is one row per id. Fields
 * map to columns by their names as spelled here.
 */
package com.velnoza.cestation.modle;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table
public class VideoPositon implements Serializable {

    @Id
    private String id;

    private String videoTtile;

    /**
     * Defaults to 0 when never set.
     */
    private int positon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoTtile() {
        return videoTtile;
    }

    public void setVideoTtile(String videoTtile) {
        this.videoTtile = videoTtile;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }
}
