package com.pj.midlet;

import javax.microedition.midlet.MIDlet;

import unnamed.ImageLoader;
import unnamed.UiUtil;
import unnamed.c;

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
			// Any failure to create or cast the listener is only printed, and notifyListener still
			// runs afterwards.
			c controller = (c) Class.forName("c").newInstance();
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
		// MIDP does not call destroyApp after notifyDestroyed, so cleanup has to run first.
		destroyApp(true);
		notifyDestroyed();
	}
}
