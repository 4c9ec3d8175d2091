/*
 * Builds a dialog for one translation entry but does not show it; the caller must. The English
 * text is the message, and the edit field starts with the entry's current text. OK stores the
 * typed text in the entry, saves it through the translation database and updates the row's text
 * view. Cancel leaves everything unchanged.
 */
package eu.norveto.sgptviewer.iu.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

import eu.norveto.sgptviewer.iu.adapters.TranslationAdapter;
import eu.norveto.sgptviewer.util.translation.TranslationDatabase;
import eu.norveto.sgptviewer.util.translation.TranslationEntry;

/**
 * Edits one translation: shows the English text, saves the typed text for the entry's locale and
 * shows it in the row.
 */
public final class TranslationDialog {

    /**
     * Only the static factory is used, so no instance is ever made.
     */
    private TranslationDialog() {
    }

    public static Dialog create(final Activity activity, TranslationAdapter adapter, String originalText,
                                final TranslationEntry entry, final TextView textView) {
        final EditText input = new EditText(activity);
        input.setText(entry.getText());
        return new AlertDialog.Builder(activity)
                .setMessage(originalText)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        entry.setText(input.getText().toString());
                        TranslationDatabase.getInstance(activity).saveTranslation(entry);
                        textView.setText(entry.getText());
                        // The row is restyled as plain black text, whatever style it had before.
                        textView.setTextColor(Color.BLACK);
                        textView.setTypeface(null, Typeface.NORMAL);
                    }
                })
                .create();
    }
}
