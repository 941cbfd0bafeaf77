/**
 * Tracks a 500 ms window for repeated key presses: start and touch record the current time,
 * isExpired is true once more than 500 ms have passed, and stop clears the started flag.
 */
public final class InputTimer{

	private long beginTime;
	private boolean started = false;

	public InputTimer (jAvrCalc calc){}

	public final void start() {
		beginTime = System.currentTimeMillis();
		started = true;
	} 

	public final void touch() {
		beginTime = System.currentTimeMillis();
	} 
	
	public final boolean isStarted() {
		return started;
	}
	
	public final boolean isExpired() {
		long currentTime = System.currentTimeMillis();
		if (currentTime - beginTime > 500L)
			return true;
		return false;
	}

	public final void stop() {
		started = false;
	}

	
}
