/*
 * Shows stream descriptions in a RecyclerView, keyed by stream id, and pushes three list-wide
 * settings (enabled, offset, interactive) to every row. Setters and list changes send targeted
 * notifications carrying StreamPayload objects, which the payload bind path turns into small
 * holder updates instead of full rebinds. Each created row view also gets a touch listener that
 * reports taps through clickListener and, depending on disallowIntercept, tells the parent whether
 * it may intercept the gesture.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvotix.seltarix.rtc.integration.models.StreamDescription;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StreamListAdapter extends RecyclerView.Adapter<StreamViewHolder> {
  public final List<StreamDescription> streams = new ArrayList<>();
  public boolean enabled;
  public boolean interactive = true;
  public float offset;

  public Function0<Unit> clickListener;
  /**
   * Compared directly with MotionEvent coordinates, so it is in pixels.
   */
  public final int touchSlop = 200;

  /**
   * Only a real change notifies; every row then gets the EnabledChanged payload instead of a full
   * bind.
   */
  public final void setEnabled(boolean isEnabled) {
    if (enabled != isEnabled) {
      enabled=isEnabled;
      notifyItemRangeChanged(0, getItemCount(), new StreamPayload.EnabledChanged(isEnabled));
    }
  }

  public final void setOffset(float f) {
    if (offset != f) {
      offset = f;
      notifyItemRangeChanged(0, getItemCount(), new StreamPayload.OffsetChanged(f));
    }
  }

  public final void setInteractive(boolean isInteractive) {
    if (interactive != isInteractive) {
      interactive = isInteractive;
      notifyItemRangeChanged(0, getItemCount(), new StreamPayload.InteractiveChanged(isInteractive));
    }
  }

  @Override public int getItemCount() {
    return streams.size();
  }

  public final StreamDescription getStream(int position) {
    return CollectionsKt.getOrNull(streams, position);
  }

  /**
   * Upserts by stream id. An unknown id is appended and announced as an insertion at the end. A
   * known id with an unequal description is replaced in place and rebound with both old and new
   * values. An equal description sends nothing.
   */
  public final void updateStream(StreamDescription streamDescription) {
    Intrinsics.checkNotNullParameter(streamDescription, "description");
    int index = -1;
    int i = 0;
    for (StreamDescription description: streams)
      if (Intrinsics.areEqual(description.getStreamId(), streamDescription.getStreamId())) {
        index = i;
        break;
      } else i++;
    if (index == -1) {
      streams.add(streamDescription);
      notifyItemInserted(streams.size() - 1);
    } else if (!Intrinsics.areEqual(streams.get(index), streamDescription)) {
      StreamDescription oldStream = streams.set(index, streamDescription);
      notifyItemChanged(index, new StreamPayload.StreamChanged(oldStream, streamDescription));
    }
  }

  /**
   * Matches on stream id only, removing the first such entry; an unknown id is ignored.
   */
  public final void removeStream(StreamDescription streamDescription) {
    Intrinsics.checkNotNullParameter(streamDescription, "description");
    int index = -1;
    Iterator<StreamDescription> iterator = streams.iterator();
    int i = 0;
    while (true) {
      if (iterator.hasNext()) {
        StreamDescription next = iterator.next();
        if (Intrinsics.areEqual(next.getStreamId(), streamDescription.getStreamId())) {
          index = i;
          break;
        }
        i++;
      } else break;
    }
    if (index != -1) {
      streams.remove(index);
      notifyItemRemoved(index);
    }
  }

  public final void clearStreams() {
    // Read before clearing because the removal notification needs the old range.
    int size = streams.size();
    if (size != 0) {
      streams.clear();
      notifyItemRangeRemoved(0, size);
    }
  }

  @Override
  public StreamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Every new holder overwrites parentViewGroup and itemView, so the listener attached next goes
    // on this holder's view, while all listeners share one set of touch-down coordinates and one
    // parent reference.
    StreamViewHolder viewHolder = StreamViewHolder.Companion.create(parent);
    parentViewGroup=parent;
    itemView = viewHolder.itemView;
    Intrinsics.checkNotNull(itemView, "itemView");
    attachTouchListener();
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(final StreamViewHolder holder, final int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    holder.bind(streams.get(position), new StreamItemConfig(enabled, offset, interactive));
  }

  @Override
  public void onBindViewHolder(final StreamViewHolder holder, final int position, List<Object> payloads) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    Intrinsics.checkNotNullParameter(payloads, "payloads");
    // An empty list means a full bind, which the base class routes to the two-argument
    // onBindViewHolder.
    if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads);
    else
      for (Object obj : payloads) {
        // A payload that is not a StreamPayload becomes null, and applyPayload then falls back to
        // a full rebind.
        StreamPayload streamPayload = obj instanceof StreamPayload ? (StreamPayload) obj : null;
        applyPayload(holder, position, streamPayload);
      }
  }

  /**
   * Offset and interactive payloads carry their new value. An enabled change rebinds with all
   * three current settings. Anything else goes to the base class, which ignores payloads and does
   * a full bind.
   */
  public final void applyPayload(StreamViewHolder holder, int position, StreamPayload payload) {
    if (payload instanceof StreamPayload.StreamChanged) {
      StreamDescription newStream = ((StreamPayload.StreamChanged) payload).getNewStream();
      StreamDescription oldStream = ((StreamPayload.StreamChanged) payload).getOldStream();
      holder.bindChange(newStream, oldStream, new StreamItemConfig(enabled, offset, interactive));
    } else if (payload instanceof StreamPayload.EnabledChanged) holder.updateEnabled(streams.get(position),
                                                                                    new StreamItemConfig(enabled, offset, interactive));
    else if (payload instanceof StreamPayload.OffsetChanged) holder.setOffset(((StreamPayload.OffsetChanged) payload).getOffset());
    else if (payload instanceof StreamPayload.InteractiveChanged) holder.setInteractive(((StreamPayload.InteractiveChanged) payload).getInteractive());
    else super.onBindViewHolder(holder, position, CollectionsKt.listOf(payload));
  }

  /**
   * Returning true makes RecyclerView reuse the holder even when its view could not be recycled
   * normally, for example while it has transient state.
   */
  @Override public boolean onFailedToRecycleView(StreamViewHolder holder) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    return true;
  }

  public ViewGroup parentViewGroup;
  public float touchDownX;
  public float touchDownY;
  public boolean disallowIntercept;
  public View itemView;

  public final void attachTouchListener() {
    if (itemView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("itemViewData");
    }
    itemView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNull(event);
        int action = event.getAction();
        // Only down and up events act; move and cancel just return disallowIntercept.
        if (action != MotionEvent.ACTION_DOWN) {
          if (action == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            if (isWithinSlop(touchDownX, x, touchDownY, y)) {
              Function0<Unit> listener = getClickListener();
              if (listener != null) {
                listener.invoke();
              }
            }
            // Either way, the up event lets the parent intercept touches again.
            if (disallowIntercept) {
              ViewGroup vgroup = parentViewGroup;
              if (vgroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("parentViewGroup");
              }
              vgroup.requestDisallowInterceptTouchEvent(false);
            } else {
              ViewGroup vgroup = parentViewGroup;
              if (vgroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("parentViewGroup");
              }
              vgroup.requestDisallowInterceptTouchEvent(false);
            }
          }
        } else {
          touchDownX = event.getX();
          touchDownY = event.getY();
          // With disallowIntercept false, the parent is asked not to intercept this gesture; with
          // it true, the parent may still intercept.
          if (disallowIntercept) {
            ViewGroup vgroup = parentViewGroup;
            if (vgroup == null) {
              Intrinsics.throwUninitializedPropertyAccessException("parentViewGroup");
            }
            vgroup.requestDisallowInterceptTouchEvent(false);
          } else {
            ViewGroup vgroup = parentViewGroup;
            if (vgroup == null) {
              Intrinsics.throwUninitializedPropertyAccessException("parentViewGroup");
            }
            vgroup.requestDisallowInterceptTouchEvent(true);
          }
        }
        // Returning true consumes the event; with false, the view's own touch handling still runs.
        return disallowIntercept;
      }
    });
  }

  /**
   * Inclusive check per axis. A down at (100, 100) and an up at (250, 320) differ by 150 and 220,
   * and 220 > 200 gives false. The arguments are ordered x1, x2, y1, y2.
   */
  public final boolean isWithinSlop(float x1, float x2, float y1, float y2) {
    float startXDifference = Math.abs(x1 - x2);
    float startYDifference = Math.abs(y1 - y2);
    return !(startXDifference > (float) touchSlop) && !(startYDifference > (float) touchSlop);
  }

  public final Function0<Unit> getClickListener() {
    return clickListener;
  }

  public final void setClickListener(Function0<Unit> function0) {
    clickListener = function0;
  }

  /**
   * Read on every touch event, so a change applies from the next event, even mid-gesture.
   */
  public final void setDisallowIntercept(boolean disallowIntercept) {
    this.disallowIntercept = disallowIntercept;
  }
}
