/*
 * Mutable ship record shared by the map, its popups and the search screen. Server responses fill
 * it, SearchShipActivity builds one holding only an MMSI, and the popups turn its fields into
 * text. It is Serializable so it can pass through Intent extras. Most fields have both a getter
 * and a setter, but hdg and cog can only be read, and consumed can only be written.
 */
package com.app.changjiangchuan.map.model;

import java.io.Serializable;

/**
 * A ship on the map, as the server sends it. Coordinates are millionths of a degree; lastTime is unix seconds.
 */
public class ShipMapModel implements Serializable {
    private String mmsi;
    private String cnname;
    /**
     * lat and lon are scaled integers, e.g. lat 31230000 is 31.23 degrees.
     */
    private int lat;
    private int lon;
    /**
     * hdg is an integer, while cog and sog are strings; the two heading values are held
     * separately.
     */
    private int hdg;
    private String cog;
    private String sog;
    /**
     * Unix seconds kept as text, so a reader must parse it before comparing times.
     */
    private String lastTime;
    private String length;
    private String width;
    /**
     * BaseShipPopUpWindow shows this value under the label 吨位.
     */
    private String draught;
    private String mobile;
    private String cities;
    private String chuanzha;
    private String aid;
    /**
     * Shown in the popup as 电话 and 联系人, separately from mobile, which appears as 手机.
     */
    private String publishTel;
    private String publishLinkMan;
    private String daodadi;
    private String fangkong;
    /**
     * Written only through setConsumed; nothing in this class reads it.
     */
    private boolean consumed;

    public String getMmsi() {
        return mmsi;
    }

    /**
     * SearchShipActivity sets only this field, so a model from search has null strings and zero
     * coordinates everywhere else.
     */
    public void setMmsi(String mmsi) {
        this.mmsi = mmsi;
    }

    public String getCnname() {
        return cnname;
    }

    public void setCnname(String cnname) {
        this.cnname = cnname;
    }

    public int getLat() {
        return lat;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public int getLon() {
        return lon;
    }

    public void setLon(int lon) {
        this.lon = lon;
    }

    public int getHdg() {
        return hdg;
    }

    public String getCog() {
        return cog;
    }

    public String getSog() {
        return sog;
    }

    public void setSog(String sog) {
        this.sog = sog;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getDraught() {
        return draught;
    }

    public void setDraught(String draught) {
        this.draught = draught;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCities() {
        return cities;
    }

    public void setCities(String cities) {
        this.cities = cities;
    }

    public String getChuanzha() {
        return chuanzha;
    }

    public void setChuanzha(String chuanzha) {
        this.chuanzha = chuanzha;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getPublishTel() {
        return publishTel;
    }

    public void setPublishTel(String publishTel) {
        this.publishTel = publishTel;
    }

    public String getPublishLinkMan() {
        return publishLinkMan;
    }

    public void setPublishLinkMan(String publishLinkMan) {
        this.publishLinkMan = publishLinkMan;
    }

    public String getDaodadi() {
        return daodadi;
    }

    public void setDaodadi(String daodadi) {
        this.daodadi = daodadi;
    }

    public String getFangkong() {
        return fangkong;
    }

    public void setFangkong(String fangkong) {
        this.fangkong = fangkong;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    /**
     * The time is read as getLastTime() and written as setLasttime(): one field, both accessors.
     */
    public void setLasttime(String lastTime) {
        this.lastTime = lastTime;
    }
}
