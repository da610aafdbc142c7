/*
 * Deprecated screen, routed as car, that hosts a UiCarFragment in the car_container view. Each
 * time it is created it initializes Utils with the application context, but it adds the fragment
 * only on a first creation. Its initView, initListener and initData hooks are empty.
 */
package com.solrino.logistics.carmodule.car;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.utils.FragmentUtils;
import com.solrino.chake.library.utils.Utils;
import com.solrino.logistics.carmodule.R;
import com.solrino.logistics.carmodule.car.fragment.UiCarFragment;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

@Router("car")
@Deprecated
public class UiCarListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The car_main layout must contain car_container, the view the fragment is added to below.
        setContentView(R.layout.car_main);
        Utils.init(getApplicationContext());
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            Fragment carFragment = new UiCarFragment();
            FragmentUtils.addFragment(getSupportFragmentManager(), carFragment,R.id.car_container);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
