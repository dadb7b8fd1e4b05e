/*
 * Drives the app's screens: a splash, a menu of names and a text detail, plus a popup, with mode
 * recording which of the first three is showing. The constructor reads two comma-separated lists
 * from resources, and fileNames and positions are indexed in parallel by the chosen menu entry.
 * Item callbacks (onSelect, onBack) and screen commands both route through commandAction. Each
 * show method builds a fresh FrameScreen holding one Frame and one selected item, registers this
 * object as listener and hands the screen to UiUtil.showScreen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class MainController implements ItemCallback, CommandListener
{

	/**
	 * commandAction compares commands by identity, so these exact instances must be the ones added
	 * to screens.
	 */
	private Command selectCommand = new Command("\u00faRok\u00f9R\u00d3", Command.OK, 1), exitCommand = new Command("\u00faY\u00b0\u00faV\u00df", Command.EXIT, 2), quitCommand = new Command("Am", Command.OK, 1), cancelCommand = new Command("Bp\u00fbX", Command.EXIT, 2), backCommand = new Command("@j\u00a7V\u00f4Vm", Command.BACK, 2), categoryCommand = new Command("Category", Command.OK, 1);
	
	/**
	 * When set, the popup offers only categoryCommand instead of back, or quit and cancel.
	 */
	private boolean inCategory = false;
	private Item currentItem = null;
	private String[] fileNames = null;
	private int menuSelection = 0;
	private boolean fileOpen = false;
	private String[] positions = null;
    private ResourceReader dataStore = null;
	// 1: splash, 2: menu, 3: detail
	private int mode = 0;
    
    /**
     * Index into both fileNames and positions, taken from the menu on select.
     */
    private int selectedIndex = 0;
	
	public MainController()
	{
		dataStore = new ResourceReader();
		dataStore.listener = this;
        String fileList = dataStore.readResource("quranfiles.bin", 109);
        String positionList = dataStore.readResource("quranpos.bin", 0);
		fileNames = UiUtil.splitString(fileList, ',');
        // Entry i of positions is parsed as the read offset for entry i of fileNames, so both
        // lists need the same order and count.
        positions = UiUtil.splitString(positionList, ',');
        
	}
	public final void showSplash(Image logo, Image title)
	{
		FrameScreen screen = new FrameScreen();
		mode = 1;
		
		Frame splashFrame = new Frame(UiUtil.canvasWidth, UiUtil.canvasHeight);
		SplashScreen splash = new SplashScreen();
		currentItem = splash;
		splash.setImages(logo, title);
		splash.aboutText = dataStore.readResource("quranfiles.bin", 0);
		splash.setWidth(UiUtil.canvasWidth);
		splash.setHeight(UiUtil.canvasHeight);
		// No commands are added here, so the splash advances only through onSelect, which in mode
		// 1 disposes it and opens the menu at index 0.
		splash.selected = true;
		splash.listener = this;
		splashFrame.addItem(splash);
		splashFrame.scrollable = false;
		
		screen.addFrame(0, 0, splashFrame);
		screen.showFrame = false;
		UiUtil.showScreen(screen);
	}
    
	public final void showMenu(String[] options, int selectedIndex)
	{
		mode = 2;
		FrameScreen screen = new FrameScreen();
		
		//MENU FRAME
		Frame menuFrame = new Frame(UiUtil.canvasWidth, UiUtil.canvasHeight);
		MenuPanel menu = new MenuPanel();
		currentItem = menu;
		menu.title = "@j\u00a7V\u00f4Vm";
		menu.setItems(options);
		menu.width = UiUtil.canvasWidth;
		menu.setHeight(UiUtil.canvasHeight);
		menu.selected = true;
		menu.focusable = true;
		menu.listener = this;
		menu.setSelectedIndex(selectedIndex);
		menuFrame.addItem(menu);
		
		screen.addCommand(selectCommand);
		screen.addCommand(exitCommand);
		screen.addFrame(0, 0, menuFrame);
		
		screen.listener = this;
		UiUtil.debugLog("saving in menu FORM");
		UiUtil.showScreen(screen);
	}
	
	public final void showDetail(String title, String text)
	{
		mode = 3;
		Frame detailFrame = new Frame(UiUtil.canvasWidth, UiUtil.canvasHeight);
		FrameScreen screen = new FrameScreen();
		
		TextPanel detail = new TextPanel(title, null, text);
		detail.title = title;
		detail.panelWidth = UiUtil.canvasWidth;
		detail.setHeight(UiUtil.canvasHeight - detailFrame.getScrollOffset());
		detail.selected = true;
		detail.focusable = true;
		detail.listener = this;
		detailFrame.addItem(detail);
		
		screen.addFrame(0, 0, detailFrame);
		screen.addCommand(backCommand);
		screen.addCommand(exitCommand);
		screen.listener = this;
		UiUtil.showScreen(screen);
	}
	
	/**
	 * mode is left unchanged, so backCommand and selectCommand on the popup still see the mode of
	 * the screen it covers.
	 */
	private void showPopup(String title, String text, boolean exit)
	{
		Frame popupFrame = new Frame(128, 128);
		FrameScreen screen = new FrameScreen();
		
		TextItem popup = new TextItem();
		popup.title = title;
		popup.text = text;
		
		popup.setWidth(128);
		popup.setHeight(128);
		popup.selected = true;
		
		popup.setColors(2442132, 16777215, 2442132);
        // This runs after setHeight because layout resets both fonts.
        popup.setFontColors(16777215, 0);
		// Disabled, the item skips the selection rectangle that TextItem.paint draws for selected
		// and enabled items.
		popup.enabled = false;
        popup.rounded = true;
        popup.hidden = false;
		
		popupFrame.scrollable = false;
		popupFrame.addItem(popup);
		// Halving the spare space centres the box; a 176-pixel-wide canvas gives x = 24.
		screen.addFrame((UiUtil.canvasWidth - 128) >> 1, (UiUtil.canvasHeight - 128) >> 1, popupFrame);
		
		if(!inCategory)
		{
			if(!exit)
				screen.addCommand(backCommand);
			else
			{
				screen.addCommand(quitCommand);
				screen.addCommand(cancelCommand);
			}
		}
		else
			screen.addCommand(categoryCommand);
		
		screen.listener = this;
		UiUtil.debugLog("saving in POP FORM");
		UiUtil.showScreen(screen);
	}
    
	public final void onBack()
	{
		switch(mode)
		{
            case 2:
                commandAction(exitCommand, null);
                break;
            case 3:
                commandAction(backCommand, null);
			   
			case 1:
				break;
		}
	}
	
	/**
	 * In modes 2 and 3 selection goes to selectCommand, which acts only in mode 2.
	 */
	public final void onSelect()
	{
		switch(mode)
		{
			case 1:
				currentItem.dispose();
				showMenu(fileNames, 0);
				break;
			case 2:
				commandAction(selectCommand, null);
				break;
			case 3:
				commandAction(selectCommand, null);
		}
	}
	
	
	/**
	 * @param command the command that was invoked
	 * @param screen the screen that is active and in response of which this method
	 * 		is called
	 */
	public void commandAction(Command command, Displayable screen)
	{
		if(command == selectCommand)
		{
			if(mode != 2)
				return;
			
			// currentItem is the MenuPanel from showMenu here, since the mode check above rules
			// out the splash and showDetail does not set currentItem.
			selectedIndex = currentItem.getIndex();
			// setSelectedIndex is 1-based, so going back to the menu reopens it on the chosen entry.
			menuSelection = selectedIndex + 1;
			
			currentItem.dispose();
			// No return follows, so this branch drops through to openSelectedFile at the end.
			fileOpen = true;			
			
			
		}
		else if(command == exitCommand)
		{
			// The exit flag gives the popup the quit and cancel commands.
			showPopup("\u00faY\u00b0\u00faV\u00dfRp", dataStore.readResource("quranfiles.bin", 944), true);
			return;
        }
		else if(command == backCommand)
		{
            // Back acts only from the detail screen, returning to the menu at the entry last
            // opened.
            if(mode != 3)
                return;
			fileOpen = false;
			showMenu(fileNames, menuSelection);
			return;
		}
		else if(command == quitCommand)
		{
			UiUtil.getMidlet().quit();
			return;
		}
		else if(command == cancelCommand)
		{
			// fileOpen is set by a menu selection and cleared by backCommand. While it is
			// set, cancel reopens that file instead of the menu.
			if(fileOpen)
			{
				openSelectedFile();
				return;
			}
			
			System.out.println("MUserInterfaceManager.commandAction()MENUSCREEN");
			showMenu(fileNames, menuSelection);
			return;
		}
		else
		{
			return;
		}
		// Only the select branch reaches here; every other branch returns first.
		openSelectedFile();		
    }
    
	
	public final void openSelectedFile()
	{
		// A positions entry that is not a number makes parseInt throw, which is not caught here;
		// with an entry of 5000 the text is read from offset 5000.
		int offset = Integer.parseInt(positions[selectedIndex]);
		String text = dataStore.readResource("quranfiles.bin", offset);
		showDetail(fileNames[selectedIndex], text);
	}
    
}
