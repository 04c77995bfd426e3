/*
 * Builds a one-level sound picker over external storage. The constructor calls loadFiles, which
 * lists the storage root through AudioFileFilter, wraps each name in a FileEntry with a file or
 * folder icon, and binds the array to a FileListAdapter. onCreateDialog then shows that adapter in
 * an AlertDialog whose item clicks go to a FileItemClickListener carrying the caller's index.
 */
package widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.util.Log;
import android.widget.ListAdapter;

import com.draletra.goong.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class FileExplore {

    public static final int DIALOG_LOAD_FILE = 1000;

    ArrayList items = new ArrayList();
    FileEntry[] entries;
    Activity activity;
    ListAdapter adapter;
    String selectedPath;
    /**
     * When false, loadFiles shifts the listing down one slot and puts an Up entry at index 0.
     */
    Boolean atRoot = true;
    /**
     * Concatenating an empty string turns the storage directory into its path string before a File
     * is built from it.
     */
    File rootDir = new File(Environment.getExternalStorageDirectory() + "");

    public FileExplore(Activity activity) {
        this.activity = activity;
        this.loadFiles();
        Log.d("F_PATH", rootDir.getAbsolutePath());
    }

    final void loadFiles() {
        try {
            // A SecurityException here is only logged, and the exists check below then decides
            // whether listing goes ahead.
            rootDir.mkdirs();
        } catch (SecurityException e) {
            Log.e("F_PATH", "unable to write on the sd card ");
        }

        if (rootDir.exists()) {
            FilenameFilter filter = new AudioFileFilter(this);
            String[] fList = rootDir.list(filter);
            // The array gets one slot per name that passes the filter. The names are relative to
            // rootDir, so each is joined with rootDir below to test whether it is a directory.
            entries = new FileEntry[fList.length];

            for (int i = 0; i < fList.length; i++) {
                entries[i] = new FileEntry(this, fList[i], R.drawable.file_icon);

                // Convert into file path
                File sel = new File(rootDir, fList[i]);
                // Set drawables
                if (sel.isDirectory()) {
                    entries[i].icon = R.drawable.directory_icon;
                    Log.d("DIRECTORY", entries[i].name);
                } else {
                    Log.d("FILE", entries[i].name);
                }
            }
            if (!atRoot) {
                // For example, three listed names give a four-slot array, with Up at 0 and the
                // three names at 1 to 3.
                FileEntry[] tmp = new FileEntry[entries.length + 1];
                for (int i = 0; i < entries.length; i++) {
                    tmp[i + 1] = entries[i];
                }

                tmp[0] = new FileEntry(this, "Up", R.drawable.directory_up);
                entries = tmp;
            }
        } else {
            Log.e("F_PATH", "path does not exist");
        }

        // Runs even when the root is missing; entries then keeps its earlier value. While it is
        // null there is no adapter, and onCreateDialog shows no list.
        if (entries != null) adapter = new FileListAdapter(this, activity, entries);
    }

    public Dialog onCreateDialog(int id, int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (entries == null) {
            Log.e("F_PATH", "No files loaded");
            // The empty dialog is created but not shown.
            return builder.create();
        }

        switch (id) {
            case DIALOG_LOAD_FILE:
                builder.setTitle("Chọn âm thanh cảnh báo");
                builder.setAdapter(adapter, new FileItemClickListener(this, index));
                break;
        }
        // show both builds and displays the dialog. Any id other than DIALOG_LOAD_FILE still shows
        // a dialog with no title and no list.
        return builder.show();
    }

}
