/*
 * A layer made of child layers built from layer models. It forwards visibility, drawing, bounds,
 * progress and key-path search to each child. The constructor pairs matte layers with the layers
 * they mask and links children to their parents by id. An optional time-remapping animation
 * replaces incoming progress before it reaches the children. drawLayer clips each child to this
 * layer's size in parent space and may draw into an offscreen layer so alpha is applied once.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LongSparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bytedance.component.sdk.annotation.FloatRange;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayer extends BaseLayer {

    public BaseKeyframeAnimation<Float, Float> timeRemapping;
    public final List<BaseLayer> layers = new ArrayList<>();
    public final RectF newClipRect = new RectF();
    public final RectF rect = new RectF();
    public final Paint layerPaint = new Paint();
    public boolean clipToCompositionBounds = true;

    public CompositionLayer(com.bytedance.adsdk.lottie.v lottieDrawable, com.bytedance.adsdk.lottie.d.d.tg layerModel, List<com.bytedance.adsdk.lottie.d.d.tg> layerModels, AnimationComposition composition) {
        super(lottieDrawable, layerModel);
        // The remap animation is registered and listened to, so its value changes notify this
        // layer like its other animations.
        AnimatableFloat timeRemapping = layerModel.m();
        if (timeRemapping != null) {
            this.timeRemapping = timeRemapping.createAnimation();
            addAnimation(this.timeRemapping);
            this.timeRemapping.addUpdateListener(this);
        } else {
            this.timeRemapping = null;
        }

        // Children are keyed by layer id h() so the parent lookup below can find them.
        LongSparseArray<BaseLayer> layerMap = new LongSparseArray<>(composition.getLayers().size());

        BaseLayer mattedLayer = null;
        // Models are walked last to first. If the previously added layer has matte type ADD or
        // INVERT, the next built layer becomes its matte and is not added to layers. Otherwise it
        // is inserted at the front, which keeps model order. Example: for [A, B] with B typed ADD,
        // B is added, then A becomes B's matte, leaving layers = [B].
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            com.bytedance.adsdk.lottie.d.d.tg lm = layerModels.get(i);
            BaseLayer layer = BaseLayer.forModel(this, lm, lottieDrawable, composition);
            // Models that produce no layer are skipped and never enter the map.
            if (layer == null) {
                continue;
            }
            layerMap.put(layer.getLayerModel().h(), layer);
            if (mattedLayer != null) {
                mattedLayer.setMatteLayer(layer);
                mattedLayer = null;
            } else {
                layers.add(0, layer);
                switch (lm.v()) {
                    case ADD:
                    case INVERT:
                        mattedLayer = layer;
                        break;
                    default:
                        break;
                }
            }
        }

        // Parents are resolved only after every layer, matte layers included, is in the map, since
        // a parent may sit anywhere in the list. A missing parent id b() leaves the layer
        // unparented.
        for (int i = 0; i < layerMap.size(); i++) {
            long key = layerMap.keyAt(i);
            BaseLayer mattedLayer2 = layerMap.get(key);
            if (mattedLayer2 == null) {
                continue;
            }
            BaseLayer parentLayer = layerMap.get(mattedLayer2.getLayerModel().b());
            if (parentLayer != null) {
                mattedLayer2.setParentLayer(parentLayer);
            }
        }
    }

    @Override
    public void setContentsVisible(boolean contentsVisible) {
        super.setContentsVisible(contentsVisible);
        // Visibility is pushed to every direct child.
        for (BaseLayer baseLayer : layers) {
            baseLayer.setContentsVisible(contentsVisible);
        }
    }

    public void setClipEnabled(boolean contentsVisible) {
        // Only changes whether drawLayer clips children to this layer's bounds.
        clipToCompositionBounds = contentsVisible;
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        SectionTracer.beginSection(Base64DecryptUtils.decrypt(new byte[]{}, 145));
        // This is the layer's q() by x() rectangle at the origin. After mapRect it becomes its
        // bounding box in the parent's space.
        newClipRect.set(0, 0, layerModel.q(), layerModel.x());
        parentMatrix.mapRect(newClipRect);

        // An offscreen layer is used only when l() is true, there are at least two children and
        // alpha is below 255. Alpha is then applied once to the combined result, and the children
        // are drawn fully opaque.
        boolean shouldSaveLayer = lottieDrawable.l() && layers.size() > 1 && parentAlpha != 255;
        if (shouldSaveLayer) {
            layerPaint.setAlpha(parentAlpha);
            CanvasUtils.saveLayer(canvas, newClipRect, layerPaint);
        } else {
            canvas.save();
        }

        int newParentAlpha = shouldSaveLayer ? 255 : parentAlpha;
        // Clip out the bounds of this layer in its parent's co-ordinate space so that content from
        // the parent doesn't bleed into the contents of the layer.
        for (int i = layers.size() - 1; i >= 0; i--) {
            // With clipping disabled and the render mode equal to the fixed string, the child is
            // drawn unclipped. Otherwise it is drawn when the rectangle is empty or clipRect
            // leaves a non-empty area, and skipped when clipRect returns false.
            boolean containsContent = false;
            if (!clipToCompositionBounds) {
                String renderMode = layerModel.r();
                String fast = Base64DecryptUtils.decrypt(new byte[]{}, 202);
                validate:
                {
                    if (!fast.equals(renderMode)) {
                        break validate;
                    }
                    containsContent = true;
                }
            }
            if (containsContent || newClipRect.isEmpty() || canvas.clipRect(newClipRect)) {
                layers.get(i).draw(canvas, parentMatrix, newParentAlpha);
            }
        }

        // A single restore balances either the save or the saveLayer call above.
        canvas.restore();
        SectionTracer.endSection(Base64DecryptUtils.decrypt(new byte[]{}, 72));
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // Calculate the bounds of this layer together with all of its children
        for (int i = layers.size() - 1; i >= 0; i--) {
            // Resetting per child keeps one child's bounds from leaking into the next. Each child
            // is measured with the inherited boundsMatrix, including its parents.
            rect.set(0, 0, 0, 0);
            layers.get(i).getBounds(rect, boundsMatrix, true);
            outBounds.union(rect);
        }
    }

    @Override
    public <T> void setValueCallback(T property, PropertyValueCallback<T> callback) {
        super.setValueCallback(property, callback);

        // A null callback only clears the callback on an existing remap animation. A non-null
        // callback replaces timeRemapping with a callback-driven animation that is registered and
        // listened to.
        if (property == AnimationProperty.TIME_REMAP) {
            if (callback == null) {
                if (timeRemapping != null) {
                    timeRemapping.setValueCallback(null);
                }
            } else {
                timeRemapping = new ValueCallbackKeyframeAnimation<>(callback);
                timeRemapping.addUpdateListener(this);
                addAnimation(timeRemapping);
            }
        }
    }

    @Override
    public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        super.setProgress(progress);

        if (timeRemapping != null) {
            // Convert the remapped time into a progress value across the composition
            float compositionDuration = lottieDrawable.w().b() + 0.01f;
            float startFrame = layerModel.f().j();

            progress = (timeRemapping.getValue() * layerModel.f().i() - startFrame)
                    / compositionDuration;
        }
        if (timeRemapping == null) {
            // Without remapping, the d() offset is subtracted, for example 0.5 − 0.2 = 0.3.
            progress -= layerModel.d();
        }
        // The zero check prevents division by zero, and the division is skipped when the render
        // mode equals the fixed string. Example: 0.3 / 2 = 0.15.
        if (layerModel.a() != 0f) {
            String renderMode = layerModel.r();
            String fast = HexDecryptUtils.decrypt(new byte[]{}, 139);
            if (!fast.equals(renderMode)) {
                progress /= layerModel.a();
            }
        }
        for (int i = layers.size() - 1; i >= 0; i--) {
            // Every child receives the same adjusted progress.
            layers.get(i).setProgress(progress);
        }
    }

    @Override
    public void resolveKeyPath(
            LayerKeyPath keyPath, int depth, List<LayerKeyPath> accumulator, LayerKeyPath currentPartialKeyPath) {
        for (int i = 0; i < layers.size(); i++) {
            // The search is handed unchanged to each child in list order, with the same depth and
            // accumulator.
            layers.get(i).searchKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }
}
