/*
 * Main menu of the MIDlet: an implicit list whose items start one of four vibration profiles or
 * open a links page, plus commands for exit, info and the sponsor site. Each profile method
 * follows the same order: write the timing fields into the shared VibrationForm, set running, show
 * the form, then start a new thread on it. The fields must be set first because run reads them as
 * soon as the thread starts. Both the Stop command and the end of a run come back to this list.
 */
import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * 
 * <b>Vibra Massager</b>
 * Main menu screen
 * 
 */
public final class MenuList extends List implements CommandListener
{
    private static MenuList instance;
    
    private Command exitCommand, siteCommand, infoCommand;
    
	public static MenuList getInstance()
	{
	  if(instance == null)
		  instance = new MenuList();
	  return instance;
	}


	public MenuList() 
	{
		// IMPLICIT makes choosing an item deliver List.SELECT_COMMAND to commandAction, where the
		// selected index picks the action.
		super("VibraMassager", Choice.IMPLICIT);
		instance = this;
        
    	// The append order fixes the indexes 0 to 4 that the switch in commandAction maps to
    	// methods, so reordering the items means reordering the cases.
    	this.append("Relaxing", null);
    	this.append("Toning", null);
        this.append("Stimulating", null);
        this.append("Sensual", null); 
        this.append("Cool links", null);    
        
        this.exitCommand = new Command("Exit", Command.EXIT, 1);
        this.infoCommand = new Command("Info", Command.OK, 3);
        this.siteCommand = new Command("Massager.example", Command.OK, 6);
        
    	this.addCommand(this.exitCommand);
    	this.addCommand(this.infoCommand);
    	this.addCommand(this.siteCommand);
    	
    	this.setCommandListener(this);
	}
	
	public final void commandAction(Command cmd, Displayable d)
	{
		
		if ( cmd == this.exitCommand)
		{
			VibraMassager.getInstance().exitApp();
		}
		else if(cmd == this.siteCommand)
		{
			// platformRequest reports failure with an IOException, which is dropped so the menu
			// simply stays.
			try {
				VibraMassager.getInstance().platformRequest("http://massager.example/?id=APP_ID");
			} catch (IOException e) {
			}
			
		}
		else if(cmd == this.infoCommand)
		{	
			VibraMassager.getInstance().showScreen( InfoForm.getInstance() );
		}		
		else if(cmd == List.SELECT_COMMAND)
		{
			// An index outside 0 to 4 matches no case and does nothing.
			switch(this.getSelectedIndex())
			{
			    case 0: this.relaxing(); break;
			    case 1: this.toning(); break;
			    case 2: this.stimulating(); break;
			    case 3: this.sensual(); break;
			    case 4: this.coolLinks(); break;
			}
		}
	}
	
	/**
	 * Relaxing vibration
	 */
	private void relaxing() {
		
	    VibrationForm.getInstance().continuous = false;
	    
		VibrationForm.getInstance().setTitle("Relaxing");
		
		// Display.vibrate returns at once, so each cycle lasts pauseMs: a 2 s buzz followed by 1.5
		// s of quiet, 25 times, for about 87.5 s.
		VibrationForm.getInstance().vibrationMs = 2000;
		VibrationForm.getInstance().pauseMs = 3500;
		VibrationForm.getInstance().repeatCount = 25;
		
	    // Set to true before the thread starts; VibrationForm's Stop command clears it to end the
	    // loop.
	    VibrationForm.getInstance().running = true;
	    VibraMassager.getInstance().showScreen(VibrationForm.getInstance());
	    new Thread(VibrationForm.getInstance()).start();
		
	}

	/**
	 * Toning vibration
	 */
	private void toning() {
		
	    VibrationForm.getInstance().continuous = false;
	    
		VibrationForm.getInstance().setTitle("Toning");
		
		VibrationForm.getInstance().vibrationMs = 1500;
		VibrationForm.getInstance().pauseMs = 2500;
		// Runs repeatCount cycles, here 30 × 2.5 s = 75 s.
		VibrationForm.getInstance().repeatCount = 30;
		
	    VibrationForm.getInstance().running = true;
	    VibraMassager.getInstance().showScreen(VibrationForm.getInstance());
	    new Thread(VibrationForm.getInstance()).start();
	    
	}
	
	/**
	 * Stimulating vibration
	 */
	private void stimulating() {
		
	    VibrationForm.getInstance().continuous = false;
		
		VibrationForm.getInstance().setTitle("Stimulating");
		
		VibrationForm.getInstance().vibrationMs = 1000;
		// With a pause equal to the vibration time, vibration is almost unbroken: 60 cycles of
		// about 1 s.
		VibrationForm.getInstance().pauseMs = 1000;
		VibrationForm.getInstance().repeatCount = 60;
		
	    VibrationForm.getInstance().running = true;
	    VibraMassager.getInstance().showScreen(VibrationForm.getInstance());
	    new Thread(VibrationForm.getInstance()).start();
	    
	}	
	
	/**
	 * Sensual vibration
	 */
	private void sensual() {
		
	    VibrationForm.getInstance().continuous = true;
		
		VibrationForm.getInstance().setTitle("Sensual");
		
		// The continuous profile ignores vibrationMs and pauseMs; only repeatCount applies. 50
		// cycles of 5 s give about 250 s.
		VibrationForm.getInstance().repeatCount = 50;
		
	    VibrationForm.getInstance().running = true;
	    VibraMassager.getInstance().showScreen(VibrationForm.getInstance());
	    new Thread(VibrationForm.getInstance()).start();
	    
	}		
	
	
	private void coolLinks() {
		
		try {
			
			VibraMassager.getInstance().platformRequest("http://freeapps.example/sites.php?id=APP_ID");
		} catch (IOException e) {
		}
	}	
}
