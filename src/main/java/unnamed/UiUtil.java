package unnamed;

import com.pj.midlet.QuranMidlet;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiUtil
{
	private static boolean debugEnabled = false;
	public static final ImageFont primaryFont = ImageFont.load(16846, 0, 0);
	public static final ImageFont secondaryFont = ImageFont.load(5321, 0, 0);
	public static final ImageFont accentFont = ImageFont.load(12750, 0, 0);
	private static QuranMidlet midlet = null;
	private static Display display = null;
	public static int canvasWidth = 0, canvasHeight = 0;
	/**
	 * This is read during class initialization, and static fields initialize in textual order.
	 * primaryFont must therefore stay declared above this line.
	 */
	public static final int barHeight = primaryFont.fontHeight;
	private static MainCanvas screenManager = null;

	/**
	 * This is called from the MIDlet constructor, so the layout values exist before startApp.
	 * screenManager must be assigned before updateLayout, which reads its size.
	 */
	public static void init(QuranMidlet midletInstance)
	{
		midlet = midletInstance;
		display = Display.getDisplay(midlet);
		screenManager = MainCanvas.getInstance();
		updateLayout(true);
		debugLog("Mobile-Worx Console Display ----->CANVAS WIDTH::" + canvasWidth);
		debugLog("Mobile-Worx Console Display ----->CANVAS HEIGHT::" + canvasHeight);
	}

	public static void showScreen(CommandScreen screen)
	{
		screenManager.setScreen(screen);
	}

	public static QuranMidlet getMidlet()
	{
		return midlet;
	}

	public static Display getDisplay()
	{
		return display;
	}

	/**
	 * Updates the measures of the canvas.
	 * 
	 * @param global
	 *            whether the bar height is subtracted from the canvas height
	 */
	private static void updateLayout(boolean global)
	{
		canvasWidth = screenManager.getScreenWidth();
		// With global set and a barHeight of 16, a 220-pixel screen gives 204.
		canvasHeight = screenManager.getHeight();

		if (global)
			canvasHeight -= barHeight;
	}

	/**
	 * Calculates the gradient color for every horizontal (vertical) pixel within a
	 * specified drawing limit.
	 * 
	 * @param start
	 *            RGB (int) value of the starting color.
	 * @param end
	 *            RGB (int) value of the ending color.
	 * @param iter
	 *            limit within which colors should be calculated. For vertical gradients
	 *            height of the gradient is passed. For horizontal gradients width of the
	 *            gradient is passed.
	 */
	private static int[] gradientColors(int start, int end, int iter)
	{
		int startRed = start >> 16;
		int startGreen = start >> 8 & 0xFF;
		int startBlue = start & 0xFF;
		int endRed = end >> 16;
		int endGreen = end >> 8 & 0xFF;
		int endBlue = end & 0xFF;
		int redStep = 0;
		int greenStep = 0;
		int blueStep = 0;
		int red = 0;
		int green = 0;
		int blue = 0;
		int counter = 0;
		int[] colorRef = new int[iter];
		for (counter = 0; counter < iter; counter++)
		{
			redStep = iter - counter;
			greenStep = iter - counter;
			blueStep = iter - counter;
			// This is linear interpolation that never reaches the end colour exactly. Red from 0
			// to 255 over an iter of 4 gives 0, 63, 127 and 191. An iter of 0 returns an empty
			// array.
			red = (startRed * redStep + endRed * counter) / iter;
			green = (startGreen * greenStep + endGreen * counter) / iter;
			blue = (startBlue * blueStep + endBlue * counter) / iter;
			colorRef[counter] = (red << 16 | (green << 8 | blue));
		}

		return colorRef;
	}

	/**
	 * Creates a vertical gradient image.
	 * 
	 * @param start
	 *            (RGB) value of the starting color.
	 * @param end
	 *            (RGB) value of the ending color.
	 * @param width
	 *            of the image.
	 * @param height
	 *            of the image.
	 * @return image.
	 */
	public static Image verticalGradient(int start, int end, int width, int height)
	{
		Image image = Image.createImage(width, height);
		Graphics screen = image.getGraphics();
		// The array holds one colour per row and has height entries, so the loop index stays in
		// range.
		int[] colorRef = gradientColors(start, end, height);
		int counter = 0;
		for (counter = 0; counter < height; counter++)
		{
			screen.setColor(colorRef[counter]);
			screen.drawLine(0, counter, width, counter);
		}

		return image;
	}

	/**
	 * Creates a horizontal gradient image.
	 * 
	 * @param start
	 *            (RGB) value of the starting color.
	 * @param end
	 *            (RGB) value of the ending color.
	 * @param width
	 *            of the image.
	 * @param height
	 *            of the image.
	 * @return image.
	 */
	public static Image horizontalGradient(int start, int end, int width, int height)
	{
		Image image = Image.createImage(width, height);
		Graphics screen = image.getGraphics();
		int[] colorRef = gradientColors(start, end, width);
		int counter = 0;
		for (counter = 0; counter < width; counter++)
		{
			screen.setColor(colorRef[counter]);
			screen.drawLine(counter, 0, counter, height);
		}

		return image;
	}

	/**
	 * Scrollbar model.
	 * 
	 * @param screen
	 *            Graphics object the scrollbar is drawn on.
	 * @param x
	 *            coord of the scrollbar.
	 * @param y
	 *            coord of the scrollbar.
	 * @param w
	 *            width of the scrollbar.
	 * @param h
	 *            height of the scrollbar.
	 * @param lines
	 *            Total number of pages to scroll.
	 * @param scrollLength
	 *            Current number of pages scrolled.
	 * @param justification
	 *            of the scrollbar. Vertical: 1, Horizontal: 2
	 */
	
	public static void drawScrollBar(Graphics screen, int x, int y, int w, int h, int lines, int scrollLength, int justification)
	{
		int thickness = 0;
		int border = 0;
		if (justification == 1)
		{
			border = 1;
		}
		else if (justification == 2)
		{
			border = 1;
		}

		// Only the scrolling axis is inset, by one pixel at each end. A justification other than 1
		// or 2 draws the full box with no thumb offset.
		int sbX = x, sbY = y, sbHeight = h, sbWidth = w;
		if (justification == 1)
		{
			sbY = sbY + thickness + border;
			sbHeight = sbHeight - ((thickness + border) << 1);
		}
		else if (justification == 2)
		{
			sbX = sbX + thickness + border;
			sbWidth = sbWidth - ((thickness + border) << 1);
		}

		screen.setColor(16185855);
		// Along the scrolling axis the length is rounded down to an even number, so 101 becomes
		// 100.
		screen.fillRect(sbX, sbY, sbWidth - (justification == 2 ? sbWidth % 2 : 0), sbHeight - (justification == 1 ? sbHeight % 2 : 0));
		screen.setColor(14215679);
		screen.drawRect(sbX, sbY, sbWidth - (justification == 2 ? sbWidth % 2 : 0), sbHeight - (justification == 1 ? sbHeight % 2 : 0));

		int scrollLineWidth = sbWidth;
		int scrollLineHeight = sbHeight;

		if (justification == 1)
		{
			// lines must be positive, because 0 throws ArithmeticException. The remainder term is
			// always 0 since a remainder is below lines, so 100 pixels over 3 pages gives 33.
			scrollLineHeight = sbHeight / lines + (sbHeight % lines) / lines;

			// The clamp keeps a visible thumb when there are more pages than pixels.
			if (scrollLineHeight == 0)
				scrollLineHeight = 1;
		}
		else if (justification == 2)
		{
			scrollLineWidth = sbWidth / lines + (sbWidth % lines) / lines;
		}

		int lineStartX = 0;
		int lineStartY = 0;
		if (justification == 1)
		{
			// The thumb start is proportional: page 2 of 3 over 100 pixels starts at 200 / 3 = 66.
			lineStartY = scrollLength * sbHeight / lines;
			if (sbHeight % lines != 0)
				lineStartY = scrollLength * sbHeight / lines + (sbHeight % lines) / lines;
		}
		else if (justification == 2)
		{
			lineStartX = scrollLength * sbWidth / lines;
			if (sbWidth % lines != 0)
				lineStartX = scrollLength * sbWidth / lines + (sbWidth % lines) / lines;
		}

		screen.setColor(12374248);
		// On the last page the thumb gets one extra pixel, covering the gap that integer division
		// leaves at the end.
		screen.fillRect(sbX + lineStartX, sbY + lineStartY, scrollLineWidth + 1, scrollLineHeight + (lines - 1 == scrollLength ? 1 : 0));
	}

	/**
	 * Creates String array with strings having string width shorter than the specified
	 * width.
	 * 
	 * @param content
	 *            text to be wrapped
	 * @param maxWidth
	 *            maximum permitted width which must not be exceeded while splitting the
	 *            string
	 * @param font
	 *            ImageFont at which the text is to be drawn
	 * @return wrapped lines
	 */
	public static String[] wrap(String content, int maxWidth, ImageFont font)
	{
		// Tabs are expanded first, so the '\t' checks below never match.
		content = expandTabs(content);
		Vector tempArray = new Vector();
		StringBuffer contentBuffer = new StringBuffer(content);
		int charWidth = 0, lineStartCharIndex = 0, lineChars = 0, lineWidth = 0, frag;
		String line = null;
		char chr = 0, chrLast = 0;
		for (frag = 0; frag < contentBuffer.length(); frag++)
		{
			// A newline keeps the width measured for the character before it.
			chr = content.charAt(frag);

			if (chr != '\n')
				charWidth = font.charWidth(chr);

			// The last character always takes the else branch, so the final fragment is emitted.
			// Empty content returns an empty array.
			if ((lineWidth + charWidth) < maxWidth && frag != contentBuffer.length() - 1)
			{
				if (chr == '\n' || chr == ' ' || chr == ';' || chr == '.' || chr == ',' || chr == '\t')
				{
					// A newline sets the width to maxWidth, which forces a break at the next
					// character.
					lineWidth = chr == '\n' ? maxWidth : lineWidth;
					lineStartCharIndex = frag;
				}

				lineWidth += charWidth;
			}
			else
			{
				// This backs up one, so after the loop increment the overflowing character is
				// measured again for the next line.
				frag = (frag != contentBuffer.length() - 1) ? frag - 1 : frag;
				chrLast = content.charAt(frag);

				if (chrLast == '.' || chrLast == ',' || chrLast == ';' || chrLast == '\t' || frag == contentBuffer.length() - 1)
				{
					line = content.substring(lineChars, frag+1);
				}
				else
				{
					if (lineStartCharIndex != 0 && lineStartCharIndex > lineChars)
						frag = lineStartCharIndex;
					else
						lineStartCharIndex = frag - 1;

					line = content.substring(lineChars, frag);
				}

				lineChars = lineStartCharIndex + 1;
				tempArray.addElement(line);
				lineWidth = 0;
			}
		}

		String[] strings = new String[tempArray.size()];
		tempArray.copyInto(strings);
		return strings;
	}

	/**
	 * Returns a string having tabs replaced with spaces if tabs exist.
	 * 
	 * @param content
	 *            text that may contain tabs
	 * @return tabless string
	 */
	private static String expandTabs(String content)
	{
		StringBuffer contentBuffer = new StringBuffer(content);
		int tabFrom = 0, tabPosition;
		// Each tab becomes four spaces and the search resumes after them, so "a\tb" becomes "a
		// b".
		while ((tabPosition = contentBuffer.toString().indexOf('\t', tabFrom)) != -1)
		{
			contentBuffer.deleteCharAt(tabPosition);
			contentBuffer.insert(tabPosition, "    ");
			tabFrom = tabPosition + 4;
			if (tabFrom >= contentBuffer.length())
				break;
		}

		return contentBuffer.toString();
	}

	/**
	 * Splits a string into string array. Takes a character as a split point. Split point
	 * is not included with split string.
	 * 
	 * @param content
	 *            String to be split
	 * @param splitAt
	 *            character at which the string is to be split
	 * @return string array
	 */
	public static String[] splitString(String content, char splitAt)
	{
		int start = 0, end = 0;
		Vector tempArray = new Vector();
		// A separator at index 0, or right after the previous one, gives an empty element. Empty
		// content yields one empty string, and a trailing separator yields a final empty string.
		while (start <= content.length())
		{
			end = content.indexOf(splitAt, start);
			if (end < 0)
			{
				tempArray.addElement(content.substring(start, content.length()));
				break;
			}
			else
			{
				tempArray.addElement(content.substring(start, end));
			}

			start = end + 1;

		}

		String[] stringArray = new String[tempArray.size()];
		tempArray.copyInto(stringArray);
		return stringArray;
	}

	public static void debugLog(String text)
	{
		if (debugEnabled)
			System.out.println(text);
	}

	/**
	 * Loads a length-prefixed image from resources.
	 * 
	 * @param path
	 *            Resource path.
	 * @param offset
	 *            position of the image's length prefix in the resource.
	 * @param obj
	 *            object whose class loads the resource.
	 * @return Bitmap image, or null if reading fails.
	 */
	public static Image loadImageResource(String path, long offset, Object obj)
	{
		byte[] imgData;
		try
		{
			// The leading slash resolves from the JAR root, not the class's package. A missing
			// resource gives a null stream, the catch handles the resulting exception, and null is
			// returned.
			InputStream in = obj.getClass().getResourceAsStream('/' + path);
			in.skip(offset);
			long offset1, offset2, offset3, offset4;

			// four-byte big-endian length of the image data
			offset1 = (in.read() & 0xFF) << 24;
			offset2 = offset1 | (in.read() & 0xFF) << 16;
			offset3 = offset2 | (in.read() & 0xFF) << 8;
			offset4 = offset3 | in.read() & 0xFF;
			
			// As an example, bytes 00 00 01 00 give an image length of 256.
			imgData = new byte[(int) offset4];
			new DataInputStream(in).readFully(imgData);
			in.close();
			System.gc();
		}
		catch (Exception error)
		{
			error.printStackTrace();
			System.gc();
			return null;
		}

		return Image.createImage(imgData, 0, imgData.length);
	}

}
