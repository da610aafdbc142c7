/*
 * Settings screen for the server root URL and socket address. initData fills both fields from the
 * saved preference values and falls back to the current C.baseurl values when nothing is saved.
 * Confirm rejects an empty field. It then writes the trimmed values to the static C.baseurl
 * fields, so later requests in this process use them, and to preferences, which the login screen
 * reads back at start. After closing itself it posts a BaseExitEvent on EventBus.
 */
package cn.solrino.modulea.login.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.solrino.modulea.R;

import com.solrino.chake.library.C;
import com.solrino.chake.library.utils.SPUtils;
import com.solrino.chake.library.utils.StringUtils;
import com.solrino.chake.library.utils.ToastUtils;

import demo.choose.image.yellow.com.basemodule.ui.BaseActivity;
import demo.choose.image.yellow.com.basemodule.ui.BaseExitEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改地址
 */
public class ModifyUrlAddressActivity extends BaseActivity {

    private EditText url_address_et;
    private EditText socket_address_et;
    private TextView confirm_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_modif_url_address);
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        base_title_tv.setText("修改地址");
        url_address_et = findViewById(R.id.url_address_et);
        socket_address_et = findViewById(R.id.socket_address_et);
        confirm_tv = findViewById(R.id.confirm);
    }

    @Override
    public void initListener() {
        base_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (doCheck()) {
                   // The static fields are set as well as saved so the change applies without a
                   // restart. The preference keys must match those read in initData and by the
                   // login screen.
                   C.baseurl.URL_ROOT = url_address_et.getText().toString().trim();
                   C.baseurl.URL_SOCKET_ADDR = socket_address_et.getText().toString().trim();
                   SPUtils.getInstance().put("sp_root_address",C.baseurl.URL_ROOT);
                   SPUtils.getInstance().put("sp_socket_address",C.baseurl.URL_SOCKET_ADDR);
                   ToastUtils.showShortSafe("地址已修改成功");
                   finish();
                   // The event is posted 100 ms later through a Handler on the main looper, since
                   // the click runs on the main thread, after finish() has been requested.
                   new Handler().postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           EventBus.getDefault().post(new BaseExitEvent(-1,null));
                       }
                   }, 100);
               }
            }
        });
    }

    @Override
    public void initData() {
        String root_address = SPUtils.getInstance().getString("sp_root_address");
        String socket_address = SPUtils.getInstance().getString("sp_socket_address");
        if (!StringUtils.isEmpty(root_address)) {
            url_address_et.setText(root_address);
        } else {
            url_address_et.setText(C.baseurl.URL_ROOT);
        }
        if (!StringUtils.isEmpty(socket_address)) {
            socket_address_et.setText(socket_address);
        } else {
            socket_address_et.setText(C.baseurl.URL_SOCKET_ADDR);
        }
    }

    private boolean doCheck() {
        // Only whether each field has text is checked; no URL format is checked.
        if (url_address_et.getText().length() == 0 || socket_address_et.getText().length() == 0) {
            ToastUtils.showShortSafe("请输入正确的地址");
            return false;
        }
        return true;
    }
}
