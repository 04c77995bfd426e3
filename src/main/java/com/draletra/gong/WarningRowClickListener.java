package com.draletra.gong;

import android.view.View;

import widgets.FileExplore;

/**
 * Opens the sound picker for the warning at a fixed position when its row is clicked.
 */
final class WarningRowClickListener implements View.OnClickListener {
    final FileExplore fileExplorer;
    /**
     * Captured when the row is bound, so each row opens the picker for its own warning index.
     */
    final int position;

    WarningRowClickListener(FileExplore fileExplorer, int position) {
        this.fileExplorer = fileExplorer;
        this.position = position;
    }

    public final void onClick(View v) {
        fileExplorer.onCreateDialog(FileExplore.DIALOG_LOAD_FILE, position);
    }
}
