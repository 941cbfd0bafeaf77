/*
 * The MIDlet that builds the calculator. startApp creates the canvas, then the fields and option
 * selectors of the Timer, UART, ADC and converter screens, groups them into one array per screen
 * and adds the tabs. It then schedules a single refresh and shows the canvas. The crystal
 * frequency field is one object placed in both the Timer and UART groups. Static package methods
 * let other classes reach the panel size, screen number, background painter, tabs and fields.
 * stringCalc centres text in a box, and floatRounding trims float values for display.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/*
 * Main classs
 * 
 */

public class jAvrCalc extends MIDlet{
       
    //*******screen
    /*
    display and main screen
     */
    private Display disp;
    /**
     * The canvas that is shown; RefreshTask calls its repaint.
     */
    CalcCanvas mng;
    
    /*
    for displaying results
     */
    int panelRight;
    private int panelBottom;
    //*******Timer******
    
    private NumberField fTIMEROSC;
    private OptionSelector preScaler;
    private NumberField NEEDTIME;
    private OptionSelector units;
    
    /*
    tcnt, ocr, realtime
    */
    private NumberField tcnt;
    private NumberField ocr;
    private NumberField realtime;
    
    /**
     * Timer screen inputs in order: crystal, prescaler, needed time, units; tcnt, ocr and realtime
     * are kept outside this array.
     */
    private CalcField[] tick = new CalcField[4];
    
    
    //*****Converter*******
    
    private NumberField Dec;
    private NumberField Hex;
    private NumberField Bin;
    private NumberField ASCI;
    private CalcField[] conv = new CalcField[4];
    
    
    //******ADC
    
    private OptionSelector resolution;
    
    private NumberField Uref;
    private NumberField Un;
    private NumberField Ustep;
    private NumberField ADCreg;
    /**
     * Holds resolution, Vref, Vin and ADCreg; the quantisation step field is not part of this
     * group.
     */
    private CalcField[] ADC = new CalcField[4];
    
    //******UART
    
    private OptionSelector uart_baudrate;
    
    private OptionSelector OperMode;
    
    private NumberField ubrr;
    private NumberField UERROR;
    
    /**
     * UART[0] is the same object as tick[0], so a crystal value entered on one screen appears on
     * the other.
     */
    private CalcField[] UART = new CalcField[5];
    
    
    //*******BackGround
    private BackgroundPainter background;
    
    /*
    menus
     */
    private Tab m_timer;
    private Tab m_conv;
    private Tab m_uart;
    private Tab m_adc;
    private Tab m_about;
    
    //for updating screen
    int screen = 0;
    
    /*
    task
     */
    private RefreshTask refreshT;
    /**
     * Runs the one RefreshTask; destroyApp cancels it.
     */
    private Timer update;
    
    /*
     * delay timer for multi-tap hex input
     */
    InputTimer inputTimer;
    
    
    public final int INDENT_TIMER = 15;
    
    /**
     * Gives the left offset that centres s in width using the small plain monospace font; g is not
     * read. If s measures 30 px in a width of 80, the result is 25, and it goes negative when s is
     * wider than width.
     */
    public int stringCalc(Graphics g, String s, int width){
        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int s_len = s.length();
        int x = (width - f.charsWidth(s.toCharArray(), 0, s_len))/2;
        return x;
    }
    
    /**
     * Same centring, but measured with the caller's font.
     */
    public int stringCalc(Graphics g, String s, int width, Font font){
        int s_len = s.length();
        int x = (width - font.charsWidth(s.toCharArray(), 0, s_len))/2;
        return x;
    }
    
    /**
     * Rounds the Float.toString text to n digits after the point, half up, so 3.14159 with n = 2
     * gives 3.14 and 7.996 gives 8.0. Shorter text comes back whole, so 10.0 stays 10.0.
     */
    public float floatRounding(float value, int n){
    	// Zero comes back unchanged without going through the string steps.
    	if (value == 0) return value;
    	// The leading 0 takes a carry out of the first digit; the sign is put back at the end.
    	String s = "0" + Float.toString(Math.abs(value));
    	// Becomes true once the scan passes the decimal point.
    	boolean comaPos = false;
    	int i = 0;
    	int len = s.length();
    	char str[] = s.toCharArray();
    	while (i < len){
    		if (comaPos == true){
    			// Moves i n places past the point, capped at len, so i ends on the first digit to
    			// be dropped. For "03.14159" with n 2, i goes from 3 to 5, str[5] is '1', and
    			// "03.14" is kept.
    			i = Math.min(i + n, len);
    			if (i < len && str[i] >= '5'){
    				int j = i - 1;
    				// The carry turns 9s into 0s and skips the point until it reaches a digit it
    				// can raise. The leading '0' ensures one is found. For "07.996" with n 2,
    				// str[5] is '6', so "08.00" results, which is 8.0.
    				while (str[j] == '9' || str[j] == '.'){ if (str[j] == '9') str[j] = '0'; j--; }
    				str[j]++;
    			}
    			break;
    		}
    		if (str[i] == '.') comaPos = true;
    		i ++;
    	}
    	// Parses only the first i characters; the leading zero does not change the value. With n
    	// 0, "03.7" becomes "04.", which parses as 4.0.
    	float result = Float.parseFloat(new String(str, 0, i));
    	return value < 0 ? -result : result;
    }
    
    public void startApp() {
        disp = Display.getDisplay(this);
        // A resume after pauseApp keeps the screens and the values typed so far.
        if (mng != null) { disp.setCurrent(mng); return; }
        
        // The canvas is created before any field, and the fields take this calculator as a
        // parameter.
        mng = new CalcCanvas(this);
        
        /*
         * TIMER
         */
        
        fTIMEROSC = new NumberField(this, "Crystal Freq, Hz", 15, 40, 120, 8000000);
        
        String[] preScalMas = { "none", "8", "64", "128", "256", "512", "1024" };
        // Each label is paired by index with the number in preScalVal.
        int preScalVal[] = { 1, 8, 64, 128, 256, 512, 1024 };
        preScaler = new OptionSelector(this, "Pre Scale", preScalMas, preScalVal, 15, 40+25, 0);
        
        NEEDTIME = new NumberField(this, "Needed Timer", 15, 90, 120, 100);
        
        String[] unitsMas = { "us", "ms", "Hz"};
        // "us" pairs with 1000000, "ms" with 1000 and "Hz" with 1.
        int unitsVal[] = { 1000000, 1000, 1};
        units = new OptionSelector(this, "Units", unitsMas, unitsVal, 15, 115, 0);
        
        tick[0] = fTIMEROSC;
        tick[1] = preScaler;
        tick[2] = NEEDTIME;
        tick[3] = units;
        
        tcnt = new NumberField(this, "TCNT", 15, 160, 120, 0);
        ocr = new NumberField(this, "OCR", 15, 185, 120, 0);
        realtime = new NumberField(this, "Real Time", 15, 210, 120, 0);
        
        /*
         * HEX CONVERTER
         */
        Dec = new NumberField(this, "Dec", 15, 40, 120, 16, 185, 170);
        Hex = new NumberField(this, "Hex", 15, 65, 120, 16, 185, 170);
        Bin = new NumberField(this, "Bin", 15, 90, 120, 16, 185, 170);
        ASCI = new NumberField(this, "ASCI", 15, 115, 120, 16, 185, 170);
        
        // The four converter fields use the 8-argument constructor, so each starts at 16 with the
        // wide value box, whatever value is passed.
        conv[0] = Dec;
        conv[1] = Hex;
        conv[2] = Bin;
        conv[3] = ASCI;
        
        // These button objects are not kept in any field here.
        new Button(this, "inc", "1", 0, 150);
        new Button(this, "dec", "1", 1, 150);
        new Button(this, "inv", "1", 2, 150);
        
        new Button(this, "<<", "1", 0, 180);
        new Button(this, ">>", "1", 1, 180);
        new Button(this, "swap", "1", 2, 180);
       
        /*
         * UART
         */
        String[] uartMas = { "2400", "4800", "9600", "14400", "19200", "28800", "38400", "57600", "76800", "115200" };
        int uartVal[] = { 2400, 4800, 9600, 14400, 19200, 28800, 38400, 57600, 76800, 115200 };
        uart_baudrate = new OptionSelector(this, "Baud Rate, bps", uartMas, uartVal, 15, 40+25, 2);
        
        String[] modeMas = { "U2Xn = 0", "U2Xn = 1", "Synchr."};
        // "U2Xn = 0" pairs with 16, "U2Xn = 1" with 8 and "Synchr." with 2.
        int modeVal[] = { 16, 8, 2};
        OperMode = new OptionSelector(this, "Oper. Mode", modeMas, modeVal, 15, 40+50, 0);
        
        ubrr = new NumberField(this, "UBRR", 15, 135, 120, 0);
        UERROR = new NumberField(this, "Error, %", 15, 160, 120, 0);
        
        UART[0] = fTIMEROSC; //crystal freq
        UART[1] = uart_baudrate;
        UART[2] = OperMode;
        UART[3] = ubrr;
        UART[4] = UERROR;
        
        /*
         * ADC
         */
        String[] resolutionMas = { "8", "9", "10"};
        // Each bit count pairs with 2 to that power: 8 gives 256, 10 gives 1024.
        int resolutionVal[] = { 256, 512, 1024};
        resolution = new OptionSelector(this, "Resolution, bit", resolutionMas, resolutionVal, 15, 40, 0);
        
        Uref = new NumberField(this, "Vref, mV", 15, 65, 120, 5000);
        Un = new NumberField(this, "Vin, mV", 15, 90, 120, 0);
        Ustep = new NumberField(this, "Quant. step, mV", 15, 90+45, 120, 0);
        ADCreg = new NumberField(this, "ADCreg", 15, 135+25, 120, 0);
        
        ADC[0] = resolution;
        ADC[1] = Uref;
        ADC[2] = Un;
        ADC[3] = ADCreg;
        
        /*
         * COMANDS AND MANUS
         */
        
        new Menu(10,10,100,200,4);
        
        // All five tabs are kept so the static accessors below can return them.
        m_timer = new Tab(this, "Timer", 0, 0, 4);
        m_uart = new Tab(this, "UART", 1, 0, 3);
        m_adc = new Tab(this, "ADC", 2, 0, 3);
        m_conv = new Tab(this, "Conv", 3, 0, 3);
        m_about = new Tab(this, "About", 4, 0, 0);
        
        update = new Timer();
        
        // Building RefreshTask sets screen to 5; 1600 ms later its run sets screen to 0 and
        // repaints the canvas once.
        refreshT = new RefreshTask(this);
        
        update.schedule(refreshT, 1600);
        
        // Must exist before setHexDigit runs, since setHexDigit reads inputTimer directly.
        inputTimer = new InputTimer(this);
        
        // The canvas is shown only after inputTimer exists, so any hex key already has a timer to
        // read.
        disp.setCurrent(mng);
    }
    
    /*
     * state reached by the canvas, the tabs and the list fields
     */
    static int panelRight(jAvrCalc calc){ return calc.panelRight; }
    /**
     * These are static methods that take the calculator, rather than instance methods, and each
     * reads or writes one field directly.
     */
    static void setPanelRight(jAvrCalc calc, int w){ calc.panelRight = w; }
    static int panelBottom(jAvrCalc calc){ return calc.panelBottom; }
    static void setPanelBottom(jAvrCalc calc, int h){ calc.panelBottom = h; }
    
    static int screen(jAvrCalc calc){ return calc.screen; }
    static void setScreen(jAvrCalc calc, int n){ calc.screen = n; }
    /**
     * nextScreen and previousScreen change screen by one with no range check here.
     */
    static void nextScreen(jAvrCalc calc){ calc.screen++; }
    static void previousScreen(jAvrCalc calc){ calc.screen--; }
    
    static void setBackground(jAvrCalc calc, BackgroundPainter painter){ calc.background = painter; }
    static BackgroundPainter background(jAvrCalc calc){ return calc.background; }
    
    static Tab timerTab(jAvrCalc calc){ return calc.m_timer; }
    static Tab uartTab(jAvrCalc calc){ return calc.m_uart; }
    static Tab adcTab(jAvrCalc calc){ return calc.m_adc; }
    static Tab convTab(jAvrCalc calc){ return calc.m_conv; }
    static Tab aboutTab(jAvrCalc calc){ return calc.m_about; }
    
    /**
     * Returns the group array itself, so writing into it changes what the screen holds.
     */
    static CalcField[] timerFields(jAvrCalc calc){ return calc.tick; }
    static CalcField[] uartFields(jAvrCalc calc){ return calc.UART; }
    static CalcField[] adcFields(jAvrCalc calc){ return calc.ADC; }
    static CalcField[] convFields(jAvrCalc calc){ return calc.conv; }
    
    static NumberField crystal(jAvrCalc calc){ return calc.fTIMEROSC; }
    static OptionSelector preScaler(jAvrCalc calc){ return calc.preScaler; }
    static NumberField neededTime(jAvrCalc calc){ return calc.NEEDTIME; }
    static OptionSelector units(jAvrCalc calc){ return calc.units; }
    static NumberField tcnt(jAvrCalc calc){ return calc.tcnt; }
    static NumberField ocr(jAvrCalc calc){ return calc.ocr; }
    static NumberField realTime(jAvrCalc calc){ return calc.realtime; }
    
    static OptionSelector baudRate(jAvrCalc calc){ return calc.uart_baudrate; }
    static OptionSelector operMode(jAvrCalc calc){ return calc.OperMode; }
    static NumberField ubrr(jAvrCalc calc){ return calc.ubrr; }
    static NumberField uartError(jAvrCalc calc){ return calc.UERROR; }
    
    static OptionSelector resolution(jAvrCalc calc){ return calc.resolution; }
    static NumberField vref(jAvrCalc calc){ return calc.Uref; }
    static NumberField vin(jAvrCalc calc){ return calc.Un; }
    static NumberField quantStep(jAvrCalc calc){ return calc.Ustep; }
    static NumberField adcReg(jAvrCalc calc){ return calc.ADCreg; }
    
    static NumberField dec(jAvrCalc calc){ return calc.Dec; }
    static NumberField hex(jAvrCalc calc){ return calc.Hex; }
    static NumberField bin(jAvrCalc calc){ return calc.Bin; }
    
    /**
     * Nothing is released on pause, which lets a later startApp resume with the same canvas and
     * values.
     */
    public void pauseApp() {
    }
    
    public void destroyApp(boolean unconditional) {
        // update is still null if destroyApp runs before startApp has created it; cancel drops the
        // refresh if it is still pending.
        if (update != null) update.cancel();
    }
    
}
