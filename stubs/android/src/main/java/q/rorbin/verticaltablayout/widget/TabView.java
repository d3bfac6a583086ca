/* Stand-in for VerticalTabLayout's tab (see VerticalTabLayout): a checkable view. */
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class TabView extends FrameLayout implements Checkable {
    public TabView(Context context) {
        super(context);
    }
}
