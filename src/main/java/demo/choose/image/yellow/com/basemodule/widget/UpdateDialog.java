/*
 * Builds and shows an upgrade dialog with no window title that lists a version, a size, and
 * numbered features with sub-items. createDialog must run first: it inflates the layout and keeps
 * the views that the other Bulider methods write to. fillInfo then writes the text and appends one
 * TextView for each feature and each sub-feature to the container. build only shows the dialog and
 * returns it.
 */
package demo.choose.image.yellow.com.basemodule.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import demo.choose.image.yellow.com.basemodule.R;
import demo.choose.image.yellow.com.basemodule.update.RespFeature;
import demo.choose.image.yellow.com.basemodule.update.RespUpdateBean;

import java.util.List;

public class UpdateDialog extends Dialog {
    public UpdateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    public static class Bulider {
        private UpdateDialog customerDialog;

        private Context context;
        private TextView update_title, update_version, update_size;
        private AutoLinearLayout update_container;
        private Button update_upgrade_now;

        public Bulider createDialog(Context context) {
            customerDialog = new UpdateDialog(context);
            this.context = context;
            View root = View.inflate(context, R.layout.base_update_dialog_layout, null);

            update_title = root.findViewById(R.id.update_title);
            update_version = root.findViewById(R.id.update_version);
            update_size = root.findViewById(R.id.update_size);
            update_container = root.findViewById(R.id.update_container);
            update_upgrade_now = root.findViewById(R.id.update_upgrade_now);

            customerDialog.setContentView(root);

            return this;
        }


        public Bulider fillInfo(RespUpdateBean respUpdateBean) {
            // respUpdateBean must not be null, because its getters are called directly.
            update_version.setText("版本号：" + respUpdateBean.getLatest_version());
            update_size.setText("版本大小：" + respUpdateBean.getVersion_size());
            fillFeatures(respUpdateBean.getFeatures());
            return this;
        }

        /**
         * Views are only appended and nothing is removed, so a second fillInfo adds the features
         * again after the first set. The list itself must not be null, since size() is called on
         * it.
         */
        private void fillFeatures(List<RespFeature> featureBeanList) {
            int features_size = featureBeanList.size();
            List<String> subFeatures;
            for (int i = 0; i < features_size; i++) {
                subFeatures = featureBeanList.get(i).getSub_features();
                TextView info_tv = new TextView(context);
                info_tv.setTextColor(Color.parseColor("#333333"));
                info_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                // Numbering starts at 1, so the first feature reads "1." followed by its info
                // text. A null sub-feature list simply adds no sub-lines.
                info_tv.setText((i + 1) + "." + featureBeanList.get(i).getInfo());
                update_container.addView(info_tv);
                if (null != subFeatures) {
                    int subFeatureCount = subFeatures.size();
                    for (int j = 0; j < subFeatureCount; j++) {
                        TextView feature_tv = new TextView(context);
                        feature_tv.setTextColor(Color.parseColor("#666666"));
                        feature_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        // Each sub-feature gets a dash prefix and is added right after its parent
                        // line, which keeps each feature's items together.
                        feature_tv.setText("—" + subFeatures.get(j));
                        update_container.addView(feature_tv);
                    }
                }
            }

        }

        public Bulider setUpgradeBtn(String msg, final OnUpgradeNowListener onUpgradeNowListener) {
            update_upgrade_now.setText(msg);

            update_upgrade_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not dismissed here; the callback decides what happens.
                    onUpgradeNowListener.onClick();
                }
            });

            return this;
        }

        public Bulider setCancelable(boolean b) {
            customerDialog.setCancelable(b);
            // Outside touches never cancel the dialog, whatever b is; only setCancelable follows
            // b.
            customerDialog.setCanceledOnTouchOutside(false);
            return this;
        }


        public UpdateDialog build() {
            // The dialog is shown before it is returned, so all fill and button calls should come
            // first.
            customerDialog.show();
            return customerDialog;
        }

    }

    public interface OnUpgradeNowListener {
        void onClick();
    }
}
