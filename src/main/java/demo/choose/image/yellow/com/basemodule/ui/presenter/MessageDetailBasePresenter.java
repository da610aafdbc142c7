/*
 * Presenter that adds a helper to fill a container with title/value rows. It inflates one item
 * layout per title, using the inherited mContext.
 */
package demo.choose.image.yellow.com.basemodule.ui.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

import java.util.List;

public class MessageDetailBasePresenter extends BasePresenter {

    public MessageDetailBasePresenter(Context mContext, BaseView baseView) {
        super(mContext, baseView);
    }

    /*
     * 生成子项布局
     * titles 标题文字, layoutId 布局id，values 值文字
     * titleViewId / valueViewId 文字的id
     * */
    public void generateLayoutItems(ViewGroup parent, int layoutId, int titleViewId, int valueViewId,
                                    List<String> titles, List<Object> values) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The row count comes from titles. values needs at least that many entries, or get throws
        // IndexOutOfBoundsException, and a null value throws on toString.
        int listSize = titles.size();
        for(int i = 0; i < listSize; i++) {
            // Inflating with a null root drops the layout_* attributes on the item's root view.
            // addView then gives each row the parent's default layout params.
            View itemView = inflater.inflate(layoutId, null);
            TextView titleText = itemView.findViewById(titleViewId);
            TextView valueText = itemView.findViewById(valueViewId);
            titleText.setText(titles.get(i));
            // A CharSequence is set as-is so any spans survive. Other values go through toString,
            // so Integer 5 shows as "5".
            if(values.get(i) instanceof CharSequence) {
                valueText.setText((CharSequence) values.get(i));
            } else {
                valueText.setText(values.get(i).toString());
            }
            parent.addView(itemView);
        }
    }



}
