// Stand-in for the pre-Lollipop activity transition library's entering side: no animation is run;
// start gives the handle used to leave the screen.
package com.kogitune.activity_transition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ActivityTransition {
    private ActivityTransition() {
    }

    public static ActivityTransition with(Intent intent) {
        return new ActivityTransition();
    }

    public ActivityTransition to(View toView) {
        return this;
    }

    public ActivityTransition duration(int duration) {
        return this;
    }

    public ExitActivityTransition start(Bundle savedInstanceState) {
        return new ExitActivityTransition();
    }
}
