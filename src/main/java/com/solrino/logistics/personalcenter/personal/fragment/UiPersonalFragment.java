package com.solrino.logistics.personalcenter.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.DESUtil;
import com.solrino.chake.library.utils.LogUtils;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.chake.library.utils.TimeUtils;
import com.solrino.chake.library.utils.ToastUtils;
import com.solrino.logistics.personalcenter.R;
import com.solrino.logistics.personalcenter.personal.IPersonalView;
import com.solrino.logistics.personalcenter.personal.presenter.PersonalPresenter;
import com.solrino.logistics.personalcenter.personal.resp.RespPersonalInfoBean;

import demo.choose.image.yellow.com.basemodule.ui.BaseFragment;

/**
 * Fragment that is both the IPersonalView that PersonalPresenter calls back and the
 * OnClickListener for the registered views; mView, mBasePresenter and checkInvalid are inherited
 * rather than declared here.
 */
public class UiPersonalFragment extends BaseFragment implements IPersonalView, View.OnClickListener {

    /**
     * Log tag used when onClick catches an exception.
     */
    private final String TAG = UiPersonalFragment.class.getSimpleName();
    private TextView personal_title_tv;
    private ImageView personal_message_iv;
    private TextView personal_message_red_tv;
    private ImageView personal_warning_iv;
    private TextView personal_warning_red_tv;
    private ImageView personal_code_iv;
    private ImageView personal_icon_iv;
    private ImageView personal_photo_iv;
    private TextView personal_tel_tv;
    private TextView personal_state_tv;
    private TextView personal_bail_tv;
    private View personal_bail_rl;
    private TextView personal_ntegral_tv;
    private View personal_ntegral_rl;
    private TextView personal_credentials_tv;
    private TextView personal_credentials_state_tv;
    private ImageView personal_credentials_arrow_iv;
    private TextView personal_modify_tv;
    private ImageView personal_modify_arrow_iv;
    private TextView personal_password_tv;
    private ImageView personal_password_arrow_iv;
    private TextView personal_rule_tv;
    private ImageView personal_rule_arrow_iv;
    private TextView personal_about_tv;
    private ImageView personal_about_arrow_iv;
    private TextView personal_setup_tv;
    private ImageView personal_setup_arrow_iv;

    /**
     * Avatar display options and loader, both set in initDisplayImageOptions and read by onResult
     * when the avatar is shown.
     */
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    /**
     * Page opened by the rule rows; onClick encrypts it with DESUtil before putting it into the
     * webview route, so it is not passed as plain text in the route path.
     */
    private String ruleUrl = "https://h5.logistics-app.example/wuliuapp/graborder_rules"; /* 抢单规则url */

    /**
     * Scratch values reused by onResult: the first pass builds the header text from state plus
     * name, and the second pass reuses state for the credentials label. They keep the last result
     * between calls.
     */
    String state = "";
    String name = "";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be found before initListener and initData touch them, or those calls would
        // dereference null fields.
        initView();
        /*  初始化监听类 */
        initListener();
        /* 加载数据 */
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_fragment;
    }

    /**
     * 刷新自己
     */
    public void refreshSelf() {
        // Re-runs the same presenter request as initData, so it relies on initData having already
        // created mBasePresenter.
        doTaskPersonalInfo();
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        // Each lookup goes through mView, the inflated personal_fragment layout named by
        // getLayoutId, so this must run after inflation.
        personal_title_tv = mView.findViewById(R.id.personal_title_tv);
        personal_message_iv = mView.findViewById(R.id.personal_message_iv);
        personal_message_red_tv = mView.findViewById(R.id.personal_message_red_tv);
        personal_warning_iv = mView.findViewById(R.id.personal_warning_iv);
        personal_warning_red_tv = mView.findViewById(R.id.personal_warning_red_tv);
        personal_code_iv = mView.findViewById(R.id.personal_code_iv);
        personal_icon_iv = mView.findViewById(R.id.personal_icon_iv);
        personal_photo_iv = mView.findViewById(R.id.personal_photo_iv);
        personal_tel_tv = mView.findViewById(R.id.personal_tel_tv);
        personal_state_tv = mView.findViewById(R.id.personal_state_tv);
        personal_bail_tv = mView.findViewById(R.id.personal_bail_tv);
        personal_bail_rl = mView.findViewById(R.id.personal_bail_rl);
        personal_ntegral_tv = mView.findViewById(R.id.personal_ntegral_tv);
        personal_ntegral_rl = mView.findViewById(R.id.personal_ntegral_rl);
        personal_credentials_tv = mView.findViewById(R.id.personal_credentials_tv);
        personal_credentials_state_tv = mView.findViewById(R.id.personal_credentials_state_tv);
        personal_credentials_arrow_iv = mView.findViewById(R.id.personal_credentials_arrow_iv);
        personal_modify_tv = mView.findViewById(R.id.personal_modify_tv);
        personal_modify_arrow_iv = mView.findViewById(R.id.personal_modify_arrow_iv);
        personal_password_tv = mView.findViewById(R.id.personal_password_tv);
        personal_password_arrow_iv = mView.findViewById(R.id.personal_password_arrow_iv);
        personal_rule_tv = mView.findViewById(R.id.personal_rule_tv);
        personal_rule_arrow_iv = mView.findViewById(R.id.personal_rule_arrow_iv);
        personal_about_tv = mView.findViewById(R.id.personal_about_tv);
        personal_about_arrow_iv = mView.findViewById(R.id.personal_about_arrow_iv);
        personal_setup_tv = mView.findViewById(R.id.personal_setup_tv);
        personal_setup_arrow_iv = mView.findViewById(R.id.personal_setup_arrow_iv);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        personal_title_tv.setText("个人中心");
        // Created with this fragment as its view; doTaskPersonalInfo casts mBasePresenter to
        // PersonalPresenter, so it must exist before the request below.
        mBasePresenter = new PersonalPresenter(getContext(), this);
        doTaskPersonalInfo();

        // onResult displays the avatar with mImageLoader and mOptions, which are only assigned
        // here, after the request has been started.
        initDisplayImageOptions(getContext());
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {
        // For each row both the text and its arrow are registered, so a tap on either opens the
        // same route in onClick.
        personal_message_iv.setOnClickListener(this);
        personal_warning_iv.setOnClickListener(this);
        personal_code_iv.setOnClickListener(this);
        personal_photo_iv.setOnClickListener(this);
        personal_credentials_tv.setOnClickListener(this);
        personal_credentials_arrow_iv.setOnClickListener(this);
        personal_modify_tv.setOnClickListener(this);
        personal_modify_arrow_iv.setOnClickListener(this);
        personal_password_tv.setOnClickListener(this);
        personal_password_arrow_iv.setOnClickListener(this);
        personal_rule_tv.setOnClickListener(this);
        personal_rule_arrow_iv.setOnClickListener(this);
        personal_about_tv.setOnClickListener(this);
        personal_about_arrow_iv.setOnClickListener(this);
        personal_setup_tv.setOnClickListener(this);
        personal_setup_arrow_iv.setOnClickListener(this);
        personal_bail_rl.setOnClickListener(this);
        personal_ntegral_rl.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击响应
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Any exception from routing or encryption is caught, logged under TAG and shown as a
        // short toast instead of propagating out of the click handler.
        try {
            if(vId == R.id.personal_code_iv) {
                Routers.open(getActivity(), "common://code");
            }
            else if (vId == R.id.personal_credentials_tv || vId == R.id.personal_credentials_arrow_iv) {
                Routers.open(getContext(), "common://credentials");
            }
            else if (vId == R.id.personal_modify_tv || vId == R.id.personal_modify_arrow_iv) {
                Routers.open(getActivity(), "common://modify");
            }
            else if (vId == R.id.personal_password_tv || vId == R.id.personal_password_arrow_iv) {
                Routers.open(getActivity(), "common://resetpwd/reset");
            }
            else if (vId == R.id.personal_rule_tv || vId == R.id.personal_rule_arrow_iv) {
                String desUrl = new DESUtil("des").encrypt(ruleUrl);
                Routers.open(getContext(), "common://webview" + "/" +
                        getResources().getString(R.string.personal_rule) + "/" + desUrl );
            }
            else if(vId == R.id.personal_about_tv || vId == R.id.personal_about_arrow_iv) {
                Routers.open(getActivity(), "common://about");
            }
            else if(vId == R.id.personal_setup_tv || vId == R.id.personal_setup_arrow_iv) {
                Routers.open(getActivity(), "common://personal_setting");
            }
            else if(vId == R.id.personal_ntegral_rl) {
                Routers.open(getActivity(), "common://score");
            }
            else if(vId == R.id.personal_bail_rl) {
                Routers.open(getActivity(), "common://deposit");
            }
            else if(vId == R.id.personal_warning_iv) {
                Routers.open(getActivity(), "common://warning");
            }
            else if(vId == R.id.personal_message_iv) {
                Routers.open(getActivity(), "common://message_center");
            }
        }
        catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            ToastUtils.showShortSafe("服务器数据返回异常");
        }
    }

    /**
     * Empty, so show and hide dialog calls have no visible effect on this screen.
     */
    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
    }

    /**
     * 个人模块 任务-> 请求个人首页 信息
     */
    @Override
    public void doTaskPersonalInfo() {
        ((PersonalPresenter)mBasePresenter).doTaskPersonalInfo();
    }

    /**
     * 请求结果
     * @param content 接口返回内容
     * @param code 接口编码
     */
    @Override
    public void onResult(Object content, int code) {
        switch (code) {
            // Only the personal-info task code is handled; results for any other code are ignored.
            case C.taskCode.PERSONAL_INFO_CODE:
                // The content is cast without a check, so it must be a BaseResponseVo whose data
                // is a RespPersonalInfoBean.
                BaseResponseVo<RespPersonalInfoBean, Object> responseVo = (BaseResponseVo<RespPersonalInfoBean, Object>)content;
                RespPersonalInfoBean infoBean = responseVo.getData();
                // Concatenating with an empty string turns the deposit into text whatever its
                // numeric type.
                personal_bail_tv.setText("" + infoBean.getSecu_deposit()); // 押金
                personal_ntegral_tv.setText(infoBean.getScore().toString()); // 积分
                personal_tel_tv.setText(infoBean.getTelephone()); // 手机号
                // First pass builds the header line. Company status 1 shows the company name with
                // the company icon. Otherwise the personal status decides: 1 shows the real name
                // with the personal icon, 2 gives 审核中 (under review), and anything else gives 未认证
                // (not verified). Example: company 2 with person 1 ends with an empty state plus
                // the real name.
                if(infoBean.getCompany() == 1) {  // 公司已认证
                    state = "";
                    name = infoBean.getComp_name();
                    personal_icon_iv.setBackgroundResource(R.drawable.personal_company_icon);
                }
                else if(infoBean.getCompany() == 2) { // 审核中
                    state = "审核中";
                    name = "";
                    if(infoBean.getPerson() == 1) {  // 个人已认证
                        state = "";
                        name = infoBean.getRealname();
                        personal_icon_iv.setBackgroundResource(R.drawable.personal_personal_icon);
                    }
                    else if(infoBean.getPerson() == 2) {
                        state = "审核中";
                        name = "";
                    }
                    else {
                        state = "未认证";
                        name = "";
                    }
                }
                else {  // 未认证
                    if(infoBean.getPerson() == 1) {  // 个人已认证
                        state = "";
                        name = infoBean.getRealname();
                        personal_icon_iv.setBackgroundResource(R.drawable.personal_personal_icon);
                    }
                    else if(infoBean.getPerson() == 2) {
                        state = "审核中";
                        name = "";
                    }
                    else {
                        state = "未认证";
                        name = "";
                    }
                }
                // The header never shows 审核中: a pending review is shown as 未认证, while a verified
                // user gets the empty state followed by the name. Example: company 0 with person 2
                // shows 未认证.
                if(state.equals("审核中")) {
                    personal_state_tv.setText("未认证");
                }
                else {
                    personal_state_tv.setText(state + name);
                }
                // Second pass sets the credentials label, and here company status takes priority.
                // Company 2 gives 审核中 even when the person is verified, so with company 2 and
                // person 1 the header shows the real name while this label reads 审核中.
                if(infoBean.getCompany() == 1) {  // 公司认证成功
                    state = "已认证";
                }
                else if(infoBean.getCompany() == 2) { // 审核中
                    state = "审核中";
                }
                else {
                    if(infoBean.getPerson() == 1) {  // 个人已认证
                        state = "已认证";
                    }
                    else if(infoBean.getPerson() == 2) {
                        state = "审核中";
                    }
                    else {
                        state = "未认证";
                    }
                }
                // Each of the three states gets its own text colour resource; the else branch
                // covers 已认证 (verified).
                if(state.equals("未认证")) {
                    personal_credentials_state_tv.setText(state);
                    personal_credentials_state_tv.setTextColor(getResources().getColor(R.color.base_ff5a37_color));
                }
                else if(state.equals("审核中")) {
                    personal_credentials_state_tv.setText(state);
                    personal_credentials_state_tv.setTextColor(getResources().getColor(R.color.base_00abfb_color));
                }
                else {
                    personal_credentials_state_tv.setText("已认证");
                    personal_credentials_state_tv.setTextColor(getResources().getColor(R.color.base_47b96e_color));
                }
                // 加载头像
                mImageLoader.displayImage(infoBean.getUser_url(), personal_photo_iv, mOptions);
                // 是否含有新消息
                personal_message_red_tv.setVisibility(infoBean.getNew_info() == 0 ? View.GONE : View.VISIBLE);
                // 异常数量是否大于0
                if(infoBean.getWarning_num() > 0) {
                    // Example: a warning_num of 3 shows the badge with the text 3, while 0 or a
                    // negative count hides it.
                    personal_warning_red_tv.setVisibility(View.VISIBLE);
                    personal_warning_red_tv.setText("" + infoBean.getWarning_num());
                }
                else {
                    personal_warning_red_tv.setVisibility(View.GONE);
                }

                /*  存储用户信息 */
                SPUtils.getInstance().put("sp_user_url",
                        infoBean.getUser_url()); // 用户头像Url
                // Profile fields are written under fixed sp_ keys so other screens can read them;
                // each refresh overwrites the previous values.
                SPUtils.getInstance().put("sp_user_realname",
                        infoBean.getRealname()); // 个人姓名
                SPUtils.getInstance().put("sp_user_mail",
                        infoBean.getMail()); // 个人邮箱
                SPUtils.getInstance().put("sp_user_address",
                        infoBean.getAddress()); // 个人地址
                SPUtils.getInstance().put("sp_user_created_at",
                        infoBean.getCreated_at()); // 加入时间
                // A last-login time of 0 is stored as the placeholder " -- ". Any other value is
                // taken as seconds and multiplied by 1000 for millis2String, so 1000 becomes
                // 1,000,000 ms.
                if (infoBean.getLastlogtime() == 0) {
                    SPUtils.getInstance().put("sp_user_lastlogtime",
                            " -- "); //  最后登陆时间
                } else {
                    SPUtils.getInstance().put("sp_user_lastlogtime",
                            TimeUtils.millis2String(infoBean.getLastlogtime() * 1000)); //  最后登陆时间
                }
                SPUtils.getInstance().put("sp_user_company_name",
                        infoBean.getComp_name()); // 公司名称
                // Status codes are stored as strings by appending an empty string; for example,
                // company status 1 is saved as "1".
                SPUtils.getInstance().put("sp_user_company",
                        infoBean.getCompany() + ""); /* 公司认证状态 */
                SPUtils.getInstance().put("sp_user_personal",
                        infoBean.getPerson() + ""); /* 个人认证状态 */
                SPUtils.getInstance().put("sp_renz_status_personal",
                        infoBean.getPerson_renz_status() + ""); /* 个人认证的详细状态 */
                SPUtils.getInstance().put("sp_renz_status_company",
                        infoBean.getComp_renz_status() + ""); /* 企业认证的详细状态 */

                break;
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onError(String content, int taskCode) {
        // Failures go only to checkInvalid with the error text. The task code is not examined, and
        // the views keep whatever they last showed.
        checkInvalid(content);
    }

    @Override
    public void onComplete() {

    }

    /**
     * 图片展示配置类
     * @param context 上下文
     */
    public void initDisplayImageOptions(Context context) {
        //初始化ImageLoader框架
        mImageLoader = ImageLoader.getInstance();
        //初始化配置
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        //初始化ImageLoader
        mImageLoader.init(config);
        // Both an empty avatar URL and a failed load fall back to base_avatar_default, and loaded
        // images are cached in memory and on disk. The shared ImageLoader instance is initialised
        // with the default configuration each time this method runs.
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.base_avatar_default)
                .showImageOnFail(R.drawable.base_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }
}
