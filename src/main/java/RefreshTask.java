import java.util.TimerTask;

/*
task for updating screen
 */
public final class RefreshTask extends TimerTask{

	private final jAvrCalc Calculator;

	RefreshTask(final jAvrCalc calc) {
		Calculator = calc;
		// Stays at 5 until the task runs.
		calc.refresh = 5;
	}

	/**
	 * Runs once, clears refresh and repaints the main screen.
	 */
	public final void run() {
		Calculator.refresh = 0;
		Calculator.mng.repaint();
		
	}
}
