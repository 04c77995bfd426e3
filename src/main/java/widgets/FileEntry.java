package widgets;

final class FileEntry
{

    public String name;
    public int icon;
    final FileExplore explore;
    public FileEntry(FileExplore fileExplore, String s, Integer integer)
    {
    	explore = fileExplore;
		name = s;
		// A null integer throws NullPointerException when unboxed here.
		icon = integer.intValue();
    }
    @Override
    public final String toString()
    {
        return name;
    }
}
