package widgets;

final class FileEntry
{

    public String name;
    public int icon;
    final FileExplore explore;
    /**
     * Unboxes icon at once; a null Integer throws NullPointerException here.
     */
    public FileEntry(FileExplore fileExplore, String name, Integer icon)
    {
    	explore = fileExplore;
		this.name = name;
		this.icon = icon.intValue();
    }
    @Override
    public final String toString()
    {
        // Only name shows as text; icon is ignored.
        return name;
    }
}
