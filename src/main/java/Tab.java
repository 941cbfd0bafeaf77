import javax.microedition.lcdui.Graphics;

public final class Tab
{
	public Tab(jAvrCalc calc, String s, int position, int j, int count) //конструктор класса
	{
	    this.calc = calc;
		width=47;
		height=25;
		label = s;
		index = position;
		selected = 0;
		// The selection runs from 0 to count-1.
		last = count-1;
	}


	public final void paint(Graphics g, int w, int h) //прорисовка окошечек-вкладок
	{
		// Only the tab whose index matches the current state draws the body frame and its own
		// raised header.
		if (jAvrCalc.screen(calc) == index)
		{
		  	g.setColor(0,0,0);
			g.drawRect(1, height, jAvrCalc.panelRight(calc) - 3, jAvrCalc.panelBottom(calc) - height - 3); //рисуем рамку
            // Headers are laid out 47 pixels apart from x 1, e.g. index 2 starts at 95.
            g.drawRect(1 + index * width, 1, width, height - 1); //рисуем рамку только у активной вкладки


            //рисуем окошко
            g.setColor(250,250,250);
            g.fillRect(2, height + 1, jAvrCalc.panelRight(calc) - 4, jAvrCalc.panelBottom(calc) - height - 4); //рисуем закраску
			g.fillRect(2 + index * width, 2, width - 1, height - 1);
		}

		else
		{
			g.setColor(0,0,0);
            //рисуем рамку
            g.drawLine(1 + index * width, height, 1 + index * width, 3);
            g.drawLine(1 + index * width, 3, 1 + width + index * width, 3);
            g.drawLine(1 + width + index * width, 3, 1 + width + index * width, height);
            // Extends the header baseline to the right edge so the inactive tabs join into one
            // line.
            g.drawLine(1 + width + index * width, height, jAvrCalc.panelRight(calc) - 3, height);

            //рисуем закраску
            g.setColor(230,230,230);
			g.fillRect(3 + index * width, 4, width - 2, height - 4);
		}

		//рисуем название вкладок
        int j =calc.stringCalc(g,label,width);
		g.setColor(0,0,0);
		g.drawString(label,1 + index * width +j,6,0);
    }

	public final void previous() //выбираем предыдущий пункт, с первого переходим на последний
	{
		if(selected==0)
		{
			selected = last;
			return;
		}
        else
        {
    		selected--;
        }
	}

	public final void next() //выбираем следующий пункт, с последнего переходим на первый
	{
		if(selected==last)
		{
			selected = 0;
			return;
		}
		selected++;
	}

	public final int getSelected()
	{
		return selected;
	}

	private final jAvrCalc calc;
	private String label; //строка с названием вкладки, вкладок всего 5
	private int width, height; //ширина и высота окошечка-вкладочки
	private int index, selected, last;
}
