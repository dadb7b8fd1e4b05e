/*
 * Draws a box with an optional title bar and word-wrapped text that scrolls one line at a time.
 * setHeight runs layout, which sizes the title bar and text area, counts visible lines, wraps the
 * text and decides whether a scroll bar is needed, so title, text and width must be set before it.
 * canMoveUp and canMoveDown shift scrollOffset and report whether it moved, and paint draws from
 * that offset. handleKey forwards keys to the callback when one is set.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextItem extends Item
{
	public String title = null;
	public String text = null;
	private ImageFont whiteFont = UiUtil.secondaryFont;
	private ImageFont blackFont = UiUtil.primaryFont;
	private ImageFont redFont = UiUtil.accentFont;

	private int titleHeight = 0;
	private int titleColor = 3225354;
	private int fillColor = 8820755;
	private int borderColor = 0;

	/**
	 * Both stay null until layout or setFontColors assigns them, and paint draws with them.
	 */
	private ImageFont titleFont = null;
	private ImageFont textFont = null;

	private ItemCallback keyHandler = null;

    private boolean centered = false;
    public boolean rounded = false;
	private boolean noBackground = false;
	public boolean hidden = false;

	private int visibleLines = 0;
	private boolean scrollable = false;
	private int textAreaHeight = 0;
	private String[] lines = null;
	private int scrollOffset = 0;
	public boolean enabled = true;


	/**
	 * Does not rerun layout; call setHeight afterwards so wrapping uses the new width.
	 */
	public final void setWidth(int width)
	{
		this.width = width;
	}

	public final void setHeight(int height)
	{
		this.height = height;
		layout();
	}

	private void layout()
	{
		titleHeight = UiUtil.barHeight + 6;

		// Both fonts are reset here, so setFontColors must come after setHeight to take effect.
		titleFont = blackFont;
		textFont = blackFont;
		textAreaHeight = height - (title != null ? titleHeight : 0);
		// With height 128, a title and a barHeight of 16: titleHeight 22, text area 106, 106 / 18
		// = 5, minus 1 gives 4 lines.
		visibleLines = textAreaHeight / (UiUtil.barHeight + 2) - 1;

		lines = UiUtil.wrap(text, width, textFont);
		// paint rewraps with width - 6, so these lines only size the scroll range.
		int totalHeight = lines.length * (UiUtil.barHeight + 2);
		if (totalHeight > textAreaHeight)
			scrollable = true;
	}

	public final boolean canMoveDown()
	{
		// With 10 lines and 4 visible, scrollOffset stops at 5.
		if (scrollOffset + 1 < lines.length - visibleLines)
		{
			scrollOffset++;
			return true;
		}
		return false;
	}

	public final boolean canMoveLeft()
	{
		return false;
	}
	public final boolean canMoveRight()
	{
		return false;
	}
	public final boolean canMoveUp()
	{
		if (scrollOffset > 0)
		{
			scrollOffset--;
			return true;
		}
		return false;
	}

	public final void setColors(int title, int fill,int border)
	{
		this.titleColor = title;
		fillColor = fill;
		borderColor = border;
	}
	
	public final void setFontColors(int titleColor, int textColor)
	{
		// Only three color values select a font; any other value leaves that font as it is.
		if (titleColor == 16777215)
			titleFont = whiteFont;
		else if (titleColor == 0)
			titleFont = blackFont;
		else if (titleColor == 13500416)
			titleFont = redFont;

		if (textColor == 16777215)
			textFont = whiteFont;
		else if (textColor == 0)
			textFont = blackFont;
		else if (textColor == 13500416)
			textFont = redFont;
	}

	public final void handleKey(int keyCode)
	{
		// Without a handler, as on the exit prompt, the item takes no keys.
		if (keyHandler == null)
			return;
		switch(keyCode)
		{
			case -5:
			case -6:
			case Canvas.KEY_NUM5:
				// call call-back listener
				keyHandler.onSelect();
				break;
			case -7:
				keyHandler.onBack();
				break;
		}
		// Repaints after every key, including codes that match no case.
		requestRepaint();
	}

	/**
	 * Paints the string box.
	 */
	public final void paint(Graphics screen)
	{
		int offsetX = x;
		int offsetY = y;

		if(!noBackground)
		{
			if(rounded && !hidden)
			{
				UiUtil.debugLog("MStringItem.paint() 0000#############");
				screen.setColor(fillColor);
				screen.fillRoundRect(offsetX, offsetY, width, height, 4, 4);
				screen.setColor(borderColor);
				screen.drawRoundRect(offsetX, offsetY, width, height, 4, 4);
			}
			else if(!hidden)
			{
				UiUtil.debugLog("Mobile-Worx Console Display -----> MWSTRING*************");
				screen.setColor(fillColor);
				screen.fillRect(offsetX, offsetY, width, height);
				screen.setColor(borderColor);
				screen.drawRect(offsetX, offsetY, width, height);
			}
		}

		if (title != null)
		{
			if (rounded && !hidden)
			{
				UiUtil.debugLog("MStringItem.paint()11111#############");
				screen.setColor(titleColor);
				screen.fillRoundRect(offsetX, offsetY, width, titleHeight, 4, 4);
				screen.setColor(borderColor);
				screen.drawRoundRect(offsetX, offsetY, width, titleHeight, 4, 4);
			}
			else if(!hidden)
			{
				screen.setColor(titleColor);
				screen.fillRect(offsetX, offsetY, width, titleHeight);
				screen.setColor(borderColor);
				screen.drawRect(offsetX, offsetY, width, titleHeight);
			}
			// The title text is centered vertically in the bar; a 22-pixel bar and 16-pixel font
			// give 3.
			titleFont.drawString(screen, title, offsetX + 5, offsetY + centerOffset(titleHeight, UiUtil.barHeight), Graphics.TOP | Graphics.LEFT);
			offsetY += titleHeight;
		}

		// Marks the top of the text area, below any title, for the scroll bar.
		int scrollBarOffsetY = offsetY;
		if (text != null)
		{
			// Text that fits the width is drawn as one line and ignores scrollOffset.
			if (textFont.stringWidth(text) > width)
			{
				String[] strings = UiUtil.wrap(text, width - 6, textFont); //subracting allowance of 3 pixel on both sides
				for (int string = scrollOffset; string < strings.length; string++)
				{
					textFont.drawString(screen, strings[string], offsetX + (centered ? (centerOffset(width, textFont.stringWidth(text)) + 5) : 2), offsetY + 5 + (centered ? centerOffset(height - (title != null ? titleHeight : 0), UiUtil.barHeight) : 0), Graphics.TOP | Graphics.LEFT);
					offsetY += UiUtil.barHeight + 2;
				}
			}
			else
				textFont.drawString(screen, text, offsetX + (centered ? (centerOffset(width, textFont.stringWidth(text))) : 2), offsetY + (centered ? centerOffset(height - (title != null ? titleHeight : 0), UiUtil.barHeight) : 0), Graphics.TOP | Graphics.LEFT);
		}

		if (selected && enabled)
		{
			if(rounded)
			{
			}
			screen.setColor(13500416);
			screen.drawRect(x, y, width, height);
		}

		if(scrollable)
		{
			// The bar sits 7 pixels in from the right edge and treats lines.length - visibleLines
			// as the number of scroll positions.
			UiUtil.drawScrollBar(screen, offsetX + width - 7, scrollBarOffsetY, 6, textAreaHeight, lines.length - visibleLines, scrollOffset, 1);
		}
	}

	private static int centerOffset(int outerDimension, int innerDimension)
	{
		return (outerDimension - innerDimension) >> 1;
	}
}
