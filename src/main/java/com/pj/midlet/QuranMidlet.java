/*
 * Starts the app: the constructor hands the MIDlet to UiUtil, and startApp loads images through
 * the ImageLoader singleton, creates MainController by class name, sets it as the loader's
 * listener and notifies it. quit runs destroyApp before notifyDestroyed.
 */
package com.pj.midlet;

import javax.microedition.midlet.MIDlet;

import unnamed.ImageLoader;
import unnamed.UiUtil;
import unnamed.MainController;

public class QuranMidlet extends MIDlet
{
	private ImageLoader host = null;
	private String status = "";
	public QuranMidlet()
	{
		UiUtil.init(this);
	}

	public void startApp()
	{
		host = ImageLoader.getInstance();
		host.loadImages();

		try
		{
			// An exception from the lookup, creation or cast is only printed; the listener keeps
			// its previous value and notifyListener still runs.
			MainController controller = (MainController) Class.forName("unnamed.MainController").newInstance();
			host.listener = controller;
		}
		catch (ClassCastException error)
		{
			error.printStackTrace();
		}
		catch (NullPointerException error)
		{
			error.printStackTrace();
		}
		catch (Exception error)
		{
			error.printStackTrace();
		}
		host.notifyListener();
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean accepted)
	{
		status.equals("");
	}

	public final void quit()
	{
		destroyApp(true);
		notifyDestroyed();
	}
}
