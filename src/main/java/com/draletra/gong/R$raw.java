/*
 * Gives each raw resource file an int handle that Android calls such as Resources.openRawResource
 * take to reach its unprocessed bytes.
 */
package com.draletra.gong;

public final class R$raw {
    /**
     * Values rise by one per field in listed order, from 2131099648 to 2131099661 across the 14
     * fields.
     */
    public static final int bantocdo = 2131099648;
    public static final int cach100m = 2131099649;
    public static final int cach200m = 2131099650;
    public static final int cach400m = 2131099651;
    public static final int cach500m = 2131099652;
    public static final int cach800m = 2131099653;
    public static final int camera = 2131099654;
    public static final int chuy = 2131099655;
    public static final int csgt = 2131099656;
    public static final int goong_tone = 2131099657;
    public static final int gtm_analytics = 2131099658;
    public static final int ngaplut = 2131099659;
    public static final int nguyhiem = 2131099660;
    public static final int tacduong = 2131099661;


    public R$raw() {
    }
}
