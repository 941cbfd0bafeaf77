import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// компанент экрана телефона для прорисовки графического интерфейса
public final class CalcCanvas extends FullCanvas {
	private final jAvrCalc calc;

	public CalcCanvas(jAvrCalc calc) {
		this.calc = calc;
	}

	public final void paint(Graphics g) {
		// The clip size is stored on every repaint, so all the layout below follows the current
		// screen size.
		jAvrCalc.setPanelRight(calc, g.getClipWidth());		//юзаем g.getClipWidth()&&g.getClipHeight(); - соответственно получаем ширину и высоту экрана телефона
		jAvrCalc.setPanelBottom(calc, g.getClipHeight());
		g.setColor(255, 255, 255);
		// White fill over the whole stored size, so nothing from the previous frame stays visible.
		g.fillRect(0, 0, jAvrCalc.panelRight(calc), jAvrCalc.panelBottom(calc));
		g.setColor(0, 0, 0);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		// Value 5 draws only the splash; none of the tabs or fields are drawn in this state.
		if (jAvrCalc.screen(calc)==5) //в самом начале вместо вкладок рисуем стартовый splash
		{
			// A new object is built from the current Graphics on every splash repaint.
			jAvrCalc.setBackground(calc, new BackgroundPainter(calc,g));
			jAvrCalc.background(calc).paint(g);
			Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
			g.setFont (font);
			g.drawRect(1, 1, jAvrCalc.panelRight(calc) - 3, jAvrCalc.panelBottom(calc) - 3);
			g.drawRect(2, 2, jAvrCalc.panelRight(calc) - 5, jAvrCalc.panelBottom(calc) - 5);
			// Anchor 20 is TOP|LEFT; the two lines sit 11 pixels above and below the vertical
			// middle.
			g.drawString("jAVRCalc",calc.stringCalc(g,"jAVRCalc", jAvrCalc.panelRight(calc),font),jAvrCalc.panelBottom(calc)/2-11,20);
			g.drawString("CalcSite.example",calc.stringCalc(g,"CalcSite.example", jAvrCalc.panelRight(calc),font),jAvrCalc.panelBottom(calc)/2+11,20);
		}
		else
		{

			//рисуем вкладки
			g.setFont (Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.setColor(0, 0, 0);
			// Every tab header is drawn each time; each Tab fills the body frame only when it is
			// the active one.
			jAvrCalc.timerTab(calc).paint(g, jAvrCalc.panelRight(calc), jAvrCalc.panelBottom(calc));
			jAvrCalc.uartTab(calc).paint(g, jAvrCalc.panelRight(calc), jAvrCalc.panelBottom(calc));
			jAvrCalc.adcTab(calc).paint(g, jAvrCalc.panelRight(calc), jAvrCalc.panelBottom(calc));
			jAvrCalc.convTab(calc).paint(g, jAvrCalc.panelRight(calc), jAvrCalc.panelBottom(calc));
			jAvrCalc.aboutTab(calc).paint(g, jAvrCalc.panelRight(calc), jAvrCalc.panelBottom(calc));

			//рисуем калькулятор таймера 16 бит
			if (jAvrCalc.screen(calc)==0)
			{

			//рисуем рамку
			    g.setColor(180, 200, 200);
				// Boxes are 13 pixels narrower than the screen. The first spans y 30 to 142, and
				// the second starts at 147 and ends 8 pixels above the bottom.
				g.drawRoundRect(6, 30, jAvrCalc.panelRight(calc) - 13, 112, 5, 5);
				g.drawRoundRect(6, 147, jAvrCalc.panelRight(calc) - 13,
						jAvrCalc.panelBottom(calc) - 155, 5, 5);
				g.setColor(255, 255, 255);

			//выводим активное поле
				jAvrCalc.timerFields(calc)[jAvrCalc.timerTab(calc).getSelected()].drawCursor(g);

			//выводим исходные параметры
				jAvrCalc.crystal(calc).drawDigit(g);
				jAvrCalc.preScaler(calc).drawDigit(g);
				jAvrCalc.neededTime(calc).drawDigit(g);
				jAvrCalc.units(calc).drawDigit(g);

			//выводим результаты
				jAvrCalc.tcnt(calc).drawHex(g);
				jAvrCalc.ocr(calc).drawHex(g);
				jAvrCalc.realTime(calc).drawFloat(g);
			}

			//рисуем конвертер чисел dec-hex-bin
			if (jAvrCalc.screen(calc)==3)
			{

			//рисуем рамку
				g.setColor(180, 200, 200);
				// A single box from y 30 down to 8 pixels above the bottom.
				g.drawRoundRect(6, 30, jAvrCalc.panelRight(calc) - 13,
						jAvrCalc.panelBottom(calc) - 38, 5, 5);
				g.setColor(255, 255, 255);

				jAvrCalc.convFields(calc)[jAvrCalc.convTab(calc).getSelected()].drawCursor(g);

				jAvrCalc.dec(calc).drawDigit(g);
				jAvrCalc.hex(calc).drawHex(g);
				jAvrCalc.bin(calc).drawBin(g);
			}

			if (jAvrCalc.screen(calc)==2)
			{
			//рисуем рамку
				g.setColor(180, 200, 200);
				// The first box spans y 30 to 118, and the second runs from 124 to 8 pixels above
				// the bottom.
				g.drawRoundRect(6, 30, jAvrCalc.panelRight(calc) - 13, 88, 5, 5);
				g.drawRoundRect(6, 124, jAvrCalc.panelRight(calc) - 13,
						jAvrCalc.panelBottom(calc) - 132, 5, 5);
				g.setColor(255, 255, 255);

				jAvrCalc.adcFields(calc)[jAvrCalc.adcTab(calc).getSelected()].drawCursor(g);
				jAvrCalc.resolution(calc).drawDigit(g);
				jAvrCalc.vref(calc).drawDigit(g);
				jAvrCalc.vin(calc).drawDigit(g);
				jAvrCalc.quantStep(calc).drawFloat(g);
				jAvrCalc.adcReg(calc).drawDigit(g);
			}

			//рисуем калькулятор уарта
			if (jAvrCalc.screen(calc)==1)
			{
			//рисуем рамку
				g.setColor(180, 200, 200);
				g.drawRoundRect(6, 30, jAvrCalc.panelRight(calc) - 13, 88, 5, 5);
				g.drawRoundRect(6, 124, jAvrCalc.panelRight(calc) - 13,
						jAvrCalc.panelBottom(calc) - 132, 5, 5);
				g.setColor(255, 255, 255);

				jAvrCalc.crystal(calc).drawDigit(g);
				jAvrCalc.baudRate(calc).drawDigit(g);
				jAvrCalc.operMode(calc).drawDigit(g);

				jAvrCalc.ubrr(calc).drawDigit(g);
				jAvrCalc.uartError(calc).drawFloat(g);

				jAvrCalc.uartFields(calc)[jAvrCalc.uartTab(calc).getSelected()].drawCursor(g);
			}

			//рисуем окошечко с характеристиками программы
			if (jAvrCalc.screen(calc)==4)
			{
			//рисуем рамку
				g.setColor(180, 200, 200);
				g.drawRoundRect(6, 30, jAvrCalc.panelRight(calc) - 13,
						jAvrCalc.panelBottom(calc) - 38, 5, 5);

			//пишем текст
				g.setColor(0,0,0);
				g.drawString("jAVRCalc v1.0 ", 12, 50, 20);
				g.drawString("от 20.12.2009", 12, 65, 20);
				g.drawString("Автор:", 12, 80, 20);
				g.drawString("Иван 'Nick' Иванов", 12, 95, 20);
				g.drawString("http://CalcSite.example", 12, 110, 20);
				g.drawString("author@mail.example", 12, 125, 20);
			}
		}
	}

	public final void keyPressed(int keyCode) {

		// Only keys not handled as digits, "*" or "#" get joystick handling, so a digit key that
		// maps to a game action is not also treated as navigation.
		boolean joystick=false;
        int action;

		switch (keyCode) {
		case KEY_POUND: //реакция на кнопку "#" - сбрасываем значения на активной вкладке
			if (jAvrCalc.screen(calc) == 0)
			{
				// Three fields are reset here, so the array must hold at least 3.
				for (int n = 0; n != 3; n++) {
					jAvrCalc.timerFields(calc)[n].clear();
				}
				jAvrCalc.ocr(calc).clear();
				jAvrCalc.tcnt(calc).clear();
				jAvrCalc.realTime(calc).clear();
			}
			if (jAvrCalc.screen(calc) == 3)
			{
				jAvrCalc.dec(calc).clear();
				jAvrCalc.hex(calc).clear();
				jAvrCalc.bin(calc).clear();
			}
			if (jAvrCalc.screen(calc) == 1)
			{
				jAvrCalc.crystal(calc).clear();
				jAvrCalc.ubrr(calc).clear();
				jAvrCalc.uartError(calc).clear();
			}
			if (jAvrCalc.screen(calc) == 2)
			{
				jAvrCalc.vref(calc).clear();
				jAvrCalc.vin(calc).clear();
				jAvrCalc.adcReg(calc).clear();
				jAvrCalc.quantStep(calc).clear();
			}
			break;

		case KEY_STAR: //реакция на кнопку "*"
			if (jAvrCalc.screen(calc) == 0)
			{
				jAvrCalc.timerFields(calc)[jAvrCalc.timerTab(calc).getSelected()]
						.removeDigit();  //обрабатываем "*" в активном поле
			}
			if (jAvrCalc.screen(calc)==1 && jAvrCalc.uartTab(calc).getSelected() == 0){
				jAvrCalc.crystal(calc).removeDigit(); //обрабатываем "*" в поле частоты
			}
			if (jAvrCalc.screen(calc) == 3) //обрабатываем кнопку в конвертере чисел
			{
				// Every branch copies the new value into all three views, keeping dec, hex and bin
				// in step.
				int value;
				switch (jAvrCalc.convTab(calc).getSelected())
				{
					case 0: //если включен десятичный режим
					   jAvrCalc.dec(calc).removeDigit(); //редактируем десятичное значение
					   value = jAvrCalc.dec(calc).getValue(); //синхронизируем результат переводим значение с дес в hex и бин
					   jAvrCalc.hex(calc).value = value;
					   jAvrCalc.bin(calc).value = value;
					   break;
					case 1: //шестнадцатиричный режим
					   jAvrCalc.hex(calc).value = jAvrCalc.hex(calc).value / 16; //делим значение на 16 - стираем последнюю hex-цифру
					   value = jAvrCalc.hex(calc).getValue(); //переводим значение с hex в dec и бин
					   jAvrCalc.dec(calc).value = value;
					   jAvrCalc.bin(calc).value = value;
					   break;
					case 2: //двоичный режим
					   // Drops the last bit, e.g. 1011 becomes 101.
					   jAvrCalc.bin(calc).value = jAvrCalc.bin(calc).value / 2;
					   value = jAvrCalc.bin(calc).getValue();
					   jAvrCalc.dec(calc).value = value;
					   jAvrCalc.hex(calc).value = value;
					   break;
				}
			}
			if (jAvrCalc.screen(calc)==2)
			{
				if (jAvrCalc.adcTab(calc).getSelected() == 1) { //проверяем на то, в каком окошке находимся в данный момент
					jAvrCalc.vref(calc).removeDigit();
				}
				if (jAvrCalc.adcTab(calc).getSelected() == 2) {
					jAvrCalc.vin(calc).removeDigit();
				}
			}
			break;

		case KEY_NUM0:
		case KEY_NUM1:
		case KEY_NUM2:
		case KEY_NUM3:
		case KEY_NUM4:
		case KEY_NUM5:
		case KEY_NUM6:
		case KEY_NUM7:
		case KEY_NUM8:
		case KEY_NUM9:
			if (jAvrCalc.screen(calc) == 0)
			{
				jAvrCalc.timerFields(calc)[jAvrCalc.timerTab(calc).getSelected()].setDigit(keyCode - KEY_NUM0 //переводим цифру из 0-9 в int
						);   //вводим цифру в активное поле
			}
			if (jAvrCalc.screen(calc) == 1){
				jAvrCalc.uartFields(calc)[jAvrCalc.uartTab(calc).getSelected()].setDigit(keyCode-KEY_NUM0); //то же самое на калькуляторе уарта
			}
			if (jAvrCalc.screen(calc)==2)
			{
				if (jAvrCalc.adcTab(calc).getSelected() == 0) { //заносим введенную цифру в активное поле
					jAvrCalc.resolution(calc).setDigit(keyCode - KEY_NUM0);
				}
				if (jAvrCalc.adcTab(calc).getSelected() == 1) {
					jAvrCalc.vref(calc).setDigit(keyCode - KEY_NUM0);
				}
				if (jAvrCalc.adcTab(calc).getSelected() == 2) {
					jAvrCalc.vin(calc).setDigit(keyCode - KEY_NUM0);
				}
			}

			//цифры для конвертера чисел
			if (jAvrCalc.screen(calc)==3)
			{
				if (jAvrCalc.convTab(calc).getSelected() == 0) { //режим десятичный
					jAvrCalc.dec(calc).setDigit(keyCode - KEY_NUM0); //ставим цифру
					int value = jAvrCalc.dec(calc).getValue(); //переводим с dec в hex и бин
					jAvrCalc.hex(calc).value = value;
					jAvrCalc.bin(calc).value = value;
				}
				if (jAvrCalc.convTab(calc).getSelected() == 1) { //шестнадцатеричный режим
					jAvrCalc.hex(calc).setHexDigit(keyCode - KEY_NUM0); //ставим цифру
					int value = jAvrCalc.hex(calc).getValue(); //переводим с hex в dec и бин
					jAvrCalc.dec(calc).value = value;
					jAvrCalc.bin(calc).value = value;
				}
				if (jAvrCalc.convTab(calc).getSelected() == 2) { //режим двоичный
					int x;
					x=keyCode - KEY_NUM0;
					// Digits 2 to 9 are ignored in binary mode.
					if (x <= 1) { //принимаем только ноли и единицы
						//дописываем двоичную цифру справа, пока длина не больше 16 разрядов
						if (Integer.toBinaryString(jAvrCalc.bin(calc).value).length() < 16) {
							// Shifts left and appends the bit, e.g. 101 with 1 becomes 1011.
							jAvrCalc.bin(calc).value = (jAvrCalc.bin(calc).value << 1) + x;
						}
						int value = jAvrCalc.bin(calc).getValue(); //переводим с бин в dec и hex
						jAvrCalc.dec(calc).value = value;
						jAvrCalc.hex(calc).value = value;
					}
				}
			}
			break;

        default: //остальные кнопки обрабатываем как джойстик
        	joystick=true;
        	break;

        }  //switch keycode


        // Computed for every key but used only when joystick is set.
        action=getGameAction(keyCode);

        if(joystick==true){
		switch (action) {      //джойстик отключается в стартовом splash

		case UP:
			if (jAvrCalc.screen(calc) == 0)
			{
				jAvrCalc.timerTab(calc).previous();   //выбираем предыдущее поле на вкладке
			}

			//джойстик для конвертера чисел - перемещаемся между режимами
			if (jAvrCalc.screen(calc)==3)
			{
				jAvrCalc.convTab(calc).previous();
			}

			if (jAvrCalc.screen(calc)==1)
			{
				jAvrCalc.uartTab(calc).previous();
			}

			if (jAvrCalc.screen(calc)==2)
			{
				jAvrCalc.adcTab(calc).previous();
			}
			break;

		case DOWN:
			if (jAvrCalc.screen(calc) == 0)
			{
				jAvrCalc.timerTab(calc).next();   //выбираем следующее поле на вкладке
			}

			//джойстик для конвертера чисел - перемещаемся между режимами
			if (jAvrCalc.screen(calc)==3)
			{
				jAvrCalc.convTab(calc).next();
			}
			if (jAvrCalc.screen(calc)==1)
			{
				jAvrCalc.uartTab(calc).next();
			}
			if (jAvrCalc.screen(calc)==2)
			{
				jAvrCalc.adcTab(calc).next();
			}
			break;

		case LEFT:
			if (jAvrCalc.screen(calc) != 5)
			{	if (jAvrCalc.screen(calc) == 0)
				{
					// Pressing left on state 0 wraps to 4, and right on 4 wraps back to 0; other
					// states step through jAvrCalc.
					jAvrCalc.setScreen(calc, 4);//с первой вкладки прыгаем на страницу "О программе"
					break;
				}
				jAvrCalc.previousScreen(calc);
				break;
			}
			break;

		case RIGHT:
			if (jAvrCalc.screen(calc) != 5)                        //верхнее меню
			{
				if (jAvrCalc.screen(calc) == 4)
				{
					jAvrCalc.setScreen(calc, 0);
					break;
				}
				jAvrCalc.nextScreen(calc);
			}
			break;

		case FIRE: //нажатие на конку
			//FIRE на калькуляторе таймера - считаем число тиков, начальное значение счетчика и реальную величину
			if (jAvrCalc.screen(calc) == 0)
			{
				double quartz,prescaler,target,unit;
				float ticks0,real;
				int ticks;

				quartz=jAvrCalc.crystal(calc).getValue();
				prescaler=jAvrCalc.preScaler(calc).getValue();
				target=jAvrCalc.neededTime(calc).getValue();
				unit=jAvrCalc.units(calc).getValue();

				// A zero quartz or target skips the division and shows the error state instead.
				if(quartz!=0 && target!=0)
				{
					if(unit!=1)
					{
						// E.g. quartz 8000000, target 10, unit 1000, prescaler 64 gives
						// 80000000/64000 = 1250 ticks.
						ticks0=(float)(quartz*target)/(float)(prescaler*unit);
					}
					else
					{
						// With unit 1 the target is divided into the rate, e.g. 8000000/(64*100) =
						// 1250.
						ticks0=(float)quartz/(float)(prescaler*target);
					}
					ticks=(int)ticks0;
					// Rounds to nearest; a fraction of exactly 0.5 stays rounded down.
					if(ticks0-ticks>0.5){
						ticks=ticks+1;
					}
					if(unit!=1)
					{
						real=(float)(prescaler*ticks*unit)/(float)quartz;
					}
					else
					{
						real=(float)quartz/(float)(ticks*prescaler);
					}
					// The count must fit a 16-bit counter, 1 to 65535, or an error is shown.
					if(ticks<65536 && ticks>0)
					{
						jAvrCalc.ocr(calc).value=ticks;
						// Loading 65536-ticks makes the counter wrap after exactly ticks counts,
						// e.g. 65536-1250 = 64286.
						jAvrCalc.tcnt(calc).value=65536-ticks; //начальное значение 16-битного счетчика
						jAvrCalc.realTime(calc).floatValue=real;
						jAvrCalc.ocr(calc).setStatus(CalcField.sv_NORMAL);
						jAvrCalc.tcnt(calc).setStatus(CalcField.sv_NORMAL);
						jAvrCalc.realTime(calc).setStatus(CalcField.sv_NORMAL);
					}
					else
					{
						jAvrCalc.ocr(calc).setStatus(CalcField.sv_NULL); //пишется ошибка
						jAvrCalc.tcnt(calc).setStatus(CalcField.sv_OVERFLOW);
						jAvrCalc.realTime(calc).setStatus(CalcField.sv_PROCESSING);
					}
				}
				else
				{
					jAvrCalc.ocr(calc).setStatus(CalcField.sv_ERROR);
					jAvrCalc.tcnt(calc).setStatus(CalcField.sv_ERROR);
					jAvrCalc.realTime(calc).setStatus(CalcField.sv_PROCESSING);
				}
			}

			//FIRE на калькуляторе уарта
			if (jAvrCalc.screen(calc)==1)
			{
				double quartz,baudrate,divider;
				float ubrr0,error;
				int ubrr;

				quartz=jAvrCalc.crystal(calc).getValue();
				baudrate=jAvrCalc.baudRate(calc).getValue();
				divider=jAvrCalc.operMode(calc).getValue();

				if(quartz==0)
				{
					jAvrCalc.ubrr(calc).setStatus(CalcField.sv_ERROR); //пишется ошибка
					jAvrCalc.uartError(calc).setStatus(CalcField.sv_PROCESSING);
					// Leaves the switch, but repaint still runs and shows the error.
					break;
				}
				jAvrCalc.ubrr(calc).setStatus(CalcField.sv_NORMAL);
				jAvrCalc.uartError(calc).setStatus(CalcField.sv_NORMAL);

				// E.g. quartz 8000000, divider 16, baudrate 9600 gives 52.08-1 = 51.08, which
				// rounds to 51.
				ubrr0=(float) quartz/(float) (divider*baudrate)-1;
				ubrr=(int)(ubrr0);
				ubrr0=ubrr0-ubrr;
				if(ubrr0>0.5){
					ubrr=ubrr+1;
				}
				jAvrCalc.ubrr(calc).value=ubrr; //пишем полученный коэф
				// The deviation of the rate actually reached, e.g. (8000000/(52*16))/9600-1 =
				// 0.0016, is shown as 0.16 percent.
				error=((float)quartz/(float)((ubrr+1)*divider))/(float)baudrate-1;
				error=error*100;
				error=calc.floatRounding(error,2); //округляем до двух знаков
				jAvrCalc.uartError(calc).floatValue=error;
			}


			//fire для вкладки 2
		if (jAvrCalc.screen(calc) == 2)
			{
				float step=0;
				int reg=0;
				int vin;
				int vref;
				int levels;

				//вытаскиваем значения для вычисления
				levels=jAvrCalc.resolution(calc).getValue();
				vref=jAvrCalc.vref(calc).getValue();
				vin=jAvrCalc.vin(calc).getValue();

				if (vref==0)
				{
					jAvrCalc.adcReg(calc).setStatus(CalcField.sv_ERROR);
					jAvrCalc.quantStep(calc).setStatus(CalcField.sv_ERROR);
					break;
				}
				else
				{
					if (vref!=0)
					{
						// Integer division truncates, e.g. 255*10/100 = 25.
						reg=(levels-1)*vin/vref;
						step=((float)vref/(float)levels);

						// The computed value is stored only when vin does not exceed vref.
						if(vin>vref)
						{
							jAvrCalc.adcReg(calc).setStatus(CalcField.sv_OVERFLOW);

						}
						else
						{
							jAvrCalc.adcReg(calc).value=reg;
							jAvrCalc.adcReg(calc).setStatus(CalcField.sv_NORMAL);
						}

						step=calc.floatRounding(step,2);
						jAvrCalc.quantStep(calc).floatValue=step;
						jAvrCalc.quantStep(calc).setStatus(CalcField.sv_NORMAL);
					}
				}
			}
			break;
		}
        }
		repaint();

	}

}
