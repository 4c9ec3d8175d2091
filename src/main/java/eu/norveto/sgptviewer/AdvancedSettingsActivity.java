/*
 * Builds a single vertical column of settings rows in code, with no layout file: a header, three
 * check boxes and a zoom slider. The tab and score boxes start from the staff flags passed in the
 * intent, while the video box and the zoom start from the stored preferences of
 * "guitartabviewersettings". Each row keeps its value in its own AdvancedSettingsItem and writes
 * the preference from its change listener, so nothing is saved when the screen is left.
 */
package eu.norveto.sgptviewer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The tablature screen's display settings: the tab and score staffs, the video on opening and the
 * zoom. Each row is an AdvancedSettingsItem written to its preference as soon as it changes.
 * The extra "tab_activity_tab_mode" gives the staffs shown now (flags 0x08 tab, 0x04 score).
 */
public class AdvancedSettingsActivity extends ActionBarActivity {

    private SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = getSharedPreferences("guitartabviewersettings", MODE_PRIVATE);
        // With no extra, the mode defaults to 0x0C (both staffs), so both boxes start checked. A
        // mode of 0x08 checks only the tab box.
        int mode = getIntent().getIntExtra("tab_activity_tab_mode", 0x08 | 0x04);
        setTitle(R.string.pref_activity);

        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(this);
        header.setText(R.string.pref_display_title);
        rows.addView(header);
        rows.addView(checkRow("pref_key_tab", R.string.pref_title_tab, (mode & 0x08) != 0));
        rows.addView(checkRow("pref_key_score", R.string.pref_title_score, (mode & 0x04) != 0));
        rows.addView(checkRow("pref_key_display_video", R.string.pref_title_display_video,
                settings.getBoolean("pref_key_display_video", false)));
        rows.addView(zoomRow());
        setContentView(rows);
    }

    /**
     * Each box gets its own item and key, which its listener captures. Every toggle updates the
     * item and then writes the preference in the background with apply.
     */
    private CheckBox checkRow(final String key, int title, boolean checked) {
        final AdvancedSettingsItem item = new AdvancedSettingsItem(this);
        item.label = getString(title);
        item.enabled = checked;
        CheckBox box = new CheckBox(this);
        box.setText(item.label);
        box.setChecked(item.enabled);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                item.enabled = isChecked;
                settings.edit().putBoolean(key, item.enabled).apply();
            }
        });
        return box;
    }

    /** Zoom in percent, 50 to 200. */
    private LinearLayout zoomRow() {
        final AdvancedSettingsItem item = new AdvancedSettingsItem(this);
        item.label = getString(R.string.pref_title_zoom_size);
        // A zoom that was never saved reads as 100.
        item.value = settings.getInt("pref_key_zoom_size", 100);
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        final TextView label = new TextView(this);
        label.setText(item.label + ": " + item.value + "%");
        SeekBar bar = new SeekBar(this);
        // The bar runs from 0 to 150 and is offset by 50, so progress 0 is 50% and 150 is 200%. A
        // stored 100 becomes progress 50.
        bar.setMax(150);
        bar.setProgress(item.value - 50);
        // The listener is attached after setProgress, so placing the stored value does not write
        // it back. Every later change, including each step of a drag, updates the label and saves
        // at once.
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                item.value = progress + 50;
                label.setText(item.label + ": " + item.value + "%");
                settings.edit().putInt("pref_key_zoom_size", item.value).apply();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        row.addView(label);
        row.addView(bar);
        return row;
    }
}
