package com.cyvolio.meika.view;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Detects various gestures and events using the supplied {@link MotionEvent}s.
 * The {@link OnGestureListener} callback will notify users when a particular
 * motion event has occurred.
 * 
 * To use this class:
 * <ul>
 * <li>Create an instance of the {@code GestureDetector} for your
 * {@link View}
 * <li>In the {@link View#onTouchEvent(MotionEvent)} method ensure you call
 * {@link #onTouchEvent(MotionEvent)}. The methods defined in your callback will
 * be executed when the events occur.
 * </ul>
 */
public class GestureDetector {
	/**
	 * Slops are kept squared so distance checks compare squared lengths with no square root; a
	 * touch slop of 8 px is stored as 64.
	 */
	private int touchSlopSquare;
	private int doubleTapSlopSquare;
	private int doubleTapSlopSquareRef;
	private int minimumFlingVelocity;
	private int maximumFlingVelocity;

	/**
	 * Timeouts are read once from the static ViewConfiguration defaults, in milliseconds.
	 */
	private static final int LONGPRESS_TIMEOUT = ViewConfiguration
			.getLongPressTimeout();
	private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
	private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration
			.getDoubleTapTimeout();
	private static final int DOUBLE_TAP_TIMEOUT_REF = ViewConfiguration
			.getDoubleTapTimeout();

	/**
	 * GestureHandler switches on the literal values 1, 2 and 3, so these codes must stay in step
	 * with it.
	 */
	private static final int SHOW_PRESS = 1;
	private static final int LONG_PRESS = 2;
	private static final int TAP = 3;

	private final Handler handler;
	final OnGestureListener listener;
	OnDoubleTapListener doubleTapListener;

	/**
	 * True while this press could still be the first half of a double tap; cleared once movement
	 * passes the double-tap slop.
	 */
	private boolean stillMaybeTap;

	private boolean longpressEnabled;

	private boolean inLongPress;
	private boolean inDoubleTap;

	/**
	 * True until the focus moves past the touch slop from the down point; while set, an up counts
	 * as a tap rather than a scroll or fling.
	 */
	private boolean alwaysInTapRegion;

	MotionEvent currentDownEvent;
	private MotionEvent previousUpEvent;

	/**
	 * down lasts from ACTION_DOWN to ACTION_UP and tells the handler whether a tap confirmation
	 * must wait; confirmPending records that wait so ACTION_UP delivers it.
	 */
	boolean down;
	boolean confirmPending;

	private VelocityTracker velocityTracker;
	private float downFocusX;
	private float downFocusY;
	private float lastFocusX;
	private float lastFocusY;

	/**
	 * Creates a GestureDetector with the supplied listener. You may only use this
	 * constructor from a {@link android.os.Looper} thread.
	 * 
	 * @param listener
	 *            the listener invoked for all the callbacks, this must not be null.
	 * 
	 */
	public GestureDetector(Context context, OnGestureListener listener) {
		this(context, listener, null);
	}

	/**
	 * Creates a GestureDetector with the supplied listener that runs deferred
	 * events on the thread associated with the supplied {@link android.os.Handler}.
	 * 
	 * @param listener
	 *            the listener invoked for all the callbacks, this must not be null.
	 * @param handler
	 *            the handler to use
	 * 
	 */
	public GestureDetector(Context context, OnGestureListener listener,
			Handler handler) {
		// Deferred messages run on the looper of the given handler, or on the calling thread's
		// looper when none is given.
		if (handler != null) {
			this.handler = new GestureHandler(this, handler);
		} else {
			this.handler = new GestureHandler(this);
		}
		this.listener = listener;
		// A listener that implements both interfaces gets double-tap callbacks without a separate
		// setOnDoubleTapListener call.
		if (listener instanceof OnDoubleTapListener) {
			setOnDoubleTapListener((OnDoubleTapListener) listener);
		}
		// Must run after listener is assigned, since init throws NullPointerException on a null
		// listener.
		init(context);
	}

	/**
	 * Used for ACTION_CANCEL: drops every pending message and resets gesture state; the tracker is
	 * obtained again on the next event.
	 */
	private void cancel() {
		handler.removeMessages(SHOW_PRESS);
		handler.removeMessages(LONG_PRESS);
		handler.removeMessages(TAP);
		velocityTracker.recycle();
		velocityTracker = null;
		inDoubleTap = false;
		down = false;
		alwaysInTapRegion = false;
		stillMaybeTap = false;
		confirmPending = false;
		if (inLongPress) {
			inLongPress = false;
		}
	}

	private void init(Context context) {
		if (listener == null) {
			throw new NullPointerException("OnGestureListener must not be null");
		}
		longpressEnabled = true;

		int touchSlop, doubleTapSlop,doubleTapSlopRef;
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		doubleTapSlop = configuration.getScaledDoubleTapSlop();
		doubleTapSlopRef  = configuration.getScaledDoubleTapSlop();
		minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		touchSlopSquare = touchSlop * touchSlop;
		doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
		doubleTapSlopSquareRef = doubleTapSlopRef * doubleTapSlopRef;
	}

	/**
	 * Sets the listener which will be called for double-tap and related gestures.
	 * 
	 * @param onDoubleTapListener
	 *            the listener invoked for all the callbacks, or null to stop
	 *            listening for double-tap gestures.
	 */
	public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
		doubleTapListener = onDoubleTapListener;
	}

	/**
	 * Analyzes the given motion event and if applicable triggers the appropriate
	 * callbacks on the {@link OnGestureListener} supplied.
	 * 
	 * @param ev
	 *            The current motion event.
	 * @return true if the {@link OnGestureListener} consumed the event, else false.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Obtained lazily because ACTION_UP and cancel release it.
		velocityTracker = (null == velocityTracker)?VelocityTracker.obtain():velocityTracker ;
		velocityTracker.addMovement(ev);

		// The lifting pointer is left out of the focal point; with fingers at x=100 and x=300 and
		// the second lifting, focusX is 100, not 200.
		boolean pointerUp = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
		final int skipIndex = pointerUp ? ev.getActionIndex() : -1;

		// Determine focal point
		float sumX = 0, sumY = 0;
		final int count = ev.getPointerCount();
		for (int i = 0; i < count; i++) {
			if (skipIndex == i)
				continue;
			sumX += ev.getX(i);
			sumY += ev.getY(i);
		}
		final int div = pointerUp ? count - 1 : count;
		final float focusX = sumX / div;
		final float focusY = sumY / div;

		boolean handled =  false;
		switch (action & MotionEvent.ACTION_MASK) {
		// Resetting both last and down focus on a pointer change keeps the focal jump from being
		// reported as a scroll.
		case MotionEvent.ACTION_POINTER_DOWN:
			lastFocusX = focusX;
			downFocusX = focusX;
			lastFocusY = focusY;
			downFocusY = focusY;
			// Cancel long press and taps
			cancelTaps();
			break;

		case MotionEvent.ACTION_POINTER_UP:
			lastFocusX = focusX;
			downFocusX = focusX;
			lastFocusY = focusY;
			downFocusY = focusY;

			// Check the dot product of current velocities.
			// If the pointer that left was opposing another velocity vector, clear.
			velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
			final int upIndex = ev.getActionIndex();
			final int id1 = ev.getPointerId(upIndex);
			final float x1 = velocityTracker.getXVelocity(id1);
			final float y1 = velocityTracker.getYVelocity(id1);
			for (int i = 0; i < count; i++) {
				if (i == upIndex)
					continue;

				final int id2 = ev.getPointerId(i);
				final float x = x1 * velocityTracker.getXVelocity(id2);
				final float y = y1 * velocityTracker.getYVelocity(id2);

				// A negative dot product means two pointers moved in opposing directions, as in a
				// pinch; clearing the tracker keeps that motion from yielding a fling.
				final float dot = x + y;
				if (dot < 0) {
					velocityTracker.clear();
					break;
				}
			}
			break;

		case MotionEvent.ACTION_DOWN:
			if (doubleTapListener != null) {
				// A queued TAP means the previous up is still within the double-tap timeout; it is
				// removed either way so the first tap is not confirmed as single.
				boolean hadTapMessage = handler.hasMessages(TAP);
				if (hadTapMessage)
					handler.removeMessages(TAP);
				if ((null != currentDownEvent)
						&& (null != previousUpEvent)
						&& hadTapMessage
						&& isConsideredDoubleTap(currentDownEvent,
								previousUpEvent, ev)) {
					// This is a second tap
					inDoubleTap = true;
					// Give a callback with the first tap of the double-tap
					handled |= doubleTapListener
							.onDoubleTap(currentDownEvent);
					// Give a callback with down event of the double-tap
					handled |= doubleTapListener.onDoubleTapEvent(ev);
				} else {
					// This is a first tap
					handler.sendEmptyMessageDelayed(TAP, DOUBLE_TAP_TIMEOUT);
				}
			}

			lastFocusX = focusX;
			downFocusX = focusX;
			lastFocusY = focusY;
			downFocusY = focusY;
			if (currentDownEvent != null) {
				currentDownEvent.recycle();
			}
			// A copy is held because the incoming event belongs to the caller; the previous copy
			// is recycled first.
			currentDownEvent = MotionEvent.obtain(ev);
			alwaysInTapRegion = true;
			stillMaybeTap = true;
			inLongPress = false;
			down = true;
			confirmPending = false;
			if (longpressEnabled) {
				handler.removeMessages(LONG_PRESS);
				// Long press fires at downTime + TAP_TIMEOUT + LONGPRESS_TIMEOUT, after show
				// press; with 100 ms and 500 ms that is 600 ms after the down.
				handler.sendEmptyMessageAtTime(LONG_PRESS,
						currentDownEvent.getDownTime() + TAP_TIMEOUT
								+ LONGPRESS_TIMEOUT);
			}
			handler.sendEmptyMessageAtTime(SHOW_PRESS,
					currentDownEvent.getDownTime() + TAP_TIMEOUT);
			handled |= listener.onDown(ev);
			break;

		case MotionEvent.ACTION_MOVE:
			// After a long press, moves are ignored until the up.
			if (inLongPress){ 
				break;
			}
			// Distance is last minus current, so moving a finger right gives a negative scrollX.
			final float scrollX = lastFocusX - focusX;
			final float scrollY = lastFocusY - focusY;
			if (inDoubleTap) {
				// Give the move events of the double-tap
				handled |= doubleTapListener.onDoubleTapEvent(ev);
			} else if (alwaysInTapRegion) {
				// Deltas are truncated to int before squaring against the squared slops.
				final int deltaX = (int) (focusX - downFocusX);
				final int deltaY = (int) (focusY - downFocusY);
				int distance = (deltaX * deltaX) + (deltaY * deltaY);
				if (distance > touchSlopSquare) {
					handled = listener.onScroll(currentDownEvent, ev,
							scrollX, scrollY);
					lastFocusX = focusX;
					lastFocusY = focusY;
					alwaysInTapRegion = false;
					handler.removeMessages(TAP);
					handler.removeMessages(SHOW_PRESS);
					handler.removeMessages(LONG_PRESS);
				}
				if (distance > doubleTapSlopSquare) {
					stillMaybeTap = false;
				}
			} else if ((Math.abs(scrollX) >= 1) || (Math.abs(scrollY) >= 1)) {
				handled = listener.onScroll(currentDownEvent, ev, scrollX,
						scrollY);
				lastFocusX = focusX;
				lastFocusY = focusY;
			}
			break;

		case MotionEvent.ACTION_UP:
			down = false;
			// Kept as previousUpEvent for the next double-tap check.
			MotionEvent currentUpEvent=MotionEvent.obtain(ev);
			if (inDoubleTap) {
				handled |= doubleTapListener.onDoubleTapEvent(ev);
			} else if (inLongPress) {
				handler.removeMessages(TAP);
				inLongPress = false;
			} else if (alwaysInTapRegion) {				
				handled = listener.onSingleTapUp(ev);
				// The tap timeout already fired while the finger was down; the confirmation it
				// deferred is sent now.
				if (confirmPending && doubleTapListener != null) {
					doubleTapListener.onSingleTapConfirmed(ev);
				}
			} else {
				// A fling must travel the minimum tap distance
				final VelocityTracker velocityTrackerTx = velocityTracker;
				final int pointerId = ev.getPointerId(0);
				velocityTrackerTx.computeCurrentVelocity(1000, maximumFlingVelocity);
				final float velocityY = velocityTrackerTx.getYVelocity(pointerId);
				final float velocityX = velocityTrackerTx.getXVelocity(pointerId);

				if ((Math.abs(velocityY) > minimumFlingVelocity)
						|| (Math.abs(velocityX) > minimumFlingVelocity)) {
					handled = listener.onFling(currentDownEvent, ev, velocityX,
							velocityY);
				} else {
					handled = false;
				}
			}

			// Send the onUp Listener
			listener.onUp(ev);
			if (null != previousUpEvent) {
				previousUpEvent.recycle();
			}
			previousUpEvent = currentUpEvent;
			if (null != velocityTracker) {
				// This may have been cleared when we called out to the
				// application above.
				velocityTracker.recycle();
				velocityTracker = null;
			}
			// TAP stays queued so it can confirm a single tap or pair with a second down.
			inDoubleTap = false;
			confirmPending = false;
			handler.removeMessages(SHOW_PRESS);
			handler.removeMessages(LONG_PRESS);
			break;

		case MotionEvent.ACTION_CANCEL:
			cancel();
			listener.onCancel(ev);
			break;
		default:
			break;
		}
		return handled;
	}

	/**
	 * Like cancel but keeps the tracker and the down flag; used when another pointer goes down.
	 */
	private void cancelTaps() {
		handler.removeMessages(SHOW_PRESS);
		handler.removeMessages(LONG_PRESS);
		handler.removeMessages(TAP);
		inDoubleTap = false;
		alwaysInTapRegion = false;
		stillMaybeTap = false;
		confirmPending = false;
		if (inLongPress) {
			inLongPress = false;
		}
	}

	/**
	 * A double tap needs the first press to have stayed within double-tap slop, at most
	 * DOUBLE_TAP_TIMEOUT from first up to second down, and downs closer than the slop; a 100 px
	 * slop needs a squared distance under 10000.
	 */
	private boolean isConsideredDoubleTap(MotionEvent firstDown,
			MotionEvent firstUp, MotionEvent secondDown) {
		if (!stillMaybeTap) {
			return false;
		}
		if (secondDown.getEventTime() - firstUp.getEventTime() > DOUBLE_TAP_TIMEOUT) {
			return false;
		}
		int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
		int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
		return (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquareRef);
	}

	/**
	 * Removing TAP and clearing confirmPending keeps a long press from also reporting a confirmed
	 * single tap.
	 */
	final void dispatchLongPress() {
		handler.removeMessages(TAP);
		confirmPending = false;
		inLongPress = true;
		listener.onLongPress(currentDownEvent);
	}
}
