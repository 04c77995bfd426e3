package ui;

/**
 * A warning type the user can switch on or off and give its own sound file.
 */
public class Warning {
    private String name;
    private String code;
    /**
     * A new warning starts switched on.
     */
    private boolean show = true;
    /**
     * Path of the chosen sound; setMusic replaces it after construction.
     */
    private String music;

    public Warning(String name, String code, String music) {
        this.name = name;
        this.code = code;
        this.music = music;
    }

    public String getCode() {
        return code;
    }

    public String getMusic() {
        return music;
    }

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return show;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
