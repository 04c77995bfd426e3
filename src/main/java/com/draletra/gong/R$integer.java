/*
 * Gives each integer resource name an int handle; an Android Resources.getInteger call takes the
 * handle and returns the configured number, which is not stored here.
 */
package com.draletra.gong;

public final class R$integer {
    /**
     * Values rise by one per field, from 2131492864 to 2131492873 across the ten fields.
     */
    public static final int SymmetricProgressBar_duration = 2131492864;
    public static final int abc_config_activityDefaultDur = 2131492865;
    public static final int abc_config_activityShortDur = 2131492866;
    public static final int abc_max_action_buttons = 2131492867;
    public static final int default_circle_indicator_orientation = 2131492868;
    public static final int default_title_indicator_footer_indicator_style = 2131492869;
    public static final int default_title_indicator_line_position = 2131492870;
    public static final int default_underline_indicator_fade_delay = 2131492871;
    public static final int default_underline_indicator_fade_length = 2131492872;
    public static final int google_play_services_version = 2131492873;


    public R$integer() {
    }
}
