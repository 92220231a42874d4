package com.lorvotix.seltarix.main.ui;

import androidx.appcompat.widget.AppCompatTextView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * UI-виджет для показа текстовых сообщений о статусе трансляции.
 *
 * <p>Особенности поведения:
 * <ul>
 *   <li>Плавное появление/скрытие через alpha+fade;</li>
 *   <li>Скрытие может происходить автоматически через 5000 мс,
 *       это задаётся параметром <code>autoHide</code>;</li>
 *   <li>Отложенное скрытие и анимации отменяются в {@link #onDetachedFromWindow()}.</li>
 * </ul>
 *
 * <p>Использование (API):</p>
 * <ul>
 *   <li>{@link #showMessage(String, long, boolean)}:
 *       задать текст, задержка появления, авто-скрытие.</li>
 *   <li>{@link #showResource(int, long)}:
 *       то же самое без авто-скрытия, но получить строку из ресурсов.</li>
 *   <li>{@link #hideWithDelay(long)}: скрыть сразу или через паузу.</li>
 *   <li>{@link #scheduleHide(long)}: поставить скрытие (если видим).</li>
 * </ul>
 */
public final class WidgetStreamMessage extends AppCompatTextView {

  public final Runnable hideRunnable;

  public WidgetStreamMessage(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? android.R.attr.textViewStyle : defStyle);
  }

  public WidgetStreamMessage(@NotNull Context context,
      @Nullable AttributeSet attrs) {
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public WidgetStreamMessage(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    // A single Runnable instance is kept so that removeCallbacks can match earlier posts.
    hideRunnable = () -> fadeOutAndHide(this);
  }

  /** Скрыть немедленно или через задержку (если видим). */
  public void hideWithDelay(long delayMs) {
    // Does nothing unless the view is visible. Pending hides and running animations are cancelled
    // first.
    if (this.getVisibility() != View.VISIBLE)
      return;
    removeCallbacks(hideRunnable);
    animate().cancel();
    // A delay of 0 starts the fade-out now. Any other value schedules it.
    if (delayMs == 0) {
      hideRunnable.run();
    } else {
      scheduleHide(delayMs);
    }
  }

  /** Поставить отложенное скрытие (если видим). */
  public void scheduleHide(long delayMs) {
    if (this.getVisibility() != View.VISIBLE)
      return;
    // Earlier posts are not removed here. Callers that want only one pending hide remove it first.
    postDelayed(hideRunnable, delayMs);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(hideRunnable);
    animate().cancel();
  }

  /** Плавное появление (alpha 0→1). */
  public void fadeIn(long delayMs) {
    // Already visible means no new fade-in; a running fade is turned back towards full opacity.
    if (this.getVisibility() == View.VISIBLE) {
      animate().cancel();
      animate().alpha(1f).setDuration(160L).withLayer();
      return;
    }
    setAlpha(0f);
    setVisibility(View.VISIBLE);
    animate()
        .setStartDelay(delayMs)
        .alpha(1f)
        .setDuration(160L)
        .withLayer();
  }

  /**
   * Показать текстовое сообщение.
   *
   * @param message текст
   * @param delayMs отложить начало анимации появления
   * @param autoHide автоматически скрыть через 5000 мс.
   *                 Если <code>false</code> — «висит» до следующего вызова {@link #hideWithDelay(long)}.
   */
  public void showMessage(String message, long delayMs, boolean autoHide) {
    Intrinsics.checkNotNullParameter(message, "message");
    setText(message);
    fadeIn(delayMs);
    // fadeIn has already set VISIBLE, so the scheduleHide visibility check passes. Removing first
    // keeps only the new timer.
    removeCallbacks(hideRunnable);
    if (autoHide) {
      // Mask bit 1 means the 5000 ms default delay is used.
      scheduleHideDefault(this, 0L, 1, null);
    }
  }

  /**
   * Показать текстовое сообщение из ресурсов без авто-скрытия.
   * См. {@link #showMessage(String, long, boolean)}.
   */
  public void showResource(@StringRes int resId, long delayMs) {
    String text = getContext().getString(resId);
    showMessage(text, delayMs, /*autoHide=*/false);
  }

  public static void scheduleHideDefault(WidgetStreamMessage widgetStreamMessage,
      long delayMs, int mask, Object marker) {
    // Mask bit 1 replaces delayMs with 5000 ms.
    widgetStreamMessage.scheduleHide((mask & 1) != 0 ? 5000L : delayMs);
  }

  public static final void fadeOutAndHide(final WidgetStreamMessage $this) {
    android.view.ViewPropertyAnimator animator = $this.animate().alpha(0.0F).withLayer().setDuration(160L);
    // The view becomes GONE only after the 160 ms fade has finished.
    animator.withEndAction(() -> hideView($this));
  }

  public static final void hideView(WidgetStreamMessage $this$hideRunnable) {
    $this$hideRunnable.setVisibility(View.GONE);
  }

  public static void showResourceFlaggedDefaults(WidgetStreamMessage widgetStreamMessage,
      int resId, long delayMs, boolean autoHide, int mask, Object marker) {
    // Mask bit 2 makes the delay 0 and bit 4 turns auto-hide on.
    if ((mask & 2) != 0)
      delayMs = 0;
    if ((mask & 4) != 0)
      autoHide = true;
    widgetStreamMessage.showResourceFlagged(resId, delayMs, autoHide);
  }

  public static void showMessageDefaults(WidgetStreamMessage widgetStreamMessage, String message,
      long delayMs, boolean autoHide, int mask, Object marker) {
    // Mask bit 2 makes the delay 0 and bit 4 turns auto-hide on.
    if ((mask & 2) != 0)
      delayMs = 0;
    if ((mask & 4) != 0)
      autoHide = true;
    widgetStreamMessage.showMessage(message, delayMs, autoHide);
  }

  /**
   * Same as showResource, except the caller chooses autoHide.
   */
  public final void showResourceFlagged(int resId, long delayMs, boolean autoHide) {
    String text = this.getContext().getString(resId);
    Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
    showMessage(text, delayMs, autoHide);
  }
}
