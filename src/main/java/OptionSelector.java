/*
 * A field for picking one option from a list: value holds the index of the shown option, any digit
 * key advances it in a cycle, and getValue turns that index into its number through a parallel
 * array.
 */
import javax.microedition.lcdui.Graphics;

public final class OptionSelector extends CalcField  //поле выбора значения из списка
{
	private final jAvrCalc calc;

	public OptionSelector(jAvrCalc calc, String s, String items[], int itemValues[], int pos, int line,int selected)
	{

		//вызвали конструктор класса CalcField
		super(calc);

		this.calc = calc;
		label=s;
		x=15;
		y=line;
		// value is an index into items, so selected must lie between 0 and items.length-1.
		value=selected;
		options=items;
		count=options.length;
		values=itemValues;
	}

	public final void drawDigit(Graphics g)
	{
		g.setColor(0,0,0);
		g.drawString(label,x,y,0);
		int i = calc.stringCalc(g,options[value],80);
		g.drawString(options[value],jAvrCalc.panelRight(calc)-100+i,y,0);
	}


	public final void setDigit(int i)
	{
		// The digit itself is ignored; with 3 items, index 2 goes to 3, which equals count, so it
		// wraps to 0.
		value++;
		if(value==count) value=0;
	}


	public final void clear()
	{
		value=0;
	}


	public final int getValue()
	{
		// itemValues must be at least as long as items, or the last options have no value.
		return values[value];
	}

	public final void removeDigit(){};


	private String options[];
	private int count;
	private int values[];
}
