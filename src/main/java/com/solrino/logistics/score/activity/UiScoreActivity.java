/*
 * Shows the signed-in user's credit score page. The avatar, phone number and verification text are
 * filled at once from values cached in SPUtils, while the score figures arrive later from
 * ScorePresenter through onResult. onCreate must run initView, initListener and initData in that
 * order, because the later two use the views found first. initData also sets up the image loader
 * before it displays the avatar. onResult caches the fetched score in SPUtils under
 * "sp_user_score", which the detail list page reads for its title.
 */
package com.solrino.logistics.score.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.DESUtil;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.score.IScoreView;
import com.solrino.logistics.score.R;
import com.solrino.logistics.score.presenter.ScorePresenter;
import com.solrino.logistics.score.resp.RespScoreInfoBean;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

/**
 * 信誉积分主页
 */
@Router("score")
public class UiScoreActivity extends BaseActivity implements IScoreView, View.OnClickListener {
    /**
     * Used as the log tag when a click handler in onClick fails.
     */
    private final String TAG = UiScoreActivity.class.getSimpleName();

    // 顶部布局
    private ImageView base_left_iv; // 左侧返回键
    private TextView base_title_tv; // 中间标题

    // 中部布局
    private ImageView score_photo_iv; // 头像
    private ImageView score_icon_iv; // 板块图标
    private TextView score_tel_tv; // 手机号码
    private TextView score_state_tv; // 认证状态
    private TextView score_count_tv; // 积分数量
    private TextView score_order_valid_tv; // 有效订单
    private TextView score_order_invalid_tv; // 无效订单
    private TextView score_pick_car_tv; // 准时提车
    private TextView score_arrived_tv; // 准时运达
    private TextView score_mass_loss_tv; // 质损
    private TextView score_complaint_tv; // 投诉

    // 底部布局
    private TextView score_detailed_tv; // 积分明细
    private ImageView score_detailed_arrow_iv; // 积分明细箭头
    private TextView score_rule_tv; // 积分规则
    private ImageView score_rule_arrow_iv; // 积分规则箭头

    // 图片加载器
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    /**
     * Page address for the score rules. onClick encrypts it before putting it into a route.
     */
    private String ruleUrl = "https://h5.logistics.example/app/integral_rules";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_activity);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        base_left_iv = findViewById(R.id.base_left_iv);
        base_title_tv = findViewById(R.id.base_title_tv);
        score_photo_iv = findViewById(R.id.score_photo_iv);
        score_icon_iv = findViewById(R.id.score_icon_iv);
        score_tel_tv = findViewById(R.id.score_tel_tv);
        score_state_tv = findViewById(R.id.score_state_tv);
        score_count_tv = findViewById(R.id.score_count_tv);
        score_order_valid_tv = findViewById(R.id.score_order_valid_tv);
        score_order_invalid_tv = findViewById(R.id.score_order_invalid_tv);
        score_pick_car_tv = findViewById(R.id.score_pick_car_tv);
        score_arrived_tv = findViewById(R.id.score_arrived_tv);
        score_mass_loss_tv = findViewById(R.id.score_mass_loss_tv);
        score_complaint_tv = findViewById(R.id.score_complaint_tv);
        score_detailed_tv = findViewById(R.id.score_detailed_tv);
        score_detailed_arrow_iv = findViewById(R.id.score_detailed_arrow_iv);
        score_rule_tv = findViewById(R.id.score_rule_tv);
        score_rule_arrow_iv = findViewById(R.id.score_rule_arrow_iv);
    }

    @Override
    public void initListener() {
        base_left_iv.setOnClickListener(this);
        score_detailed_tv.setOnClickListener(this);
        score_detailed_arrow_iv.setOnClickListener(this);
        score_rule_tv.setOnClickListener(this);
        score_rule_arrow_iv.setOnClickListener(this);
    }

    /**
     * initData sets these two together and joins them into the verification text. In every branch
     * one of them is empty: state holds a status word, name holds a verified name.
     */
    String state = "";
    String name = "";

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Any failure while routing or encrypting is caught here. It is logged and shown as a
        // toast, and the page stays open.
        try {
            if (i == R.id.base_left_iv) {// 左侧返回键
                finish();
            } else if (i == R.id.score_detailed_tv
                    || i == R.id.score_detailed_arrow_iv) {// 点击"积分明细"
                Routers.open(this, "common://scorelist");
            } else if (i == R.id.score_rule_tv || i == R.id.score_rule_arrow_iv) {// 点击"积分规则"
                // The route carries the rule page address only in DESUtil-encrypted form. The
                // title and the encrypted address become two path segments of the webview route.
                String desUrl = new DESUtil("des").encrypt(ruleUrl);
                String title = getResources().getString(R.string.score_rule);
                Routers.open(mContext, "common://webview/" + title + "/" + desUrl);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            ToastUtils.showShortSafe("服务器数据返回异常");
        }
    }

    @Override
    public void initData() {
        initDisplayImageOptions(getApplicationContext());
        base_title_tv.setText("信誉积分");
        // doTaskScoreInfo casts mBasePresenter to ScorePresenter, so the presenter must exist
        // before that call. onDestroy later releases it.
        mBasePresenter = new ScorePresenter(mContext, this);
        doTaskScoreInfo();

        // Company status comes first: "1" shows the company name and company icon. With "2", the
        // personal status decides, and a personal "1" replaces the pending text with the real
        // name. Any other company value leaves the decision to the personal status alone. Example:
        // company "2" and personal "0" ends with state "未认证" and an empty name.
        if (SPUtils.getInstance().getString("sp_user_company").equals("1")) {
            state = "";
            name = SPUtils.getInstance().getString("sp_user_company_name");
            // The icon is only changed for a verified user; other states keep the icon from the
            // layout.
            score_icon_iv.setBackgroundResource(R.drawable.score_company_icon);
        } else if (SPUtils.getInstance().getString("sp_user_company").equals("2")) {
            state = "审核中";
            name = "";
            if (SPUtils.getInstance().getString("sp_user_personal").equals("1")) {
                state = "";
                name = SPUtils.getInstance().getString("sp_user_realname");
                score_icon_iv.setBackgroundResource(R.drawable.score_personal_icon);
            } else if (SPUtils.getInstance().getString("sp_user_personal").equals("2")) {
                state = "审核中";
                name = "";
            } else {
                state = "未认证";
                name = "";
            }
        } else {
            if (SPUtils.getInstance().getString("sp_user_personal").equals("1")) {
                state = "";
                name = SPUtils.getInstance().getString("sp_user_realname");
                score_icon_iv.setBackgroundResource(R.drawable.score_personal_icon);
            } else if (SPUtils.getInstance().getString("sp_user_personal").equals("2")) {
                state = "审核中";
                name = "";
            } else {
                state = "未认证";
                name = "";
            }
        }
        // An account under review is shown as "未认证" as well. Otherwise state + name shows either
        // the status word or the name, since the other part is empty.
        if (state.equals("审核中")) {
            score_state_tv.setText("未认证");
        } else {
            score_state_tv.setText(state + name);
        }
        score_tel_tv.setText(SPUtils.getInstance().getString("sp_user_tel"));
        // mOptions replaces an empty or failing avatar address with the default avatar.
        mImageLoader.displayImage(SPUtils.getInstance().getString("sp_user_url"), score_photo_iv, mOptions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBasePresenter.doDestroy();
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
    }

    /**
     * 执行积分信息任务
     */
    @Override
    public void doTaskScoreInfo() {
        ((ScorePresenter) mBasePresenter).doTaskScoreInfo();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object content, int code) {
        switch (code) {
            // The cast holds only if the presenter delivers a BaseResponseVo of RespScoreInfoBean
            // for this task code.
            case C.taskCode.SCORE_INFO_CODE:
                BaseResponseVo<RespScoreInfoBean, Object> responseVo = (BaseResponseVo<RespScoreInfoBean, Object>) content;
                RespScoreInfoBean infoBean = responseVo.getData();
                // Appending "" turns each value into a String, so setText never reads a number as
                // a string resource id.
                score_count_tv.setText(infoBean.getScore() + "");//信誉积分
                // The score is stored as text; UiScoreListActivity parses it to build its title.
                SPUtils.getInstance().put("sp_user_score", infoBean.getScore() + "");// 保存积分到SP中
                score_order_valid_tv.setText(infoBean.getValid_order() + "");//有效订单
                score_order_invalid_tv.setText(infoBean.getCancel_order() + "");//无效订单
                score_pick_car_tv.setText(infoBean.getOn_time_get_car() + "");//准时提车
                score_arrived_tv.setText(infoBean.getOn_time_trans() + "");//准时运达
                score_mass_loss_tv.setText(infoBean.getMass_loss() + "");//质损
                score_complaint_tv.setText(infoBean.getComplain() + "");//投诉
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String content, int taskCode) {
        // Errors only go to the base class check; the score fields keep whatever text they already
        // had.
        checkInvalid(content);
    }

    @Override
    public void onComplete() {

    }

    /**
     * Sets up the shared ImageLoader singleton with its default configuration. The options show
     * the default avatar when the address is empty or loading fails, and cache images in memory
     * and on disk.
     */
    public void initDisplayImageOptions(Context context) {
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(context));
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.base_avatar_default)
                .showImageOnFail(R.drawable.base_avatar_default).cacheInMemory(true)
                .cacheOnDisc(true).build();
    }

}
