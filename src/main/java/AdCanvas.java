/*
 * Shows one randomly chosen sponsor ad. The constructor picks siteIndex, paint draws that entry's
 * title and site name, and Select or the fire key opens the matching URL through the platform.
 * AdTimer runs on its own thread, and when its countdown ends it calls showContinue, which adds
 * the Ok command and turns on the green prompt. Only then can the user return to the menu. The
 * canvas is shared through a lazily created static instance.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 
 * <b>Vibra Massager</b>
 * Sponsor Ad Canvas
 * 
 */
final class AdCanvas extends Canvas implements CommandListener
{
    
    private  Command selectCommand = new Command("Select", Command.ITEM, 1);
   
    /**
     * Not added in the constructor; showContinue adds it once the countdown ends, so Ok becomes
     * the way back to the menu.
     */
    private  Command okCommand = new Command("Ok", Command.ITEM, 0);
   
    
    /**
     * Last game action, set in keyPressed.
     */
    private int gameAction = 0;
    /**
     * Becomes 1 once showContinue has run, which makes paint draw the continue prompt; otherwise
     * it stays 0.
     */
    private int continuePrompt = 0;
    
    private static AdCanvas instance;
    
    /**
     * titles, siteNames and urls are all read with the same siteIndex, so the three arrays must
     * keep the same length and order. Entries 3 and 4 have an empty site name, which leaves the
     * second line blank.
     */
    private static String[] titles =
    {   
        "Visit the site",
        "Free games at",
        "Free stuffs at",
        "Visit Massager.example",
        "Free Scanner"
        
    };
    
    private static String[] siteNames =
    {   
       "Gadgets.example", 
       "Mobilegames.example",
       "Freeapps.example",
       "",
       ""
    };

    private  static String[] urls =
    {   
        "http://gadgets.example/?id=APP_ID",
        "http://mobilegames.example/?id=APP_ID",
        "http://freeapps.example/?id=APP_ID",
        "http://massager.example/?id=APP_ID",
        "http://scanner.example/?id=APP_ID",
        
    };

    
    private  Random random = new Random();
    private  int siteIndex  = 0;
    
    private Font mediumFont;
    private Font smallFont;
    
    public static AdCanvas getInstance()
    {
      if (instance == null)
         instance = new AdCanvas();
      return instance;
    }


    public AdCanvas() 
    {
    	this.addCommand(selectCommand);
        this.setCommandListener(this);
        
        // >>>1 clears the sign bit, so the remainder is always 0..4; a plain % on a negative value
        // would give a negative index.
        siteIndex = (random.nextInt()>>>1) % titles.length;
        
        mediumFont = Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_MEDIUM );
        smallFont = Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD, Font.SIZE_SMALL );
        
    }


    public final void paint( final Graphics g) 
    {


        g.setColor(0xFFFFFF);
        g.fillRect( 0,0, this.getWidth(),this.getHeight() );
       
        g.setFont(mediumFont);

        g.setColor(0xFF);
        g.drawString(titles[siteIndex], 2, 5, Graphics.LEFT | Graphics.TOP);
        // The offset is taken from the medium font's height, so the second line sits under the
        // title whatever the device font size is.
        g.drawString(siteNames[siteIndex], 2, 7 + mediumFont.getHeight() ,Graphics.LEFT | Graphics.TOP);

        if(continuePrompt == 1)
        {
            g.setFont(smallFont);
            g.setColor(0x009900);
            g.drawString("Click Ok to continue", 2, 25 + mediumFont.getHeight(), Graphics.LEFT | Graphics.TOP);
        	
        }	
    }

	public final void commandAction(Command cmd, Displayable d)
	{

		if (cmd == this.selectCommand) 
		{

			 try 
			 {
				 // If the platform cannot open the URL, the catch shows this canvas again so the
				 // ad stays on screen.
				 VibraMassager.getInstance().platformRequest(urls[siteIndex]);
			 } 
			 catch(Exception e)
			 {
				 VibraMassager.getInstance().showScreen(AdCanvas.getInstance());    	
			 }			
		}
		else if (cmd == this.okCommand)
		{
		  VibraMassager.getInstance().showScreen(MenuList.getInstance());
		}
		
	}		

	protected final void keyPressed(final int keyCode) 
	{

		 this.gameAction = this.getGameAction(keyCode);

		 switch(this.gameAction){

		 case Canvas.FIRE:

			 try {
				 VibraMassager.getInstance().platformRequest(urls[siteIndex]);
			 } catch(Exception e) {

				 VibraMassager.getInstance().showScreen(AdCanvas.getInstance());    	
			 }

			 break;					
		 }
	}	
	    
	
	public final void showContinue() {

		this.addCommand(this.okCommand);
		this.continuePrompt = 1;

	}	
}
