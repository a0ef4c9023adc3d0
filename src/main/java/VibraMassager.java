import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * 
 * <b>Vibra Massager</b>
 * The midlet entry point
 *
 */
public class VibraMassager extends MIDlet 
{        
	/**
	 * Set only by the constructor, so getInstance() returns null until the platform has created
	 * the midlet.
	 */
	private static VibraMassager instance = null;
	private Thread thread;	
	
	/**
	 * Displays the given screen
	 * @param screen The new screen
	 */
	public void showScreen(final Displayable screen) 
	{
		Display.getDisplay(this).setCurrent(screen); 
	}
	
	public static VibraMassager getInstance(){
		return VibraMassager.instance;
	}
	
	public void exitApp(){
		
		// destroyApp does nothing here, so exiting amounts to notifyDestroyed telling the platform
		// the midlet is finished.
		destroyApp(false);
        notifyDestroyed();
	}
	
	/**
	 * A false result means the device cannot control the vibrator; VibrationForm relies on it to
	 * detect support.
	 */
	public boolean vibrate(int time){
		return Display.getDisplay(this).vibrate(time);
	}
	
	public VibraMassager(){
		super();
		instance = this;
	}
	
	/**
	 * @see javax.microedition.midlet.MIDlet#destroyApp(boolean)
	 */
	protected void destroyApp(boolean unconditional){
	
	}
	
	/**
	 * @see javax.microedition.midlet.MIDlet#pauseApp()
	 */
	protected void pauseApp(){
	}
	
	/**
	 * @see javax.microedition.midlet.MIDlet#startApp()
	 */
	protected void startApp() {

		// On a resume after pauseApp the splash thread has already run; the screen shown stays.
		if (this.thread != null)
			return;

		try{
		
			showScreen(SplashCanvas.getInstance());
	    
			// The splash thread waits, then switches to the ad screen and starts its countdown.
			this.thread = new Thread(SplashCanvas.getInstance());
			this.thread.start();	
		
		}catch(Exception e){
			
			//Show error screen
			ErrorAlert.getInstance().setTitle("Error");
			ErrorAlert.getInstance().setString("Error: " + e);
			VibraMassager.getInstance().showScreen(ErrorAlert.getInstance());
			
			
		}
		

	}

}
