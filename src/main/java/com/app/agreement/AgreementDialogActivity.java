/*
 * Shows a consent dialog for the user agreement and privacy terms and routes the user's answer
 * into the shared fee and banner state. onCreate fills the layout from AgreementStore: the section
 * titles come from the configured tags, the age badge from the agreement type, and the linked tips
 * text from createSpannableString. The close, decline and accept buttons are told apart by integer
 * view tags in onClick. The privacy flag from getAgreementFlag decides whether a decline is final
 * or first opens a second confirmation dialog. Accepting calls FeeInfo.confirm, declining calls
 * FeeInfo.reset, and both dismiss any banners and finish the activity.
 */
package com.app.agreement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.yqmmj.mi.R;

import sdk.ads.widget.CustomDialog;
import sdk.ads.FeeInfo;
import ad.manager.core.DeviceUtil;
import ad.manager.core.LogUtils;
import sdk.common.util.core.event.AdCallback;
import app.config.AgreementStore;
import sdk.common.util.core.privacy.PrivacyManager;

/**
 * The activity is its own click listener for all three buttons and the badge image, so onClick
 * tells them apart by tag or view id.
 */
public class AgreementDialogActivity extends FragmentActivity implements View.OnClickListener {
    private final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 203);
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private Dialog cancelDialog;
    private ImageView ageAppropriateTips;
    /**
     * Holds the agreement type from AgreementStore; onCreate uses it to pick the badge image, and
     * the badge click later uses it to look up a link.
     */
    public int flag = 0;
    private View rootView = null;
    /**
     * Company index read from the launching intent, default 0, and passed to every PrivacyManager
     * page this dialog opens.
     */
    public int companyIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On Android 8.x a translucent activity that requests a fixed orientation throws, so for
        // apps targeting 9 or higher the request is skipped there and only logged.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 195));
        } else {
            setRequestedOrientation(AgreementStore.getInstance().getOrientation());
        }
        AgreementStore.getInstance().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.qbu);
        // The window fills the screen width but wraps its content height and is centred, so the
        // activity shows as a dialog-sized panel.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView title = findViewById(R.id.vrh);
        TextView information = findViewById(R.id.tzp);
        TextView persionInformation = findViewById(R.id.q61);
        // All three section headings start hidden; only the ones matched by a configured tag are
        // shown below.
        title.setVisibility(View.GONE);
        information.setVisibility(View.GONE);
        persionInformation.setVisibility(View.GONE);
        String[] tags = AgreementStore.getInstance().getTags();
        // Each tag is matched against three substrings, and each match reveals one heading, so one
        // tag can reveal several and repeated tags only set the same text again.
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < AgreementStore.getInstance().getTags().length; i++) {
                String tag = AgreementStore.getInstance().getTags()[i];
                if (tag.contains(HexDecryptUtils.decrypt(new byte[]{}, 235))) {
                    information.setVisibility(View.VISIBLE);
                    information.setText(getResources().getString(R.string.u68) + getResources().getString(R.string.k07));
                }
                if (tag.contains(HexDecryptUtils.decrypt(new byte[]{}, 87))) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(getResources().getString(R.string.wgg) + getResources().getString(R.string.n9d));
                }
                if (tag.contains(HexDecryptUtils.decrypt(new byte[]{}, 49))) {
                    persionInformation.setVisibility(View.VISIBLE);
                    persionInformation.setText(getResources().getString(R.string.e38) + getResources().getString(R.string.q4v));
                }
            }
        } else {
            // With no tags configured, only the information heading is shown.
            information.setVisibility(View.VISIBLE);
            information.setText(getResources().getString(R.string.u68) + getResources().getString(R.string.k07));
        }
        companyIndex = getIntent().getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 74), 0);
        TextView tips = findViewById(R.id.io0);
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod must be set for the clickable spans in the tips text to receive taps;
        // flag 0 selects the main dialog's span layout.
        tips.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.p84);
        // The integer tags 1 for close, 2 for accept and 3 for decline are what onClick switches
        // on; the badge image gets no tag and is handled by its id.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.fly);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.p0g);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.o02);
        LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 245) + AgreementStore.getInstance().getAgreementType());
        flag = AgreementStore.getInstance().getAgreementType();
        // Agreement types 1 to 3 each show a different badge drawable; any other value hides the
        // badge.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.my));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.sqv));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.hxm));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        // This local holds the privacy flag and hides the field of the same name only inside
        // onCreate, so the field still keeps the agreement type for the badge click.
        int flag = getAgreementFlag();
        // The decline button appears only for privacy flags 4, 5 and 6; an unset flag counts as 6,
        // so it is shown then.
        if (flag == 4 || flag == 5 || flag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceUtil.setFullScreen(this);
        AdCallback.onEvent(HexDecryptUtils.decrypt(new byte[]{}, 140));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the dialog can only be left through its own buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity are reported as not handled.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The cast assumes every tagged view carries an Integer tag; that holds for the three
            // buttons tagged in onCreate.
            int flag = (int) v.getTag();
            switch (flag) {
                case 1:
                    AdCallback.onEvent(HexDecryptUtils.decrypt(new byte[]{}, 244));
                    int closeFlag = getAgreementFlag();
                    // For flags 2, 3, 5 and 6, close asks for confirmation first; for example flag
                    // 4 goes straight to closeDialog and declines.
                    if (closeFlag == 2 || closeFlag == 3 || closeFlag == 5 || closeFlag == 6) {
                        showCancelDialog(closeFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    AdCallback.onEvent(HexDecryptUtils.decrypt(new byte[]{}, 224));
                    // Accepting confirms in FeeInfo, dismisses any banner and finishes; the same
                    // steps run from the confirmation dialog's accept button.
                    FeeInfo.getInstance(this).confirm();
                    if (FeeInfo.getInstance(this).banners != null) {
                        FeeInfo.getInstance(this).banners.dismiss();
                    }
                    finish();
                    break;
                case 3:
                    AdCallback.onEvent(HexDecryptUtils.decrypt(new byte[]{}, 202));
                    final int cancelFlag = getAgreementFlag();
                    // The decline button asks for confirmation only for flags 5 and 6, which is
                    // narrower than the close button's set.
                    if (cancelFlag == 5 || cancelFlag == 6) {
                        showCancelDialog(cancelFlag);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            // Untagged views land here; only the badge image is acted on, and its link is looked
            // up by the agreement type kept in the field.
            if (v.getId() == R.id.o02) {
                String link = AgreementStore.getInstance().getLink(this, flag);
                if (!TextUtils.isEmpty(link)) {
                    AgreementStore.getInstance().openUrl(this, link);
                }
            }
        }
    }

    /**
     * Opens the confirmation dialog for a close or decline and hides the main panel behind it;
     * each listener either leaves the activity or cancels the dialog and shows the panel again.
     */
    private void showCancelDialog(final int cancelFlag) {
        AdCallback.onEvent(Base64DecryptUtils.decrypt(new byte[]{}, 57));
        // The listeners read cancelDialog, which is assigned by this call before show runs, so it
        // is set by the time any button is pressed.
        cancelDialog = createMyDialog(this, "", getString(R.string.q59), getString(R.string.pk7), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdCallback.onEvent(HexDecryptUtils.decrypt(new byte[]{}, 235));
                cancelDialog.cancel();
                // Accepting from the confirmation dialog follows the same path as the main accept
                // button.
                FeeInfo.getInstance(AgreementDialogActivity.this).confirm();
                if (FeeInfo.getInstance(AgreementDialogActivity.this).banners != null) {
                    FeeInfo.getInstance(AgreementDialogActivity.this).banners.dismiss();
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdCallback.onEvent(Base64DecryptUtils.decrypt(new byte[]{}, 137));
                // For flags 3 and 6 a second refusal is final and declines through closeDialog;
                // for flags 2 and 5 it only returns to the main panel.
                if (cancelFlag == 3 || cancelFlag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdCallback.onEvent(Base64DecryptUtils.decrypt(new byte[]{}, 68));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });

        // Neither back nor an outside tap can dismiss the confirmation, so each exit goes through
        // one of the three listeners, and each of those cancels the dialog or finishes the
        // activity.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // INVISIBLE keeps the panel's layout space while the confirmation is on top, so restoring
        // it causes no relayout jump.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the tips text with coloured, tappable ranges at fixed character offsets. Flag 0 is
     * the main panel and flag 1 the confirmation dialog. The third range, for the third-party
     * list, is added only when AgreementStore has a subtitle.
     */
    private SpannableStringBuilder createSpannableString(int flag) {
        String protocolContent = AgreementStore.getInstance().getSubtitle();
        String color_1 = "";
        String color_2 = "";
        String color_3 = "";

        // Offsets for flag 0 give ranges 7 to 13, 14 to 20 and 21 to 29; for flag 1 they give 2 to
        // 6, 7 to 11 and 12 to 18. The chosen string resource must be long enough to hold them, or
        // setSpan throws.
        int span1 = flag == 1 ? 2 : 7;
        int span2 = flag == 1 ? 7 : 14;
        int span3 = flag == 1 ? 12 : 21;

        int span_len = flag == 1 ? 4 : 6;
        int span_len1 = 8;
        // The subtitle only picks which string resource is used and whether a third range is
        // coloured; its own text is never added to the result.
        String tips = TextUtils.isEmpty(protocolContent) ? getResources().getString(R.string.s31) : getResources().getString(R.string.ays);
        if (flag == 1) {
            tips = TextUtils.isEmpty(protocolContent) ? getResources().getString(R.string.pix) : getResources().getString(R.string.vgw);
            span_len1 = 6;
        }

        SpannableStringBuilder spannableStr = new SpannableStringBuilder();
        spannableStr.append(tips);
        if (TextUtils.isEmpty(protocolContent)) {
            color_1 = Base64DecryptUtils.decrypt(new byte[]{}, 182);
            color_2 = HexDecryptUtils.decrypt(new byte[]{}, 68);

            // Each foreground colour covers exactly the same range as the clickable span set on it
            // below.
            spannableStr.setSpan(new ForegroundColorSpan(parseColor(color_1)), span1, span1 + span_len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStr.setSpan(new ForegroundColorSpan(parseColor(color_2)), span2, span2 + span_len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            color_1 = HexDecryptUtils.decrypt(new byte[]{}, 151);
            color_2 = Base64DecryptUtils.decrypt(new byte[]{}, 38);
            color_3 = HexDecryptUtils.decrypt(new byte[]{}, 240);

            spannableStr.setSpan(new ForegroundColorSpan(parseColor(color_1)), span1, span1 + span_len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStr.setSpan(new ForegroundColorSpan(parseColor(color_2)), span2, span2 + span_len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStr.setSpan(new ForegroundColorSpan(parseColor(color_3)), span3, span3 + span_len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ClickableSpan clickSpan = new ClickableSpan() {
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                String color = HexDecryptUtils.decrypt(new byte[]{}, 56);
                textPaint.setColor(parseColor(color));
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                AdCallback.onEvent(Base64DecryptUtils.decrypt(new byte[]{}, 214));
                PrivacyManager.getInstance().openUserAgreement(AgreementDialogActivity.this, companyIndex);
            }
        };
        // The clickable spans reuse the same ranges as the colour spans, so the coloured words are
        // the tappable ones.
        spannableStr.setSpan(clickSpan, span1, span1 + span_len, 0);

        clickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                String color = HexDecryptUtils.decrypt(new byte[]{}, 33);
                textPaint.setColor(parseColor(color));
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                PrivacyManager.getInstance().openPrivacyPolicy(AgreementDialogActivity.this, companyIndex);
                AdCallback.onEvent(HexDecryptUtils.decrypt(new byte[]{}, 155));
            }
        };
        spannableStr.setSpan(clickSpan, span2, span2 + span_len, 0);

        // The third-party link uses span_len1, which is 8 on the main panel and 6 in the
        // confirmation dialog, and not span_len.
        if (!TextUtils.isEmpty(protocolContent)) {
            clickSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    String color = Base64DecryptUtils.decrypt(new byte[]{}, 121);
                    textPaint.setColor(parseColor(color));
                    textPaint.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    PrivacyManager.getInstance().openThirdPartyList(AgreementDialogActivity.this, companyIndex);
                    AdCallback.onEvent(HexDecryptUtils.decrypt(new byte[]{}, 163));
                }
            };
            spannableStr.setSpan(clickSpan, span3, span3 + span_len1, 0);
        }

        return spannableStr;
    }


    /**
     * 获取协议标识
     */
    private int getAgreementFlag() {
        int flag = PrivacyManager.getInstance().getFlag();
        // -1 means no flag was set
        if (flag == -1) {
            // An unset flag, -1, is treated as 6, which shows the decline button and asks for
            // confirmation on both close and decline, with a second refusal being final.
            flag = 6;
        }
        return flag;
    }


    /**
     * Builds the confirmation dialog with its own tips text from createSpannableString(1); any
     * listener passed as null leaves that button without a handler.
     */
    private Dialog createMyDialog(Context context, String title, String positiveButtonTxt, String negativeButtonTxt, android.view.View.OnClickListener positiveClickListener, android.view.View.OnClickListener negativeClickListener, android.view.View.OnClickListener closeClickListener) {
        CustomDialog myAlertDialog = new CustomDialog(context, 330.0F, -2.0F, R.layout.qtj, R.style.vf2);
        myAlertDialog.setContentView(R.layout.qtj);

        TextView tipsView = myAlertDialog.findViewById(R.id.du5);
        Button positiveButton = myAlertDialog.findViewById(R.id.btn_positive);
        Button negativeButton = myAlertDialog.findViewById(R.id.btn_negative);
        ImageView closeButton = myAlertDialog.findViewById(R.id.qox);

        // As on the main panel, the movement method is what lets the link spans in this text
        // respond to taps.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsView.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        positiveButton.setText(positiveButtonTxt);
        negativeButton.setText(negativeButtonTxt);
        if (positiveClickListener != null) {
            positiveButton.setOnClickListener(positiveClickListener);
        }

        if (negativeClickListener != null) {
            negativeButton.setOnClickListener(negativeClickListener);
        }

        if (closeClickListener != null) {
            closeButton.setOnClickListener(closeClickListener);
        }
        return myAlertDialog;
    }

    // The colours come from hidden strings; one that is not a colour falls back to the link colour
    private int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return getResources().getColor(R.color.agreement_link);
        }
    }

    /**
     * Declining resets FeeInfo instead of confirming it, and closes any banner rather than only
     * dismissing it, before finishing.
     */
    private void closeDialog() {
        FeeInfo.getInstance(AgreementDialogActivity.this).reset();
        if (FeeInfo.getInstance(AgreementDialogActivity.this).banners != null) {
            FeeInfo.getInstance(AgreementDialogActivity.this).banners.close();
        }
        finish();
    }
}
