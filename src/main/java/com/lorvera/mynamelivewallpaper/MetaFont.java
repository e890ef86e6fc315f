/*
 * A text view that sets its typeface from a bundled .otf asset when it is built with an XML
 * attribute set. Each constructor hands its set to applyFont. The context-only constructor passes
 * null, so a view built that way keeps the default typeface. The font is loaded from assets again
 * for every view built with an attribute set.
 */
package com.lorvera.mynamelivewallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MetaFont extends AppCompatTextView
{
    /**
     * These attributes are passed to obtainStyledAttributes. The resulting array is only recycled,
     * never read.
     */
    private static final int[] attrs = {
            android.R.attr.textSize, android.R.attr.text, android.R.attr.textColor };
    
    public MetaFont(final Context context) {
        super(context);
        // With a null set, applyFont does nothing.
        this.applyFont(null);
    }
    
    public MetaFont(final Context context, final AttributeSet set) {
        super(context, set);
        this.applyFont(set);
    }
    
    public MetaFont(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.applyFont(set);
    }
    
    private void applyFont(final AttributeSet set) {
        if (set != null) {
            // Runs only on the non-null path, that is, for views inflated from XML.
            final TypedArray typedArray = this.getContext().obtainStyledAttributes(set, MetaFont.attrs);
            this.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "Montserrat-Regular.otf"));
            // A TypedArray must be recycled once and not touched afterwards.
            typedArray.recycle();
        }
    }
}
