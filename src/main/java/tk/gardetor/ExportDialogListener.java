package tk.gardetor;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

/**
 * Confirms the export of the SiBionics trace log: keeps the shown summary for the export's header
 * and asks for a document to write; MainActivity.onActivityResult writes the log into it.
 */
public final class ExportDialogListener implements DialogInterface.OnClickListener {
    public static final int REQUEST_CODE = 772;
    public final MainView owner;
    public final TextView summaryView;

    public ExportDialogListener(MainView owner, TextView summaryView) {
        this.owner = owner;
        this.summaryView = summaryView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SiBleTrace.setExportSnapshot(summaryView.getText().toString());
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, "si-ble.log");
        owner.activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
