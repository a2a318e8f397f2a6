/*
 * Stand-in for the RoundImageView library, which no registry here serves: a plain ImageView that a
 * layout can inflate. It does not round the image.
 */
package org.raphets.roundimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    /**
     * Rounding attributes from a layout reach ImageView, which ignores them; the library reads
     * them to round the image.
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
