/*
 * View that draws nothing of its own and holds a coroutine scope on the main dispatcher; its
 * constructors only forward to View.
 */
package com.lorvotix.seltarix.main.roles.captions.view;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import kotlinx.coroutines.CoroutineScopeKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubtitleCommandHolder extends View {
  /**
   * MainScope runs on the main dispatcher with a supervisor job, and it stays active until that
   * job is cancelled, independent of the view's attachment.
   */
  public final CoroutineScope scope = CoroutineScopeKt.MainScope();

  public SubtitleCommandHolder(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    // Default-argument bridge: bit 2 of mask replaces attrs with null and bit 4 replaces
    // defStyleAttr with 0, so mask 6 yields (context, null, 0).
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public SubtitleCommandHolder(@NotNull Context context,
      @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SubtitleCommandHolder(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
