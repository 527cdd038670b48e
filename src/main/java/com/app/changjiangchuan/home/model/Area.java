/*
 * A node of the area tree read from JSON: each province holds its cities in areas, and toString
 * returns the name so adapters can show it directly.
 */
package com.app.changjiangchuan.home.model;

import java.util.List;

/**
 * A province or city of assets/area.json.
 */
public class Area {
    private String name;
    private int level;
    private List<Area> areas;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<Area> getAreas() {
        return areas;
    }

    @Override
    public String toString() {
        return name;
    }
}
