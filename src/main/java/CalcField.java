/*
 * Holds one labelled number on a calculator screen: an int value and a float value, drawn as
 * decimal, hex, float or binary text, plus keypad entry of decimal or hex digits. Each draw method
 * puts the label at x and centres the value text in a box that starts at panelRight - cutX and is
 * cutWidth wide. status swaps the number for a word such as "ovf" or "error". Hex entry shares the
 * calculator's inputTimer to let keys 2 and 3 step through A to F.
 */
import javax.microedition.lcdui.Graphics;

/*
class   CalcField
*/

public class CalcField {
	private final jAvrCalc Calculator;

	public static final int sv_NORMAL = 0;
	public static final int sv_OVERFLOW = 1;
	public static final int sv_NULL = 2;
	public static final int sv_ERROR = 3;
	public static final int sv_PROCESSING = 4;
	
	/**
	 * Indexed by k: the second quick press of 2 puts 10 in place of the last nibble, the third 11,
	 * the fourth 12, and the fifth 2 again.
	 */
	private final int [] cycle2 = {10,11,12,2};
	private final int [] cycle3 = {13,14,15,3};
	/**
	 * Index into cycle2 or cycle3 for the next repeated press; it wraps from 4 back to 0.
	 */
	private int k =  0;
	// The last key typed: 2 or 3 cycles only when it follows itself.
	private int lastDigit;
	public String label;
	public int x;
	public int y;
	public int value;
	public float floatValue;
	private int status = sv_NORMAL;
	/**
	 * With the defaults the value box runs from panelRight - 100 to panelRight - 20.
	 */
	public int cutX = 100;
	public int cutWidth = 80;
	
	public CalcField(jAvrCalc calc){
		Calculator = calc;
	}

	public final void setStatus(int i) {
		status = i;
	}

	/*
	draw field as decimal number
	 */
	public void drawDigit(Graphics g){
		g.setColor(0, 0, 0);
		g.drawString(label, x, y, 0);
		String toDraw = new String();
		if (status == sv_NORMAL) toDraw = String.valueOf(value);
		if (status == sv_OVERFLOW) toDraw = "ovf";
		if (status == sv_ERROR) toDraw = "error";
		if (status == sv_PROCESSING) toDraw = "-";
				// cx is half the space left in the box, so with cutWidth 80 and text 30 px wide
				// the text starts at panelRight - 100 + 25.
				int cx = Calculator.stringCalc(g, toDraw, cutWidth);
		g.drawString(toDraw, Calculator.panelRight - cutX + cx,y, 0);
	}

	/*
	draw field as hex number
	 */
	public final void drawHex(Graphics g){
		g.setColor(0, 0, 0);
		g.drawString(label, x, y, 0);
		String toDraw = new String();
		if (status == sv_NORMAL) toDraw = "0x" + Integer.toHexString(value);
		if (status == sv_OVERFLOW) toDraw = "ovf";
				if (status == sv_ERROR) toDraw = "error";
				if (status == sv_NULL) toDraw = "null";
								if (status == sv_PROCESSING) toDraw = "-";
										int cx = Calculator.stringCalc(g, toDraw, cutWidth);
		g.drawString(toDraw, Calculator.panelRight - cutX + cx,y, 0);
	}
	
	
	public final void drawFloat(Graphics g){
		g.setColor(0, 0, 0);
		g.drawString(label, x, y, 0);
		String toDraw = new String();
		if (status == sv_NORMAL) toDraw = Float.toString(floatValue);
		if (status == sv_OVERFLOW) toDraw = "ovf";
				if (status == sv_ERROR) toDraw = "error";
						if (status == sv_PROCESSING) toDraw = "-";
		int cx = Calculator.stringCalc(g, toDraw, cutWidth);
		g.drawString(toDraw, Calculator.panelRight - cutX + cx,y, 0);
		
	}
	
	public final void drawBin(Graphics g){
		g.setColor(0, 0, 0);
		g.drawString(label, x, y, 0);
		String toDraw = new String();
		// Only values up to 0xffff are written in binary; anything larger shows ovf, and status is
		// not consulted here.
		if (value <= 0xffff) toDraw = "0b" + Integer.toBinaryString(value);
		else toDraw = "ovf";
		int cx = Calculator.stringCalc(g, toDraw, cutWidth);
		g.drawString(toDraw, Calculator.panelRight - cutX + cx,y, 0);
	}
	
	
	public final void drawCursor(Graphics g){
		g.setColor(255, 0, 0);
		// The red outline sits 1 px inside the value box and is 18 px high.
		g.drawRoundRect(Calculator.panelRight - cutX + 1, y+1, cutWidth-2, 18, 10, 5);
	}

	public void clear(){
		value = 0;
		floatValue = 0;
	}
    
    public void setDigit(int digit){
		String s = Integer.toString(value);
                int len = s.length();
                if(len < 8){
                    // Stops at 8 decimal characters, so a value like 12345678 ignores further
                    // keys. For example 123 with digit 4 gives 1234.
                    value = (value * 10) + digit;
                }
	}
      
    /*
    hex input: keys 2 and 3 pressed again within the timer delay
    cycle the last digit through A,B,C,2 and D,E,F,3
     */
    public final void setHexDigit(int digit){
        String s = Integer.toHexString(value);
        int len = s.length();

        // A full 6-digit value still accepts a quick repeat of the same key, because cycling
        // replaces the last nibble instead of adding one.
        if((len < 6) | (Calculator.inputTimer.isExpired() == false && digit == lastDigit) ) {
   		 	if (digit != 2 && digit != 3) {
   		 		// Any key other than 2 or 3 shifts in one nibble, so 0x1F with 5 gives 0x1F5.
   		 		value = (value << 4) + digit;
   		 		lastDigit = digit;
   		 		return;
   		 	}

            // Once the 500 ms window has passed, stopping the timer makes the test below treat
            // this press as a new digit.
            if (Calculator.inputTimer.isExpired() == true) Calculator.inputTimer.stop();

            // The first press of 2 or 3, or one after another key, appends that digit and restarts
            // the cycle at k = 0.
            if (Calculator.inputTimer.isStarted() == false || digit != lastDigit){
                value = (value << 4) + digit;
                lastDigit = digit;

                k = 0;
                Calculator.inputTimer.start();

                return;
            } else {
                // A repeat within the window restarts the 500 ms count but keeps started set.
                Calculator.inputTimer.touch();
            }

            // Dividing by 16 drops the last nibble: 0x1A2 becomes 0x1A, and key 10 then gives
            // 0x1AA.
            value = value / 16;
            int key = 0;


            if (digit == 2) 
                key = cycle2[k];
            
            if (digit == 3)
                key = cycle3[k];
            
            value = (value << 4) + key;

            k++;

            if (k == 4)
                k = 0;
        }
    }
	public int getValue(){	
		return value;
	}	
	
	public void removeDigit(){
		// Drops the last decimal digit, so 1234 becomes 123.
		value = value/10;
	}
}
