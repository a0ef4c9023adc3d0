/*
 * Vibration screen and the worker that drives the motor. MenuList sets the public timing fields
 * and running, shows this form and starts run on a new thread. run checks that the device can
 * vibrate and shows a busy gauge. It then loops either the fixed continuous pattern or
 * vibrationMs/pauseMs cycles until repeatCount is reached or Stop clears running, and finally
 * shows the menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/**
 * 
 * <b>Vibra Massager</b>
 * This makes mobile phone vibrate,
 * then sets pause and repeats the process.
 * 
 *
 */
public final class VibrationForm extends Form implements Runnable, CommandListener
{
	
	private static VibrationForm instance;
    private Command stopCommand;
   
    private Gauge gauge;
    
    public volatile boolean running = true;
    private int cycles = 0;
    
	public int vibrationMs = 0, repeatCount = 0, pauseMs = 0;
	
	public boolean continuous = false;
	
	public static VibrationForm getInstance()
	{
	  if(instance == null)
		  instance = new VibrationForm();
	  return instance;
	} 

	public VibrationForm() 
	{

		super("Vibration");
		instance = this;
		
		this.stopCommand = new Command("Stop", Command.BACK, 3);
	    // A maximum of -1, which is Gauge.INDEFINITE, together with CONTINUOUS_RUNNING makes this
	    // a busy animation rather than a progress bar.
	    this.gauge = new Gauge("", false, -1, Gauge.CONTINUOUS_RUNNING);
   
		this.addCommand(this.stopCommand);
		
		this.setCommandListener(this);
		
	}
 
	public final void commandAction(Command cmd, Displayable d)
	{
		if(cmd == this.stopCommand)
		{
			running = false;
	  		VibraMassager.getInstance().showScreen(MenuList.getInstance());
		}
		
	}
	
	
	public final void run()
	{
	   
		this.cycles = 0;
		// Clears the previous run's items so the text and the shared gauge can be appended again.
		this.deleteAll();
		
		// A short test buzz. vibrate returns false when the device has no vibration control; the
		// form then shows only the apology and the thread ends.
		boolean ok = VibraMassager.getInstance().vibrate(500);
				
		if(!ok)
		{
		   append("Sorry your mobile phone is not fully compatible");
		   return;	
		}

		append("Vibrating...");
		append(this.gauge);
		
		// Completely different vibration profile for "Sensual"
		if(continuous) {
		
			while(running)
			{
				VibraMassager.getInstance().vibrate(1500);
			
				try {
					Thread.sleep(2000);
				} catch (Exception e) {
				}
		
				VibraMassager.getInstance().vibrate(1000);
				
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					
				}
				
				VibraMassager.getInstance().vibrate(500);
				
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					
				}			
				
				VibraMassager.getInstance().vibrate(500);
				
				try {
					Thread.sleep(2000);
				} catch (Exception e) {
					
				}				
				
				// The count is checked after each cycle, so a repeatCount of 0 or 1 still runs one
				// full cycle. Stop is only seen at the top of the loop, after the current cycle's
				// sleeps have finished.
				if(++cycles >= this.repeatCount)
					running = false;
			}

			VibraMassager.getInstance().showScreen(MenuList.getInstance());
			
	
		} else {
		
			// Normal vibration profile
			while(running)
			{
				VibraMassager.getInstance().vibrate(this.vibrationMs);
			
				try {
					Thread.sleep(this.pauseMs);
				} catch (Exception e) {
				}
		
				if(++cycles >= this.repeatCount)
					running = false;
			}
	
			VibraMassager.getInstance().showScreen(MenuList.getInstance());
		
		}
		
	}

}
