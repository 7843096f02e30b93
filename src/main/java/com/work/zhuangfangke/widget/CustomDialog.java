/*
 * AlertDialog with a message and cancel and confirm buttons, built only through its Builder. The
 * Builder creates one dialog up front and each setter writes straight onto it. create returns that
 * same instance, so calling it twice yields one dialog.
 */
package com.work.zhuangfangke.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * 提示框：一段提示文字，取消和确认两个按钮
 */
public class CustomDialog extends AlertDialog {
    /**
     * Message size in sp. The default, 0, keeps the theme's size.
     */
    private float messageTextSize;

    private CustomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The AlertDialog installs its content before onStart, so the message view can be found
        // here once super.onStart has run.
        TextView message = findViewById(android.R.id.message);
        if (message != null && messageTextSize > 0) {
            message.setTextSize(messageTextSize);
        }
    }

    public static class Builder {
        private final CustomDialog dialog;

        public Builder(Context context) {
            dialog = new CustomDialog(context);
        }

        public Builder setMessageTextSize(float size) {
            dialog.messageTextSize = size;
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public CustomDialog create() {
            return dialog;
        }
    }
}
