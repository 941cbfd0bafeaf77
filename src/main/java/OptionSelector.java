import javax.microedition.lcdui.Graphics;

/**
 * items and itemValues are parallel arrays, and itemValues needs at least items.length entries.
 */
public final class OptionSelector extends f  //поле выбора значения из списка
{
	private final jAvrCalc calc;

	public OptionSelector(jAvrCalc calc, String s, String items[], int itemValues[], int i, int j,int k)
	{

		//вызвали конструктор класса f
		super(calc);

		this.calc = calc;
		a=s;
		a_2=15;
		b=j;
		c=k;
		options=items;
		count=options.length;
		values=itemValues;
	}

	public final void a(Graphics g)
	{
		g.setColor(0,0,0);
		g.drawString(a,a_2,b,0);
		// The option text is placed using the offset for an 80-pixel slot starting 100 pixels from
		// the right edge.
		int i = calc.stringCalc(g,options[c],80);
		g.drawString(options[c],jAvrCalc.a(calc)-100+i,b,0);
	}


	/**
	 * Steps to the next item and wraps from the last back to the first.
	 */
	public final void a(int i)
	{
		c++;
		if(c==count) c=0;
	}


	public final void a_2()
	{
		c=0;
	}


	public final int a()
	{
		return values[c];
	}

	/**
	 * The "*" key does nothing on a list field.
	 */
	public final void b(){};


	private String options[];
	private int count;
	private int values[];
}
