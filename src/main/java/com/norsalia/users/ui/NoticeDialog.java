/*
 * A two-button confirm dialog. The constructor inflates dialog_notice and routes the cancel and
 * sure texts to this dialog's own onClick. Callers set texts with setTitleContent and setBtnTv and
 * get the choice through DialogBtnClickListener. A button press first closes the dialog, then
 * tells the listener if one is set.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norsalia.users.R;

public class NoticeDialog extends Dialog implements View.OnClickListener {
    private final TextView titleTv;
    private final TextView contentTv;
    private final TextView cancelTv;
    private final TextView sureTv;
    private DialogBtnClickListener listener;

    public interface DialogBtnClickListener {
        void cancelBtn();

        void sureBtn();
    }

    public NoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_notice);
        titleTv = (TextView) findViewById(R.id.title_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        sureTv = (TextView) findViewById(R.id.sure_tv);
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    //颜色为0时使用默认颜色
    public void setTitleContent(String title, int titleColor, String content, int contentColor) {
        setText(titleTv, title, titleColor);
        setText(contentTv, content, contentColor);
    }

    /**
     * Takes string resource ids, resolved through the dialog's context; a color of 0 keeps the
     * layout color.
     */
    public void setBtnTv(int cancelRes, int cancelColor, int sureRes, int sureColor) {
        setText(cancelTv, getContext().getString(cancelRes), cancelColor);
        setText(sureTv, getContext().getString(sureRes), sureColor);
    }

    private void setText(TextView tv, String text, int color) {
        tv.setText(text);
        // Color 0 is fully transparent ARGB, so passing it to setTextColor would hide the text.
        if (color != 0) {
            tv.setTextColor(color);
        }
    }

    public void setDialogBtnClick(DialogBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog closes even when no listener is set.
        dismiss();
        if (listener != null) {
            // Compared by identity; any registered view other than sureTv counts as cancel.
            if (v == sureTv) {
                listener.sureBtn();
            } else {
                listener.cancelBtn();
            }
        }
    }
}
