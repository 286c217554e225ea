/*
 * A non-cancelable agreement dialog. Agreeing saves KEY_USER_AGREEMENT as true, which App.onCreate
 * reads on later starts to init the SDKs, then dismisses and calls enterApp. Disagreeing saves
 * nothing, dismisses and calls exitApp.
 */
package com.minebex.park.view.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

import com.minebex.park.R;
import com.minebex.park.util.SpUtil;

/**
 * 用户协议弹窗：同意后记住选择并进入应用，不同意则退出应用
 */
public class UserAgreementDialog extends AppCompatDialog {

    /**
     * Optional. With none set, the buttons only dismiss, and agreeing still saves the choice.
     */
    private OnExitDialogClickListener listener;

    public UserAgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);
        // Only the two buttons close it.
        setCancelable(false);
        findViewById(R.id.user_agreement_agree).setOnClickListener(v -> {
            // Saved before the callback, so the code in enterApp already finds the agreement
            // stored.
            SpUtil.getInstance(getContext()).setBooleanByKey(SpUtil.KEY_USER_AGREEMENT, true);
            dismiss();
            if (listener != null) {
                listener.enterApp();
            }
        });
        findViewById(R.id.user_agreement_disagree).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.exitApp();
            }
        });
    }

    public void setListener(OnExitDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnExitDialogClickListener {
        void exitApp();

        void enterApp();
    }
}
