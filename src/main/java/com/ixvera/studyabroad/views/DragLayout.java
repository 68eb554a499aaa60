/* A drawer: the menu (first child) lies under the main view (second child), which slides right to open it. */
package com.ixvera.studyabroad.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The menu is laid out by FrameLayout and left in place; only the last child is shifted right by
 * left pixels. range is the first child's width, so a fully open drawer uncovers exactly the menu.
 */
public class DragLayout extends FrameLayout {

	public interface DragListener {
		void onOpen();

		void onClose();

		void onDrag(float percent);
	}

	private final int slop;
	private DragListener listener;
	/**
	 * left is the main view's current offset, always clamped to 0..range by moveTo; range is
	 * re-read from the menu's width on every layout.
	 */
	private int left, range;
	private float downX, downY, lastX;
	/**
	 * opened changes only when a settle animation ends, so during a drag or an animation it still
	 * reports the last settled state.
	 */
	private boolean dragging, opened;
	private ValueAnimator animator;

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDragListener(DragListener l) {
		listener = l;
	}

	public void toggle() {
		if (opened) {
			close();
		} else {
			open();
		}
	}

	public void open() {
		settle(range);
	}

	public void close() {
		settle(0);
	}

	/**
	 * Taken as the last child, which is the second one when there are two.
	 */
	private View main() {
		return getChildAt(getChildCount() - 1);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// FrameLayout has just put the main view back at its unshifted place, so the offset is
		// applied again here; without this a layout pass would snap an open drawer shut. An open
		// drawer also follows a changed menu width.
		range = getChildAt(0).getWidth();
		if (opened) {
			left = range;
		}
		View main = main();
		if (main != null) {
			main.offsetLeftAndRight(left - main.getLeft());
		}
	}

	private void moveTo(int x) {
		// Clamps the target: x = -5 gives 0 and x = range + 40 gives range. The listener gets left
		// / range, or 0 when the menu has no width.
		left = Math.max(0, Math.min(range, x));
		View main = main();
		if (main != null) {
			main.offsetLeftAndRight(left - main.getLeft());
			invalidate();
		}
		if (listener != null) {
			listener.onDrag(range == 0 ? 0 : (float) left / range);
		}
	}

	private void settle(final int target) {
		// Cancelling the running animation first keeps two animators from writing left in turn.
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofInt(left, target).setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				moveTo((Integer) a.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				// Ending at a positive target means open; opened flips and the listener fires only
				// on a real change, so settling into the state already held is silent.
				boolean open = target > 0;
				if (open != opened) {
					opened = open;
					if (listener != null) {
						if (open) {
							listener.onOpen();
						} else {
							listener.onClose();
						}
					}
				}
			}
		});
		animator.start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// While open, a touch on the main view belongs to the drawer (tap or drag closes it).
			return opened && downX >= left;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// A move is claimed only once it is past the slop and more horizontal than vertical,
			// so vertical scrolling still reaches the children. lastX is reset so the drawer does
			// not jump by the slop already travelled.
			if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = true;
				lastX = ev.getX();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > slop) {
				dragging = true;
			}
			if (dragging) {
				if (animator != null) {
					animator.cancel();
				}
				// Follows the change since the previous event, not since the down, so after the
				// finger passes an end of the range, turning back moves the drawer at once.
				moveTo(left + (int) (ev.getX() - lastX));
			}
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// On release the drawer goes to the nearer end: with range 240, left 130 opens it
				// and left 120 closes it.
				settle(left > range / 2 ? range : 0);
			} else if (opened && downX >= left) {
				close();
			}
			dragging = false;
			break;
		}
		return true;
	}
}
