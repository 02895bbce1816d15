/* Stand-in for DragTopLayout: a vertical layout of its top view above its content view. Dragging the
 * top view open and closed is not rebuilt: the over-drag setting is only kept. */
package github.chenupt.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DragTopLayout extends LinearLayout {
    private boolean mOverDrag = true;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOverDrag(boolean overDrag) {
        mOverDrag = overDrag;
    }

    public boolean isOverDrag() {
        return mOverDrag;
    }
}
