/*
 * Keeps a directory entry for the sound picker only if it is not hidden and is either a directory
 * or a file whose name ends in .mp3, .ogg or .mid.
 */
package widgets;

import java.io.File;
import java.io.FilenameFilter;

final class AudioFileFilter
    implements FilenameFilter
{
    final FileExplore explorer;

    AudioFileFilter(FileExplore fileExplore)
    {
        explorer = fileExplore;
    }

    public final boolean accept(File directory, String name)
    {
        File sel = new File(directory, name);
        // The suffix match is case-sensitive, so a file named song.MP3 is rejected.
        if((sel.isFile() && (sel.getName().endsWith(".mp3") || sel.getName().endsWith(".ogg") || sel.getName().endsWith(".mid")) || sel.isDirectory()) && !sel.isHidden())
            return true;
        else
            return false;
    }
}
