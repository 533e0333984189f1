/*
 * Builds a full-screen dialog with a transparent background and no dimming, using a layout that it
 * looks up by name in the host app's resources. The constructor runs initView, which inflates the
 * layout and finds its views. It then orders the two rows according to a stored mode, sizes the
 * content and image for landscape or portrait, and sets up the window. The setters only store
 * listeners and change button visibility, so they rely on initView having found the layout;
 * otherwise the view fields stay null. Only clicks on confirmButton dismiss the dialog.
 */
package app.sdk.config.device;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.core.LogUtils;
import ad.manager.core.PrefsStore;
import app.sdk.core.internal.ui.DensityUtils;

public class AdLoader extends Dialog {

    /**
     * Each listener field is read when the click happens, so setting one after initView still
     * takes effect; a null listener makes the matching click do nothing beyond its built-in
     * behaviour.
     */
    public View.OnClickListener neutralListener = null;
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener positiveListener = null;
    public View neutralButton;
    public View positiveButton;
    public ImageView confirmButton;
    /**
     * lowerId and anchorId hold the ids of the two rows; initView uses them both to find the rows
     * and as RelativeLayout anchors, so they must match the inflated layout.
     */
    public int lowerId;
    public ImageView mainImage;
    public LinearLayout lowerRow;
    public LinearLayout upperRow;
    public LinearLayout contentContainer;

    public int anchorId;
    /**
     * Read from PrefsStore each time a dialog is built; 0 and 1 choose a row order, and any other
     * value keeps the order from the XML.
     */
    public int layoutMode;

    public AdLoader(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        // Layout and view ids are resolved by name at runtime
        int layoutId  = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 197) ,Base64DecryptUtils.decrypt(new byte[]{}, 117), context.getPackageName());
        layoutMode = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 102), 0);
        // getIdentifier returns 0 when no resource matches, and isLayout rejects ids of other
        // types; in either case the dialog gets no content and every view field stays null.
        if (layoutId != 0 && isLayout(context, layoutId)) {
            final RelativeLayout dialogueLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
            final int contentId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 182) ,Base64DecryptUtils.decrypt(new byte[]{}, 39), context.getPackageName());
            final int imageId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 247) ,Base64DecryptUtils.decrypt(new byte[]{}, 180), context.getPackageName());
            contentContainer = dialogueLayout.findViewById(contentId);
            mainImage = dialogueLayout.findViewById(imageId);
            final int positiveId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 129) ,Base64DecryptUtils.decrypt(new byte[]{}, 153), context.getPackageName());
            positiveButton = dialogueLayout.findViewById(positiveId);
            final int neutralId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 203) ,HexDecryptUtils.decrypt(new byte[]{}, 119), context.getPackageName());
            neutralButton = dialogueLayout.findViewById(neutralId);
            final int confirmId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 35) ,Base64DecryptUtils.decrypt(new byte[]{}, 248), context.getPackageName());
            confirmButton = dialogueLayout.findViewById(confirmId);
            anchorId  = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 243) ,HexDecryptUtils.decrypt(new byte[]{}, 152), getContext().getPackageName());
            lowerId  = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 5) ,Base64DecryptUtils.decrypt(new byte[]{}, 171), getContext().getPackageName());
            // lowerRow is found by anchorId and upperRow by lowerId; the placement rules below
            // depend on this pairing.
            lowerRow = dialogueLayout.findViewById(anchorId);
            upperRow = dialogueLayout.findViewById(lowerId);
            // Mode 0 puts upperRow below lowerRow with a 20 dp gap, and mode 1 puts lowerRow below
            // upperRow. Replacing the params drops any rules the row had in the XML.
            if (layoutMode == 0) {
                RelativeLayout.LayoutParams lowerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lowerLayoutParams.addRule(RelativeLayout.BELOW, anchorId);
                lowerLayoutParams.topMargin = DensityUtils.dp(context,20);
                upperRow.setLayoutParams(lowerLayoutParams);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams lowerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lowerLayoutParams.addRule(RelativeLayout.BELOW, lowerId);
                lowerLayoutParams.topMargin = DensityUtils.dp(context,20);
                lowerRow.setLayoutParams(lowerLayoutParams);
            }
            // Fades the tapped view in over 300 ms, calls positiveListener, then dismisses the
            // dialog.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1).setDuration(300)
                            .start();
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    dismiss();
                }
            });
            // A click here is forwarded to confirmListener, not positiveListener, and leaves the
            // dialog open.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                }
            });
            // Forwards to neutralListener and, like positiveButton, does not dismiss the dialog.
            neutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (neutralListener != null) {
                        neutralListener.onClick(v);
                    }
                }
            });
            // The display size in pixels decides the branch below: a screen wider than it is tall
            // is treated as landscape.
            DisplayMetrics dm = new DisplayMetrics();
            //noinspection deprecation
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            final int rowHeight = DensityUtils.dp(context,60);
            int maxHeight = DensityUtils.dp(context,340);
            String dimensionStr = Base64DecryptUtils.decrypt(new byte[]{}, 88) + maxHeight + HexDecryptUtils.decrypt(new byte[]{}, 181) + width + Base64DecryptUtils.decrypt(new byte[]{}, 33) + height;
            LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 34), dimensionStr);
            if (width > height) {
                // Landscape: size the content from the screen height, capped at maxHeight
                RelativeLayout.LayoutParams contentParams;
                // Example, taking dp as 120 for 60, 680 for 340, 20 for 10, 140 for 70 and 80 for
                // 40 on a 1920 x 1080 screen: h = min(680, 1080) = 680 and w = 560. The content is
                // then 560 x 540, the image is 680 - 280 = 400 wide and 120 tall, and
                // confirmButton is 80 x 80.
                int h = maxHeight > height ? height : maxHeight;
                int w = h - rowHeight;
                contentParams = new RelativeLayout.LayoutParams(w, w - DensityUtils.dp(context,10));
                contentParams.bottomMargin = rowHeight * -1;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentContainer.setLayoutParams(contentParams);
                String heightStr2 = HexDecryptUtils.decrypt(new byte[]{}, 190) + h;
                LogUtils.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 141), heightStr2);
                String buttonStr = Base64DecryptUtils.decrypt(new byte[]{}, 185) + rowHeight;
                LogUtils.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 139), buttonStr);
                int margin = DensityUtils.dp(context,70);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(h - margin * 2, rowHeight);
                imageParams.bottomMargin = DensityUtils.dp(context,-34);
                imageParams.topMargin = DensityUtils.dp(context,10);
                // With ABOVE and a negative bottom margin, the image overlaps the top edge of the
                // content block by 34 dp.
                imageParams.addRule(RelativeLayout.ABOVE, contentId);
                imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mainImage.setLayoutParams(imageParams);
                int size = DensityUtils.dp(context,40);
                imageParams = new RelativeLayout.LayoutParams(size, size);
                // confirmButton is placed to the right of the view with imageId, so that id must
                // stay the one mainImage was found by.
                imageParams.addRule(RelativeLayout.RIGHT_OF, imageId);
                imageParams.leftMargin = DensityUtils.dp(context,10);
                imageParams.topMargin = DensityUtils.dp(context,18);
                confirmButton.setLayoutParams(imageParams);

            } else {
                // Portrait: the content spans the width minus 30 dp on each side at the fixed
                // maxHeight. The image spans the width minus 70 dp on each side and overlaps the
                // content's top by 22 dp; confirmButton keeps its XML params here.
                int margins = DensityUtils.dp(context,30);
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
                contentParams.rightMargin = margins;
                contentParams.leftMargin = margins;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentContainer.setLayoutParams(contentParams);
                int margins2 = DensityUtils.dp(context,70);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
                imageParams.rightMargin = margins2;
                imageParams.leftMargin = margins2;
                imageParams.bottomMargin = DensityUtils.dp(context,-22);
                imageParams.addRule(RelativeLayout.ABOVE, contentId);
                imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mainImage.setLayoutParams(imageParams);
            }
            // requestWindowFeature has to come before setContentView, because Android rejects
            // feature requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(dialogueLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            // A transparent background, zero dim, no decor padding and a MATCH_PARENT size let the
            // inflated layout cover the whole screen while whatever lies behind it stays visible.
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0);

            }

        }

    }
    // 按名称找到的是布局时才能加载
    private static boolean isLayout(Context context, int id) {
        // getResourceTypeName throws NotFoundException for an id that does not exist, and that
        // case is turned into false.
        try {
            return "layout".equals(context.getResources().getResourceTypeName(id));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /**
     * A null listener hides neutralButton with GONE, so it takes no space; a non-null one shows
     * it. The listener is stored for the click handler set up in initView.
     */
    public void setNeutralListener(View.OnClickListener onClickListener) {
        int visibility = View.GONE;
        if (null != onClickListener) {
            visibility = View.VISIBLE;
        }
        neutralButton.setVisibility(visibility);
        neutralListener = onClickListener;

    }
    /**
     * Controls positiveButton: it is visible only while a listener is set, and its click handler
     * routes clicks to this confirmListener.
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        int visibility = View.GONE;
        if (null != onClickListener) {
            visibility = View.VISIBLE;
        }
        positiveButton.setVisibility(visibility);
        confirmListener = onClickListener;

    }

    /**
     * Only stores the listener; confirmButton stays visible either way and still dismisses the
     * dialog when this is null.
     */
    public void setPositiveListener(View.OnClickListener onClickListener) {
        positiveListener = onClickListener;

    }
}
