// Stand-in: the design library's CoordinatorLayout, which the refresh-layout kernel (built against
// the support library) names in an instanceof check; the app has none, so it only needs to exist.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
