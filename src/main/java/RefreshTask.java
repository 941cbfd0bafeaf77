import java.util.TimerTask;

/*
task for updating screen
 */
public final class RefreshTask extends TimerTask{

	private final jAvrCalc Calculator;

	RefreshTask(final jAvrCalc calc) {
		Calculator = calc;
		// Stays at 5 until the task runs.
		calc.screen = 5;
	}

	/**
	 * Runs once, sets screen to 0, the Timer tab, and repaints the canvas.
	 */
	public final void run() {
		Calculator.screen = 0;
		Calculator.mng.repaint();
		
	}
}
