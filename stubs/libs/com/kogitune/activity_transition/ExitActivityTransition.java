// Stand-in for the pre-Lollipop activity transition library's exit handle: finishes the activity
// without the reverse animation.
package com.kogitune.activity_transition;

import android.app.Activity;

public class ExitActivityTransition {
    public void exit(Activity activity) {
        activity.finish();
    }
}
