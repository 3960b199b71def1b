/*
 * Runs a background thread that, while started, redraws a SurfaceHolder's canvas once per period.
 * Each tick it applies queued listener changes, locks and clears the canvas, lets each
 * TimerListener draw, posts the canvas, then sleeps millisecTimeOut milliseconds. The register and
 * unregister calls only queue changes, so the listener set never changes while it is being
 * iterated. startTimer and stopTimer flip a volatile flag that the loop checks once per tick.
 */
package com.elnonia.shapesandcolors_eng_demo.timer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class Timer implements Runnable {
	
	private Thread currentTimer = null;
	private long millisecTimeOut;
	private SurfaceHolder surfaceHolder;
	private volatile boolean isRunnting=false;
	
	/**
	 * Being a HashSet, a listener registered twice is still called once per tick.
	 */
	private Collection<TimerListener> listeners = new HashSet<Timer.TimerListener>();
	private Collection<TimerListener> listenersForAdd = new ArrayList<Timer.TimerListener>();
	private Collection<TimerListener> listenersForRemove = new ArrayList<Timer.TimerListener>();
	
	public synchronized void registerListener(TimerListener listener) {
		listenersForAdd.add(listener);
	}
	
	public synchronized void unRegisterListener(TimerListener listener) {
		listenersForRemove.add(listener);
	}
	
	public Timer(long millisecTimeOut,SurfaceHolder surfaceHolder) {
		this.millisecTimeOut = millisecTimeOut;
		this.surfaceHolder = surfaceHolder;
	}
	
	public Timer(long millisecTimeOut) {
		this(millisecTimeOut,null);
	}
	
	@Override
	public final void run() {
		try {
			while(isRunnting) {
				synchronized (this) {
					// Removals are applied before additions, so a listener that is unregistered
					// and then registered again within one tick stays registered.
					listeners.removeAll(listenersForRemove);
					listenersForRemove.clear();
					listeners.addAll(listenersForAdd);
					listenersForAdd.clear();
				}
				Canvas canvas = null;
				try {
					// With no holder, or while the surface is being created, the tick draws
					// nothing but still sleeps.
					if(surfaceHolder!=null && !surfaceHolder.isCreating())
						canvas = surfaceHolder.lockCanvas();
					else canvas = null;
					if(canvas!=null) {
						clearCanvas(canvas);
						for (TimerListener listener : listeners) {
							listener.onTimerEvent(canvas);
						}
					}
				} finally {
					// Posting in finally releases the locked canvas even if a listener throws.
					if(canvas!=null)
						surfaceHolder.unlockCanvasAndPost(canvas);
				}
				
				Thread.sleep(millisecTimeOut);
			}
		} catch (Throwable t) {
			throw new RuntimeException(t);
		}
		synchronized (this) {
			currentTimer = null;
			// A start that came after the loop ended gets a new thread.
			if(isRunnting)
				startTimer();
		}
	}
	
	private void clearCanvas(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	}
	
	public synchronized void stopTimer() {
		isRunnting = false;
		Log.d("game", "timer stop");
	}
	
	public final boolean isRunning() {
		return isRunnting;
	}
	
	public synchronized void startTimer() {
		// A stopped thread that has not yet left its loop goes on; one that has left it starts a
		// new thread as it ends.
		isRunnting = true;
		if(currentTimer==null) {
			currentTimer = new Thread(this);
			Log.d("game", "timer start");
			currentTimer.start();
		}
	}
	
	/**
	 * This only stops the loop and does not wait for the thread, which can still finish its
	 * current tick and sleep.
	 */
	public void destroyTimer() {
		stopTimer();
	}
	
	public interface TimerListener {
		public void onTimerEvent(Canvas canvas);
	}
}
