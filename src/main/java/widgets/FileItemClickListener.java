package widgets;

import android.content.DialogInterface;
import android.util.Log;

import global.GlobalClass;

import java.io.File;

final class FileItemClickListener implements DialogInterface.OnClickListener {

	/**
	 * position is not the clicked row; it is passed on unchanged to the rebuilt dialog and the
	 * sound handler.
	 */
	FileItemClickListener(FileExplore fileExplore, int position)
	{
		this.explore = fileExplore;
		this.position = position;
	}

    final FileExplore explore;
    final int position;

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        // The row index i picks the entry whose name becomes the selection.
        explore.selectedPath = explore.entries[i].name;
        // Joins rootDir, a slash and the name; a directory here means descending into it.
        File file = new File((new StringBuilder()).append(explore.rootDir).append("/").append(explore.selectedPath).toString());
        if(file.isDirectory())
        {
        	explore.atRoot = false;
            // items records each entered directory name as a stack for going back up.
            explore.items.add(explore.selectedPath);
            explore.rootDir = new File((new StringBuilder()).append(file).toString());
            explore.loadFiles();
            // Recreating the dialog makes it list the newly loaded entries.
            explore.activity.removeDialog(FileExplore.DIALOG_LOAD_FILE);
            explore.onCreateDialog(FileExplore.DIALOG_LOAD_FILE, position);
            Log.d("F_PATH", explore.rootDir.getAbsolutePath());
        } else
        if((new StringBuilder()).append(explore.selectedPath).append("").toString().equalsIgnoreCase("up") && !file.exists())
        {
            // Go back to the parent directory
            String dirName = (String)explore.items.remove(explore.items.size() - 1);
            // Cuts rootDir at the last occurrence of the popped name, so /sdcard/music with music
            // popped gives /sdcard/.
            explore.rootDir = new File((new StringBuilder()).append(explore.rootDir.toString().substring(0, explore.rootDir.toString().lastIndexOf(dirName))).append("").toString());
            // An empty stack means the starting directory was reached again.
            if(explore.items.isEmpty())
            {
              explore.atRoot = true;
            }
            explore.loadFiles();
            explore.activity.removeDialog(FileExplore.DIALOG_LOAD_FILE);
            explore.onCreateDialog(FileExplore.DIALOG_LOAD_FILE, position);
            Log.d("F_PATH", explore.rootDir.getAbsolutePath());
        }
        else{
		   // Any other entry is treated as a chosen file and handed to the global handler with
		   // position and full path.
		   GlobalClass.getHandler().onSelectSound(position, file.getPath());
        }
    
    }
}
