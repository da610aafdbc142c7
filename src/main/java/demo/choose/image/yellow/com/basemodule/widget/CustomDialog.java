/*
 * Builds and shows a message dialog with no window title, an optional title row, a message, and
 * one or two buttons. Builder.createDialog must come first: it creates the dialog, inflates the
 * layout and keeps the views that every other Builder method writes to. Text, padding and click
 * setters change those views at once. The cancel-button and update-style flags are only stored and
 * take effect in build, which sets the title row, button visibility and confirm-button background,
 * then shows the dialog.
 */
package demo.choose.image.yellow.com.basemodule.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import demo.choose.image.yellow.com.basemodule.R;

/**
 * 自定义dialog
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // Requested in the constructor, before any content view is set, because a window feature
        // has to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private static Button btn_cancel, btn_confirm;
    private static TextView tv_title, tv_msg;
    private static LinearLayout ll_title;

    public static class Builder {
        private CustomDialog customerDialog;

        private Context context;
        /**
         * Flags read by build: isShowTitle is turned on by setTitle, isShowBtn chooses between one
         * and two buttons, and isUpdateStyle only matters when the cancel button is hidden.
         */
        boolean isShowTitle = false, isShowBtn = true, isUpdateStyle = false;
        private LinearLayout ll_title;
        private TextView tv_title, tv_msg;
        private Button btn_confirm, btn_cancel;
        private View title_line, view_line;

        /**
         * Must be called before any other Builder method, since until it runs the kept views and
         * customerDialog are null. Calling it again starts a new dialog and replaces the earlier
         * views.
         */
        public Builder createDialog(Context context) {
            customerDialog = new CustomDialog(context);
            this.context = context;
            @SuppressLint("InflateParams")
            View root = View.inflate(context, R.layout.base_custom_dialog_layout, null);

            ll_title = root.findViewById(R.id.ll_title);
            tv_title = root.findViewById(R.id.tv_title);
            title_line = root.findViewById(R.id.title_underline);
            tv_msg = root.findViewById(R.id.tv_msg);
            btn_cancel = root.findViewById(R.id.btn_cancel);
            btn_confirm = root.findViewById(R.id.btn_confirm);

            view_line = root.findViewById(R.id.view_line);

            customerDialog.setContentView(root);

            return this;
        }

        /**
         * Setting a title also marks the title row as shown, both now and when build applies
         * isShowTitle again.
         */
        public Builder setTitle(String title) {
            titleStatus(true);
            tv_title.setText(title);
            return this;
        }

        public Builder setTitle(SpannableString title) {
            titleStatus(true);
            tv_title.setText(title);
            return this;
        }


        public Builder showTitleUnderline(boolean show) {
            title_line.setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setGravity(int alignment) {
            tv_msg.setGravity(alignment);
            return this;
        }

        public Builder setMsg(String msg) {
            tv_msg.setText(msg);
            return this;
        }

        public Builder setMsg(SpannableString msg) {
            tv_msg.setText(msg);
            return this;
        }

        public Builder setTitlePadding(int left, int top, int right, int bottom) {
            tv_title.setPadding(left, top, right, bottom);
            return this;
        }

        public Builder setMsgPadding(int left, int top, int right, int bottom) {
            tv_msg.setPadding(left, top, right, bottom);
            return this;
        }

        /**
         * The listener is called on click, but the dialog is not dismissed here, so the callback
         * must dismiss it if that is wanted.
         */
        public Builder setConfirmbutton(String msg, final OnConfirmbuttonClick onConfirmbuttonClick) {
            btn_confirm.setText(msg);

            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirmbuttonClick.onClick();
                }
            });

            return this;
        }

        public Builder setCancelmbutton(String msg, final OnCancelbuttonClick onCancelbuttonClick) {
            btn_cancel.setText(msg);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelbuttonClick.onClick();
                }
            });

            return this;
        }

        /**
         * Only records the choice; when it is false, build hides both the cancel button and the
         * divider line.
         */
        public Builder setCancelBtnVisblity(boolean isVisblity) {
            isShowBtn = isVisblity;
            return this;
        }

        public Builder setUpdateStyle(boolean is) {
            isUpdateStyle = is;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            customerDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            customerDialog.setCanceledOnTouchOutside(cancelable);
            return this;
        }

        /**
         * Example: after setCancelBtnVisblity(false) and setUpdateStyle(true), the cancel button
         * and divider become GONE and the confirm button gets white text and the update
         * background. With the default isShowBtn true, it gets the right-hand background instead.
         * The dialog is shown before it is returned.
         */
        public CustomDialog build() {

            if (isShowTitle) {
                ll_title.setVisibility(View.VISIBLE);
            } else {
                ll_title.setVisibility(View.GONE);
            }

            if (isShowBtn) {
                view_line.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);
                btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_right_btn));
            } else {
                view_line.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                if (isUpdateStyle) {
                    btn_confirm.setTextColor(Color.WHITE);
                    btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_update_middle_btn));
                } else {
                    btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_middle_btn));
                }
            }
            customerDialog.show();
            return customerDialog;
        }

        /**
         * Changes the title row at once and also sets the flag, so build keeps the same state.
         */
        void titleStatus(boolean status) {
            isShowTitle = status;
            if (status) {
                ll_title.setVisibility(View.VISIBLE);
            } else {
                ll_title.setVisibility(View.GONE);
            }
        }
    }

    public interface OnConfirmbuttonClick {
        void onClick();
    }

    public interface OnCancelbuttonClick {
        void onClick();
    }
}
