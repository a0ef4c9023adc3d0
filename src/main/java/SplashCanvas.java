/*
 * Full-screen splash that shows a logo on black for 1.5 seconds. VibraMassager starts run on its
 * own thread. If no key was pressed by the end of the pause, run shows the sponsor ad and starts
 * AdTimer. Any key press instead jumps straight to the main menu and makes run stop.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas implements Runnable {

	
	private Image logoImage;
	private static int screenWidth;
	private static int screenHeight;
	private int logoY = 104;
	private int logoWidth = 176;
	
	
	/**
	 * Set by a key, so that run() leaves the menu shown instead of moving to the ads.
	 */
	private volatile boolean skipped = false;
	
	private static SplashCanvas instance;
	public static SplashCanvas getInstance(){
		if(instance == null){
			instance = new SplashCanvas();
		}
		return instance;
	}
	
	public SplashCanvas(){
		super();
		instance = this;

		setFullScreenMode(true);

		screenWidth = this.getWidth();
		screenHeight = this.getHeight();

		
		// Screens wider than 150 pixels get the large logo; narrower ones get the small logo with
		// its own offset and width.
		if (screenWidth > 150) {

			// Load images
			try{
				logoImage = Image.createImage("/logo.png");
			}catch(Exception e){
				System.out.println("Error " + e);
			}


		}

		else    	
		{

			try{
				logoImage = Image.createImage("/logo_s.png");
			}catch(Exception e){
				System.out.println("Error " + e);
			}

			logoY = 50;
			logoWidth = 100;
				
		}

	}
	
	protected final void paint(final Graphics g) 
	{
		
		// Background, splash screen image
		g.setColor(0x000000); 
		g.fillRect(0, 0, screenWidth, screenHeight);

		// Centres the logo horizontally using the stored logoWidth rather than the image's own
		// width, so logoWidth must match the loaded file. Because of VCENTER, logoY is the
		// vertical centre of the image.
		g.drawImage(logoImage, (screenWidth - logoWidth) / 2, logoY, Graphics.VCENTER | Graphics.LEFT);

	}
	
	
	protected final void keyPressed(final int keyCode) 
	{
		skipped = true;
		VibraMassager.getInstance().showScreen(MenuList.getInstance());
	}
	
	
	public final void run()
	{

		int pause = 1500;

		try {
			Thread.sleep(pause);
		} catch (Exception e) {
		}

		if (skipped)
			return;

		VibraMassager.getInstance().showScreen(AdCanvas.getInstance());
		new Thread(AdTimer.getInstance()).start(); 

	}	
		
}
