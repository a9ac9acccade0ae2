// Stand-in for the AdWhirl ad banner. Not rebuilt: an empty view that shows no ad and reaches no
// network; its creation is recorded in the log under the tag "AdWhirl".
package com.adwhirl;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class AdWhirlLayout extends FrameLayout {
    /**
     * The key is ignored here; AdWhirl's layout fetches its ad setup with it.
     */
    public AdWhirlLayout(Activity context, String keyAdWhirl) {
        super(context);
        Log.i("AdWhirl", "banner created");
    }
}
