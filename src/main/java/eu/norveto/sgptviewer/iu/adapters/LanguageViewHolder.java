/*
 * Caches a language row's views, including the button that opens the popup menu, across recycling.
 */
package eu.norveto.sgptviewer.iu.adapters;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LanguageViewHolder {
    TextView title;
    TextView description;
    ImageView icon;
    RelativeLayout innerFrame;
    ImageButton newTranslationButton;
}
