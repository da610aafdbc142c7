/*
 * Lets the user choose a city as their location. initData creates LocationPresenter and requests
 * the city list. The FILTER_CITY_CODE result is turned into sort entries keyed by the first letter
 * of each city's pinyin, ordered with PinyinComparator and shown through FilterSortAdapter, while
 * the side bar jumps to the first entry for a touched letter. Tapping a city stores its name in
 * "sp_user_address_temporary" and sends it as "address". On a successful MODIFY_INFO_CODE result
 * that temporary value is copied to "sp_user_address" and the screen closes, so the temporary
 * preference is the state passed from the click to the result handler.
 */
package com.solrino.logistics.modify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.solrino.chake.library.C;
import com.solrino.chake.library.http.vo.BaseResponseVo;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.logistics.modify.ILocationView;
import com.solrino.logistics.modify.R;
import com.solrino.logistics.filter.adapter.FilterSortAdapter;
import com.solrino.logistics.modify.custom.PinyinComparator;
import com.solrino.logistics.filter.custom.SideBar;
import com.solrino.logistics.modify.presenter.LocationPresenter;
import com.solrino.logistics.modify.resp.RespModifyCityBean;
import com.solrino.logistics.filter.resp.RespFilterSortModelBean;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改所在地
 */
@Router("location")
public class UiModifyLocationActivity extends BaseActivity implements
        View.OnClickListener, ILocationView {


    private ListView sortListView;
    private SideBar sideBar;
    private ImageView base_left_iv;
    private TextView base_title_tv;
    /**
     * Stays null until the city list response arrives; the side-bar listener checks for this.
     */
    private FilterSortAdapter adapter;
    private PinyinComparator pinyinComparator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_location);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        // Created before the city request is sent so it is ready when onResult sorts the list.
        pinyinComparator = new PinyinComparator();

        sortListView = findViewById(R.id.modify_country_lv);
        sideBar = findViewById(R.id.modify_sidrbar);

        base_left_iv = findViewById(R.id.base_left_iv);
        base_title_tv = findViewById(R.id.base_title_tv);

        base_title_tv.setText("选择所在地");
    }

    @Override
    public void initListener() {
        base_left_iv.setOnClickListener(this);
        // Tapping a city keeps it as the temporary address and saves it.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name is kept in a preference rather than a field, because doTaskModifyInfo
                // and onResult both read it back from there.
                SPUtils.getInstance().put("sp_user_address_temporary", adapter.getItem(position).getName());
                doTaskModifyInfo();
            }
        });

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar
                .OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 数据尚未加载
                if (adapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
    }

    @Override
    public void initData() {
        mBasePresenter = new LocationPresenter(mContext, this);
        // Sent during onCreate; the list shows nothing until the response reaches onResult.
        doTaskFilterCity();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_left_iv) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class has run its own teardown.
        mBasePresenter.doDestroy();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void doTaskFilterCity() {
        ((LocationPresenter) mBasePresenter).doTaskFilterCity();
    }

    @Override
    public void doTaskModifyInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The value is read at request time from the temporary preference that the item click just
        // wrote.
        map.put("address", SPUtils.getInstance().getString("sp_user_address_temporary"));
        ((LocationPresenter) mBasePresenter).doTaskModifyInfo(map);
    }

    @Override
    public void onResult(Object content, int requestCode) {
        switch (requestCode) {
            // 选择城市
            case C.taskCode.FILTER_CITY_CODE:
                RespModifyCityBean cityBean = (RespModifyCityBean) content;
                // 原数据
                List<RespFilterSortModelBean> mSortList = new ArrayList<>();

                for (int i = 0; i < cityBean.getCitys().size(); i++) {
                    RespFilterSortModelBean respFilterSortModelBean = new RespFilterSortModelBean();
                    respFilterSortModelBean.setName(cityBean.getCitys().get(i).getCity());
                    respFilterSortModelBean.setId(cityBean.getCitys().get(i).getId());

                    // Only the first pinyin character becomes the key, e.g. "beijing" gives "B",
                    // which groups cities for the side bar and the comparator.
                    String sortString = cityBean.getCitys().get(i).getPinyin().substring(0, 1).toUpperCase();

                    respFilterSortModelBean.setSortLetters(sortString.toUpperCase());
                    mSortList.add(respFilterSortModelBean);
                }

                // 根据a-z进行排序源数据
                Collections.sort(mSortList, pinyinComparator);

                // Each city response builds a new adapter that replaces any earlier list.
                adapter = new FilterSortAdapter(this, mSortList);
                sortListView.setAdapter(adapter);
                break;
            // 修改资料
            case C.taskCode.MODIFY_INFO_CODE:
                BaseResponseVo<Object ,Object> responseVo = (BaseResponseVo<Object, Object>) content;
                // status: 1成功
                if (responseVo.getStatus() == 1) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
                    // The permanent address changes only on status 1. On failure the temporary
                    // preference still holds the picked name, but "sp_user_address" is left as it
                    // was.
                    SPUtils.getInstance().put("sp_user_address", SPUtils.getInstance().getString("sp_user_address_temporary"));
                    finish();
                } else {
                    Toast.makeText(this, "修改失败", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String error, int requestCode) {
        // Both the city request and the save request report errors here and are handled the same
        // way.
        checkInvalid(error);
    }

    @Override
    public void onComplete() {

    }

}
