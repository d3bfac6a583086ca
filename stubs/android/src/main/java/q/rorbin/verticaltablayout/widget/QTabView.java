/* Stand-in for VerticalTabLayout's QTabView (see VerticalTabLayout): a tab that keeps its checked state; subclasses add their own content. */
package q.rorbin.verticaltablayout.widget;

import android.content.Context;

public class QTabView extends TabView {
    private boolean checked;

    public QTabView(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
