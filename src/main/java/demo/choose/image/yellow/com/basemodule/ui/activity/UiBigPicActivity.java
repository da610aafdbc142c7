/*
 * Shows a list of images full screen, one page each, in a swipeable pager. onCreate reads the
 * image strings, a start index and a scale flag from the intent extras. It then builds a ViewPager
 * whose pages are zoomable PhotoViews, each filled by Glide from a URL or from Base64-decoded
 * bytes. A page-change listener keeps an "n/total" title in step with the pager. A tap on a page,
 * a tap on the container or Back all go through finishWithAnim, which hides the title and closes
 * the screen with a fade-out.
 */
package demo.choose.image.yellow.com.basemodule.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.kogitune.activity_transition.ActivityTransition;
import com.kogitune.activity_transition.ExitActivityTransition;

import demo.choose.image.yellow.com.basemodule.R;
import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UiBigPicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each entry is either a string starting with "http" or Base64 image data. The whole list
     * becomes null if the "imgs" extra is absent while other extras exist.
     */
    private List<String> imgs = new ArrayList<>();
    private RelativeLayout base_big_pic_container_rl;
    private TextView base_big_pic_title_tv;
    private ViewPager base_carlist_vp;
    private ExitActivityTransition exitActivityTransition;
    /**
     * Zero-based page to open on; getInt gives 0 when the "index" extra is missing. isScale also
     * defaults to true when the "scale" extra is absent.
     */
    private int index = 0;
    private boolean isScale = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later, content is laid out under the status and navigation bars.
        // FLAG_TRANSLUCENT_STATUS is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set because
        // setStatusBarColor only takes effect with that combination.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.base_big_pic);
        // Extras are read before initView because the adapter and the title read imgs. Without
        // extras the list stays empty. getStringArrayList can return null, which getCount and the
        // title check allow for.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            imgs = b.getStringArrayList("imgs");
            index = b.getInt("index");
            isScale = b.getBoolean("scale", true);
        }
        if (isScale) {
            // This must come after setContentView, because it looks up the pager view to animate
            // over 200 ms. The returned exit handle is kept in exitActivityTransition.
            exitActivityTransition = ActivityTransition.with(getIntent()).to(findViewById(R.id.base_carlist_vp)).duration(200).start(savedInstanceState);
        }
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        base_big_pic_container_rl = findViewById(R.id.base_big_pic_container_rl);
        base_big_pic_title_tv = findViewById(R.id.base_big_pic_title_tv);
        if (imgs != null && imgs.size() > 0) {
            // The title always starts at page one; for example, three images give "1/3".
            base_big_pic_title_tv.setText("1/" + imgs.size());
        }
        base_carlist_vp = findViewById(R.id.base_carlist_vp);
        // A 15 dp gap between pages, converted to pixels; at density 2.0 it is 30 px.
        base_carlist_vp.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        base_carlist_vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs == null ? 0 : imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the PhotoView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView view = new PhotoView(UiBigPicActivity.this);
                view.enable();
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The "http" prefix also matches https. In a URL, "_middle" becomes "_big", so
                // ".../a_middle.jpg" loads ".../a_big.jpg". Any other string is Base64-decoded to
                // bytes, and Base64.decode throws IllegalArgumentException on bad input. A null
                // entry leaves the page blank.
                String url = imgs.get(position);
                if (url != null) {
                    if (url.startsWith("http")) {
                        url = url.replace("_middle", "_big");
                        Glide.with(mContext).load(url).into(view);
                    } else {
                        Glide.with(mContext).load(Base64.decode(url, Base64.DEFAULT)).into(view);
                    }
                }
                container.addView(view);
                // Tapping an image closes the viewer as well.
                view.setOnClickListener(UiBigPicActivity.this);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void initListener() {
        base_big_pic_container_rl.setOnClickListener(this);
        base_carlist_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Java evaluates the left-hand ints first, so position 2 of 5 gives 2+1=3, and
                // then "3/5".
                base_big_pic_title_tv.setText(position + 1 + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {
        // Opens on the page the "index" extra names (zero-based); a later page calls onPageSelected, which titles it.
        base_carlist_vp.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        finishWithAnim();
    }

    @Override
    public void onBackPressed() {
        finishWithAnim();
    }

    /**
     * The counter is hidden before finishing. overridePendingTransition, called right after
     * finish, replaces the default close animation with no enter animation and base_fade_out as
     * the exit.
     */
    public void finishWithAnim() {
        base_big_pic_title_tv.setVisibility(View.GONE);
        finish();
        overridePendingTransition(0, R.anim.base_fade_out);
    }

}
