/*
 * Shared base for the app's fragments. mView is inflated from getLayoutId() in onCreateView and
 * mContext comes from onAttach, so both are null before those steps. Error toasts and the progress
 * dialog reuse BaseActivity's static helpers, so screens and fragments behave alike. The forward
 * methods pack a bean into a nested Bundle under "bundle", add "id" and "type" extras, and start
 * the detail screen.
 */
package demo.choose.image.yellow.com.basemodule.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrino.chake.library.http.vo.BaseResponseForParamsVo;
import com.solrino.chake.library.utils.ToastUtils;

import demo.choose.image.yellow.com.basemodule.ui.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutId() into mView; subclasses call
 * their init methods themselves and register with EventBus themselves.
 */
public abstract class BaseFragment extends Fragment {
    protected View mView;
    protected Context mContext;
    protected BasePresenter mBasePresenter;

    private ProgressDialog mProgressDialog;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the host window, so it is closed together with the view.
        dismissProgressDialog();
        super.onDestroyView();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    public void checkInvalid(String msg) {
        BaseActivity.showInvalid(msg, null);
    }

    /**
     * Toasts the message and, with no network, shows noNetworkLayout.
     */
    public void checkInvalid(String msg, ViewGroup noNetworkLayout) {
        BaseActivity.showInvalid(msg, noNetworkLayout);
    }

    public void toastInfo(String message) {
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showShort(message);
    }

    /**
     * Opens a detail screen with "id", "type" and "bundle" holding the bean as "detailsBean".
     */
    public void forwardDetails(Parcelable bean, Class target, String id, String type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("detailsBean", bean);
        mContext.startActivity(detailsIntent(bundle, target, id, type));
    }

    /**
     * Opens the work-list detail screen: the bundle also carries the "moneys" and "scores" lists
     * of vo, and succOrFails goes out as "doneOrFailFlag".
     */
    public void forwardWorkListDetails(BaseResponseForParamsVo vo, Class target, String id, String type, String succOrFails) {
        Bundle bundle = new Bundle();
        // vo.getData() must implement Parcelable, or this cast throws ClassCastException.
        bundle.putParcelable("detailsBean", (Parcelable) vo.getData());
        // A missing list becomes an empty ArrayList, so the detail screen always finds both keys.
        // A list that is present must be an ArrayList for the cast to hold.
        bundle.putParcelableArrayList("moneys", vo.getMoney() == null ? new ArrayList<Parcelable>() : (ArrayList<Parcelable>) vo.getMoney());
        bundle.putParcelableArrayList("scores", vo.getScore() == null ? new ArrayList<Parcelable>() : (ArrayList<Parcelable>) vo.getScore());
        Intent intent = detailsIntent(bundle, target, id, type);
        // The flag is a top-level extra, not part of the bundle.
        intent.putExtra("doneOrFailFlag", succOrFails);
        mContext.startActivity(intent);
    }

    /**
     * Shared by both forward methods, so every detail screen reads its bean from
     * getBundleExtra("bundle").
     */
    private Intent detailsIntent(Bundle bundle, Class target, String id, String type) {
        Intent intent = new Intent(mContext, target);
        intent.putExtra("bundle", bundle);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        return intent;
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            // getActivity() is used here, so this must run while the fragment is attached.
            mProgressDialog = BaseActivity.newProgressDialog(getActivity());
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
