package com.lorvotix.seltarix.main.ui;

import kotlin.jvm.internal.Intrinsics;
import app.ui.ids.DrawableIds;
import com.lorvotix.seltarix.R;
import kotlin.Unit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Draws the waves through WaveRenderer. Frames are driven by Choreographer callbacks, not by
 * invalidate loops.
 */
public final class WaveVisualization extends View {

    @NotNull
    public final WaveAnimator waveRenderer = new WaveAnimator(this);

    public final boolean startOnAttach;

    public boolean resumeOnVisible;

    /**
     * Конструктор View.
     *
     * @param context Контекст.
     * @param attrs Набор атрибутов разметки, переданных в XML.
     */
    public WaveVisualization(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray array = context.getTheme().obtainStyledAttributes(
            attrs,
            R.styleable.WaveVisualization,
            0,
            0
        );
        Intrinsics.checkNotNullExpressionValue(array, "obtainStyledAttributes(...)");
        // A missing color defaults to -1, which as ARGB is opaque white.
        int col1 = array.getColor(R.styleable.WaveVisualization_wave1Color, -1);
        int col2 = array.getColor(R.styleable.WaveVisualization_wave2Color, -1);
        // Unit 1 is dip. The default widths are 2dp and 1dp, converted with the system display
        // metrics rather than the context's.
        float w1 = array.getDimension(
            R.styleable.WaveVisualization_wave1Width,
            TypedValue.applyDimension(
                1,
                2.0F,
                Resources.getSystem().getDisplayMetrics()
            )
        );
        float w2 = array.getDimension(
            R.styleable.WaveVisualization_wave2Width,
            TypedValue.applyDimension(
                1,
                1.0F,
                Resources.getSystem().getDisplayMetrics()
            )
        );
        // All attributes must be read before recycle. The TypedArray must not be used afterwards.
        startOnAttach = array.getBoolean(
            R.styleable.WaveVisualization_waveStartOnAttach,
            false
        );
        Unit result = Unit.INSTANCE;
        array.recycle();
        Paint paint1 = waveRenderer.getFirstPaint();
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setColor(col1);
        paint1.setStrokeWidth(w1);
        // A 3dp shadow in the stroke's own color with zero offset gives a glow around the wave.
        paint1.setShadowLayer(
            TypedValue.applyDimension(
                1,
                3.0F,
                Resources.getSystem().getDisplayMetrics()
            ),
            0.0F,
            0.0F,
            col1
        );
        Paint paint2 = waveRenderer.getSecondPaint();
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(col2);
        paint2.setStrokeWidth(w2);
        paint2.setShadowLayer(
            TypedValue.applyDimension(
                1,
                3.0F,
                Resources.getSystem().getDisplayMetrics()
            ),
            0.0F,
            0.0F,
            col2
        );
        // Only in the layout editor, this sets a static preview background.
        if (isInEditMode()) {
            setBackgroundResource(DrawableIds.bg_waves);
        }

        // Starts true, so the first switch to VISIBLE starts the animation even when startOnAttach
        // is false.
        resumeOnVisible = true;
    }

    /**
     * Запускает анимацию, если она еще не запущена. Рендеринг каждого фрейма
     * происходит в рамках {@link Choreographer#postFrameCallback}.
     */
    public final void startAnimation() {
        // The guard keeps the renderer from being posted to Choreographer twice.
        if (!isAnimating()) {
            waveRenderer.setAnimating(true);
            Choreographer.getInstance().postFrameCallback(waveRenderer);
        }
    }

    /**
     * Останавливает анимацию, если она еще не остановлена.
     */
    public final void stopAnimation() {
        if (isAnimating()) {
            waveRenderer.setAnimating(false);
            Choreographer.getInstance().removeFrameCallback(waveRenderer);
        }
    }

    /**
     * Вызывается, когда View прикрепляется к окну. Если анимация должна быть
     * запущена при создании, она стартует здесь.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts without checking isAnimating.
        if (startOnAttach) {
            waveRenderer.setAnimating(true);
            Choreographer.getInstance().postFrameCallback(waveRenderer);
        }
        Drawable bg = getBackground();
        AnimationDrawable anim = bg instanceof AnimationDrawable
            ? (AnimationDrawable) bg
            : null;
        if (anim != null) {
            // A 3000 ms fade in and out between background frames.
            anim.setEnterFadeDuration(3000);
            anim.setExitFadeDuration(3000);
            anim.start();
        }
    }

    /**
     * Вызывается, когда View отделяется от окна. Останавливает анимацию,
     * чтобы не потреблять ресурсы.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending frame callback so no frames run while detached.
        if (waveRenderer.isAnimating()) {
            waveRenderer.setAnimating(false);
            Choreographer.getInstance().removeFrameCallback(waveRenderer);
        }
        Drawable bg = getBackground();
        AnimationDrawable anim = bg instanceof AnimationDrawable
            ? (AnimationDrawable) bg
            : null;
        if (anim != null) {
            anim.stop();
        }
    }

    /**
     * Отрисовывает содержимое View на заданном {@link Canvas}.
     *
     * @param canvas Канвас для отрисовки.
     */
    @Override
    public void onDraw(@NotNull Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        waveRenderer.draw(canvas);
    }

    /**
     * Включает или выключает плоский режим отрисовки волн.
     *
     * @param flatMode Новое значение флага flat-режима.
     */
    public final void setFlatMode(boolean flatMode) {
        // Only pushes a real change to the renderer.
        if (waveRenderer.isFlatMode() != flatMode) {
            waveRenderer.setFlatMode(flatMode);
        }
    }

    /**
     * Устанавливает видимость View. При переходе в невидимое состояние
     * запоминает, активна ли анимация, и останавливает её. При возвращении
     * видимым – возобновляет, если была активна.
     *
     * @param visibility Значение видимости из {@link View}.
     */
    @Override
    public void setVisibility(int visibility) {
        boolean wasVisible = getVisibility() == View.VISIBLE;
        super.setVisibility(visibility);
        switch (visibility) {
            case View.VISIBLE -> {
                if (resumeOnVisible) {
                    startAnimation();
                }
            }
            case View.INVISIBLE, View.GONE -> {
                // Recorded before stopAnimation, because stopping clears the animating state, and
                // only when the view leaves VISIBLE, so hiding it again keeps what was recorded.
                if (wasVisible) {
                    resumeOnVisible = isAnimating();
                }
                stopAnimation();
            }
        }
    }

    /** Активна ли сейчас анимация. */
    public final boolean isAnimating() {
        return waveRenderer.isAnimating();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        waveRenderer.setSize(w, h);
    }
}
