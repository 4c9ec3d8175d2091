/*
 * Loads the light italic typeface from the app assets once per constructor and applies it to a
 * plain TextView, so every constructor path ends with that font set.
 */
package eu.norveto.sgptviewer.iu.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LightItalicTextView extends TextView {
	
	public LightItalicTextView(Context context) {
		super(context);
		applyCustomTypeface(context);
	}
	
	public LightItalicTextView(Context context, AttributeSet attr) {
		super(context, attr);
		applyCustomTypeface(context);
	}
	
	public LightItalicTextView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		applyCustomTypeface(context);
	}
	
	private void applyCustomTypeface(Context context) {
		
		try {
			this.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-LightItalic.ttf"));
		}
		catch (RuntimeException e) {
			// The rethrown exception keeps the asset loader's message but not the original
			// exception as its cause.
			throw new RuntimeException("Make sure you copied the 'assets' folder from Silk to your own project; " + e.getMessage());
		}
	}
}
