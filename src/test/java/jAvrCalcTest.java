/*
 * Tests jAvrCalc running inside a headless MicroEmulator by sending key presses to its canvas and
 * reading back the text one paint draws. start launches the emulator on a daemon thread and waits
 * for the MIDlet. keys, at and pick turn short strings into key presses and navigation, and screen
 * and shows check the painted text. Every test shares the static calc, so each one first moves to
 * its own tab and row.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/*
 * Every job driven by keys on the jAvrCalc that MicroEmulator starts, read from what its canvas
 * paints. The MIDlet starts once, so j1Start, which sees the splash, sorts first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class jAvrCalcTest {
	/**
	 * Set once by start and read by every helper; tests do not reset it, so each test inherits the
	 * tab, row and field values the one before left.
	 */
	static jAvrCalc calc;

	@BeforeClass
	public static void start() throws Exception {
		// Lets MicroEmulator run with no display, so the suite can run on a machine without a
		// screen.
		System.setProperty("java.awt.headless", "true");
		Thread phone = new Thread(() -> Headless.main(new String[] { "--appclassloader", "system", "jAvrCalc" }));
		// As a daemon thread, the emulator does not keep the JVM alive once the tests end.
		phone.setDaemon(true);
		phone.start();
		// Polls every 10 ms until the current MIDlet is a jAvrCalc and its inputTimer is set,
		// which is the state the tests need before sending keys.
		for (int n = 0; !(MIDletBridge.getCurrentMIDlet() instanceof jAvrCalc) || ((jAvrCalc) MIDletBridge.getCurrentMIDlet()).inputTimer == null; n++) {
			// The thousandth check fails the run, so startup gets about ten seconds.
			if (n == 1000) fail("jAvrCalc did not start");
			Thread.sleep(10);
		}
		calc = (jAvrCalc) MIDletBridge.getCurrentMIDlet();
	}

	/** Digits, * and #, and the joystick as U, D, L, R and F. */
	static void keys(String keys) {
		for (char k : keys.toCharArray()) {
			// Joystick letters map to an index into the array on the next lines: U is 0 and F is
			// 4.
			int i = "ULRDF".indexOf(k);
			// A digit is an offset from KEY_NUM0, so '7' gives KEY_NUM0 + 7. For joystick letters
			// this value is computed but not used.
			int code = k == '*' ? Canvas.KEY_STAR : k == '#' ? Canvas.KEY_POUND : Canvas.KEY_NUM0 + k - '0';
			// Joystick keys go through getKeyCode, so the canvas receives the key code for that
			// game action on this device.
			calc.mng.keyPressed(i < 0 ? code : calc.mng.getKeyCode(new int[] { Canvas.UP, Canvas.LEFT, Canvas.RIGHT, Canvas.DOWN, Canvas.FIRE }[i]));
		}
	}

	/** Goes to a tab and a row on it. */
	static void at(int tab, int row) {
		while (calc.screen != tab) keys("R");
		// Indexed by tab, so only tabs 0 to 3 work here. The row loop ends only once getSelected
		// reaches the row, so it depends on D eventually landing there.
		Tab t = new Tab[] { jAvrCalc.timerTab(calc), jAvrCalc.uartTab(calc), jAvrCalc.adcTab(calc), jAvrCalc.convTab(calc) }[tab];
		while (t.getSelected() != row) keys("D");
	}

	/** Steps the list on the current row with a digit until it shows the item. */
	static void pick(String shown) {
		// The loop checks the screen before each press, so an item already shown costs no keys,
		// and after ten presses without a match the test fails.
		for (int n = 0; !screen().contains(shown); n++) {
			if (n == 10) fail("no " + shown);
			keys("1");
		}
	}

	/** The text that one paint of the canvas draws, each piece followed by |. */
	static String screen() {
		StringBuffer text = new StringBuffer();
		// The canvas paints into a Graphics that keeps only the strings. Clip sizes fix the layout
		// at 240 by 320.
		calc.mng.paint(new Graphics() {
			public int getClipWidth() { return 240; }
			public int getClipHeight() { return 320; }
			// Adding a '|' after each string lets tests match a label together with its value,
			// such as "Units|ms|".
			public void drawString(String s, int x, int y, int anchor) { text.append(s).append('|'); }
			public void setColor(int r, int g, int b) {}
			public void setFont(Font font) {}
			public void drawRect(int x, int y, int w, int h) {}
			public void fillRect(int x, int y, int w, int h) {}
			public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {}
			public void drawLine(int x1, int y1, int x2, int y2) {}
		});
		return text.toString();
	}

	static void shows(String... pieces) {
		String s = screen();
		// The failure message holds the whole screen text, so a mismatch shows what was actually
		// drawn.
		for (String p : pieces) assertTrue(p + " not in " + s, s.contains(p));
	}

	@Test
	public void j1Start() throws Exception {
		shows("jAVRCalc|");
		keys("R");
		// The assertions require R on the splash to move to screen 5.
		assertEquals(5, calc.screen);
		// Waits for the switch from screen 5 to screen 0 that this test expects.
		Thread.sleep(2000);
		assertEquals(0, calc.screen);
		shows("Crystal Freq, Hz|8000000|");
	}

	@Test
	public void j2Tabs() {
		at(0, 0);
		keys("L");
		shows("jAVRCalc v1.0 |");
		keys("R");
		assertEquals(0, calc.screen);
		for (int n = 1; n <= 4; n++) {
			keys("R");
			assertEquals(n, calc.screen);
		}
		keys("L");
		assertEquals(3, calc.screen);
	}

	@Test
	public void j3Timer() {
		at(0, 0);
		keys("#8000000D11D10D");
		pick("Units|ms|");
		keys("F");
		shows("Pre Scale|64|", "TCNT|0xfb1e|OCR|0x4e2|Real Time|10.0|");
	}

	@Test
	public void j3TimerHertzAndErrors() {
		at(0, 0);
		keys("#8000000D11D1000D");
		pick("Units|Hz|");
		keys("F");
		shows("TCNT|0xff83|OCR|0x7d|Real Time|1000.0|");
		keys("U***F");
		shows("TCNT|ovf|OCR|null|Real Time|-|");
		keys("#F");
		shows("TCNT|error|OCR|error|Real Time|-|");
		keys("UU8F");
		shows("Crystal Freq, Hz|8|", "TCNT|error|OCR|error|");
	}

	@Test
	public void j3TimerStarPoundAndListWrap() {
		at(0, 0);
		keys("#1234*");
		shows("Crystal Freq, Hz|123|");
		keys("D");
		pick("Pre Scale|1024|");
		keys("1");
		shows("Pre Scale|none|");
		keys("1#");
		shows("Crystal Freq, Hz|0|Pre Scale|none|Needed Timer|0|");
	}

	@Test
	public void j4Uart() {
		at(1, 0);
		keys("#8000000D");
		pick("Baud Rate, bps|9600|");
		keys("D");
		pick("Oper. Mode|U2Xn = 0|");
		keys("F");
		shows("UBRR|51|Error, %|0.16|");
		keys("UU*");
		shows("Crystal Freq, Hz|800000|");
		keys("#F");
		shows("UBRR|error|Error, %|-|");
	}

	@Test
	public void j5Adc() {
		at(2, 0);
		pick("Resolution, bit|8|");
		keys("D#5000D2500F");
		shows("Quant. step, mV|19.53|ADCreg|127|");
	}

	@Test
	public void j5AdcShortStepOverflowAndError() {
		at(2, 0);
		pick("Resolution, bit|10|");
		keys("D#2560D1000F");
		shows("Quant. step, mV|2.5|ADCreg|399|");
		keys("UU");
		pick("Resolution, bit|8|");
		keys("DDF");
		shows("Quant. step, mV|10.0|ADCreg|99|");
		keys("5*F");
		shows("Vin, mV|1000|");
		keys("0F");
		shows("ADCreg|ovf|");
		keys("U#F");
		shows("Quant. step, mV|error|ADCreg|error|");
	}

	@Test
	public void j6Conv() {
		at(3, 0);
		keys("#255");
		shows("Dec|255|Hex|0xff|Bin|0b11111111|");
		keys("DD#1010");
		shows("Dec|10|Hex|0xa|Bin|0b1010|");
	}

	@Test
	public void j6ConvHexMultiTap() throws Exception {
		at(3, 1);
		// The waits let a pending multi-tap end, so the next key starts a new digit instead of
		// cycling the last one.
		Thread.sleep(600);
		keys("#15");
		shows("Dec|21|Hex|0x15|");
		// Four presses of 2 step the same digit to c, and a fifth turns it back to 2.
		keys("2222");
		shows("Hex|0x15c|");
		keys("2");
		shows("Hex|0x152|");
		Thread.sleep(600);
		keys("33");
		shows("Dec|5421|Hex|0x152d|");
		Thread.sleep(600);
		keys("#2352");
		shows("Dec|9042|Hex|0x2352|");
		keys("#1234523");
		shows("Hex|0x123452|");
	}

	@Test
	public void j6ConvStarPoundAndBinDigits() {
		at(3, 2);
		keys("#1290");
		shows("Dec|2|Hex|0x2|Bin|0b10|");
		keys("11*");
		shows("Dec|5|Hex|0x5|Bin|0b101|");
		keys("U*");
		shows("Dec|0|Hex|0x0|Bin|0b0|");
		keys("U1234*");
		shows("Dec|123|Hex|0x7b|");
		keys("#");
		shows("Dec|0|Hex|0x0|Bin|0b0|");
	}
}
