/**
 * A CalcField at x 15 on row line; one constructor takes a start value, the other starts at 16
 * with a 170 px value box placed at panelRight - 185.
 */
public final class NumberField extends CalcField{
	
	public NumberField(jAvrCalc calc, String l, int pos, int line, int tab, int val){
		super(calc);
		label = l;
		x = 15;
		y = line;
		value = val;
		floatValue = 0;
	}
	
	public NumberField(jAvrCalc calc, String l, int pos, int line, int tab, int val, int _cutX, int _cutW){
		super(calc);
		label = l;
		x = 15;
		y = line;
		value = 16;
		floatValue = 0;
		
		cutX = 185;
		cutWidth = 170;
	}
	
	public final void removeDigit(){
		value = value/10;
	}

}
