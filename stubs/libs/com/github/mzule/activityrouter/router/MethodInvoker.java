// Stand-in for ActivityRouter's MethodInvoker: a route target that is a method (the app passes only null).
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.os.Bundle;

public interface MethodInvoker {
    void invoke(Context context, Bundle bundle);
}
