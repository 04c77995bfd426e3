package interfaces;

/**
 * Notified when a sound file is picked for the warning at index sound; name is the file path.
 */
public interface ApplicationHandlers {
    /**
     * HandlerApplication implements this and passes one call on to every listener it holds.
     */
    public abstract void onSelectSound(int sound, String name);
}
