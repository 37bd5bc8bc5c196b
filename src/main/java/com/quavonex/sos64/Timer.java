/*
 * Countdown of wall-clock time that passes only while advance is called: each call subtracts the
 * milliseconds since the previous call and stops at zero. After a reset, the first advance only
 * records the time, so any gap before it is not counted.
 */
package com.quavonex.sos64;

public final class Timer
{
	public long duration;
	public long remaining;
	private long lastTick;

	public Timer(long milliseconds)
	{
		duration = milliseconds;

		reset();
	}

	public final void advance()
	{
		if(lastTick == 0)
		{
			lastTick = System.currentTimeMillis();
		}

		remaining -= (System.currentTimeMillis() - lastTick);
		remaining = Math.max(0, remaining);
		
		lastTick = System.currentTimeMillis();
	}

	public final boolean isRunning()
	{
		return !isExpired();
	}

	public final boolean isExpired()
	{
		// A zero duration makes the timer expired immediately.
		return remaining == 0;
	}

	public final void reset()
	{
		remaining = duration;
		lastTick = 0;
	}

	// reset with a new duration
	public final void setDuration(long timeout)
	{
		duration = timeout;
		reset();
	}
}
