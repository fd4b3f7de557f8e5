/*
 * Worker that feeds queued trace points into the tracer's suggester. It sleeps on its own monitor
 * while tracer.finished is false; once finished is true it removes one point at a time, passes it
 * to addTraceStep and returns it to the shared pool, until destroy clears running.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Point;

final class TraceThread extends Thread 
{
	boolean running = true;
	final WordTracer tracer;

	// -----------------------------------------------------------------------
	TraceThread(WordTracer t) 
	{
		tracer = t;
	}

	// -----------------------------------------------------------------------
	@Override
	public final void run() 
	{
		while (running) {
			if (!tracer.finished) {
				synchronized (this) {
					try {
						wait();
					} catch (Exception e) {
						break;
					}

					continue;
				}
			}

			Point point = null;

			synchronized (tracer.pointQueue) {
				if (!tracer.pointQueue.isEmpty()) {
					point = (Point) tracer.pointQueue.removeFirst();
				}
			}

			if (point != null) {
				tracer.suggester.addTraceStep(point.x, point.y);

				synchronized (WordTracer.pointPool) {
					WordTracer.pointPool.recycleObject(point);
				}
			}
		}
	}
}
