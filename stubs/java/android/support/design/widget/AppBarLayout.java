// Stand-in: the design library's AppBarLayout, which the refresh-layout kernel (built against the
// support library) names in its CoordinatorLayout check; the app has no AppBarLayout, so the
// check only needs the class to exist.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
