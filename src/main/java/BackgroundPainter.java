import javax.microedition.lcdui.Graphics;

/*
Class BackgroundPainter is used to paint screen in different colours (like stripes)
 */ 
public final class BackgroundPainter {

	private int startX =  0;
	private int startY = 0;
	private int width;//width and height of screen
	private int height;

    /**
     * Size is taken from the clip at construction and is not updated later.
     */
    public BackgroundPainter(jAvrCalc calc, Graphics g){
    	width = g.getClipWidth();
    	height = g.getClipHeight();
    }
	public final void paint(Graphics g){
		g.setColor(0, 0, 0);
		g.drawRect(0,0, width, height);
                
		int c = 0xcd;
		int sy = 0;
            
		for (int i = 0; i < 10; i ++){
          
			g.setColor(c, c, c);
			g.fillRect(startX,startY+ sy, width, height/10);

			// Grey rises from 0xcd to 0xff over the top bands, then falls back to 0xd7, staying
			// within 0-255.
			if (i < 5) c += 0x0A;
			else c -= 0x0A;

			sy += height/10;
		}
		g.setColor(0, 0, 0);
	}

}
