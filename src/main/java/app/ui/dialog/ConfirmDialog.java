/*
 * Builds a dialog from an inflated layout that the user can leave only through its button. A click
 * stores a true flag in PrefsStore, reports an analytics event and then dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.AnalyticsTracker;
import com.jh.yqmmj.mi.R;

import ad.manager.core.PrefsStore;

/**
 * 不可取消的确认弹窗
 * 点击按钮后记录确认状态、上报事件并关闭
 */
public class ConfirmDialog extends Dialog {

    /**
     * initView runs inside the constructor, so the content view and click listener exist before
     * any call to show.
     */
    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public void initView() {
        View decorView = LayoutInflater.from(getContext()).inflate(R.layout.o6x, null);
        View confirmBtn = decorView.findViewById(R.id.gl6);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 记录用户已确认
                PrefsStore.putBoolean2(
                        HexDecryptUtils.decrypt(new byte[]{}, 212),
                        Base64DecryptUtils.decrypt(new byte[]{}, 43),
                        true);
                AnalyticsTracker.trackSimpleEvent(HexDecryptUtils.decrypt(new byte[]{}, 84));
                dismiss();
            }
        });
        // Without these two calls, a back press or outside tap would close the dialog without
        // writing the confirmation flag.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(decorView);
    }
}
