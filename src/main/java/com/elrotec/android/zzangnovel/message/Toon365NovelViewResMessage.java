/*
 * Serializable holder for the values of one novel viewer link. Each field is a String that stays
 * null until its setter runs, and no method does more than read or write a field or print them
 * all. Being Serializable, the whole object can travel as a single intent extra.
 */
package com.elrotec.android.zzangnovel.message;

import java.io.Serializable;

/**
 * A novel viewer link from the portal (scheme or bridge JSON): novel index (nidx; the JSON key
 * is "tidx"), volume and genre index, taster and the extra values etc1-etc10 passed on to the
 * view request. Passed to the novel viewers as an intent extra.
 */
public class Toon365NovelViewResMessage implements Serializable {
    /**
     * Declared so Java serialization uses this number instead of one computed from the class
     * members, which would change whenever a method is added or removed.
     */
    private static final long serialVersionUID = 1L;

    private String nidx;
    /**
     * tidx is held apart from nidx, and each has its own getter and setter. Setting one does not
     * change the other.
     */
    private String tidx;
    private String vidx;
    private String gidx;
    private String taster;
    private String etc1;
    private String etc2;
    private String etc3;
    private String etc4;
    private String etc5;
    private String etc6;
    private String etc7;
    private String etc8;
    private String etc9;
    private String etc10;

    @Override
    public String toString() {
        // Used for logging. A field that was never set prints as 'null' inside the quotes, for
        // example nidx='null'.
        return "Toon365NovelViewResMessage{" +
                "nidx='" + nidx + '\'' +
                ", tidx='" + tidx + '\'' +
                ", vidx='" + vidx + '\'' +
                ", gidx='" + gidx + '\'' +
                ", taster='" + taster + '\'' +
                ", etc1='" + etc1 + '\'' +
                ", etc2='" + etc2 + '\'' +
                ", etc3='" + etc3 + '\'' +
                ", etc4='" + etc4 + '\'' +
                ", etc5='" + etc5 + '\'' +
                ", etc6='" + etc6 + '\'' +
                ", etc7='" + etc7 + '\'' +
                ", etc8='" + etc8 + '\'' +
                ", etc9='" + etc9 + '\'' +
                ", etc10='" + etc10 + '\'' +
                '}';
    }

    public String getNidx() {
        return nidx;
    }

    public void setNidx(String nidx) {
        this.nidx = nidx;
    }

    public String getTidx() {
        return tidx;
    }

    public void setTidx(String tidx) {
        this.tidx = tidx;
    }

    public String getVidx() {
        return vidx;
    }

    public void setVidx(String vidx) {
        this.vidx = vidx;
    }

    public String getGidx() {
        return gidx;
    }

    public void setGidx(String gidx) {
        this.gidx = gidx;
    }

    public String getTaster() {
        return taster;
    }

    public void setTaster(String taster) {
        this.taster = taster;
    }

    public String getEtc1() {
        return etc1;
    }

    public void setEtc1(String etc1) {
        this.etc1 = etc1;
    }

    public String getEtc2() {
        return etc2;
    }

    public void setEtc2(String etc2) {
        this.etc2 = etc2;
    }

    public String getEtc3() {
        return etc3;
    }

    public void setEtc3(String etc3) {
        this.etc3 = etc3;
    }

    public String getEtc4() {
        return etc4;
    }

    public void setEtc4(String etc4) {
        this.etc4 = etc4;
    }

    public String getEtc5() {
        return etc5;
    }

    public void setEtc5(String etc5) {
        this.etc5 = etc5;
    }

    public String getEtc6() {
        return etc6;
    }

    public void setEtc6(String etc6) {
        this.etc6 = etc6;
    }

    public String getEtc7() {
        return etc7;
    }

    public void setEtc7(String etc7) {
        this.etc7 = etc7;
    }

    public String getEtc8() {
        return etc8;
    }

    public void setEtc8(String etc8) {
        this.etc8 = etc8;
    }

    public String getEtc9() {
        return etc9;
    }

    public void setEtc9(String etc9) {
        this.etc9 = etc9;
    }

    public String getEtc10() {
        return etc10;
    }

    public void setEtc10(String etc10) {
        this.etc10 = etc10;
    }
}
