/*
 * Breaks a string into lines that fit a pixel width in an ImageFont, skipping inline tags that
 * begin with '<' so they take no width. Tabs are first expanded to four spaces. wrap then scans
 * character by character, summing widths and remembering the last newline, space or punctuation
 * mark. When the next character would reach the width, or the text ends, it cuts a line, going
 * back to that mark where it can. The returned lines still contain the tags, which TextPanel's
 * drawing splits on.
 */
package unnamed;

import java.util.Vector;

public final class TextWrapper {

    public TextWrapper() {
    }

    /**
     * The three flags track open tags, so a second opening of the same kind is not skipped. Bold
     * adds one pixel to each character's width.
     */
    public static String[] wrap(String text, int lineWidth, ImageFont font) {
        String expandedText = expandTabs(text);
        Vector lineVector = new Vector();
        StringBuffer textBuffer = new StringBuffer(expandedText);
        int wrapPosition = 0;
        int charCount = textBuffer.length();
        int charWidth = 0;
        int wrapLimit = 0;
        int currentChar = 0;
        boolean holding = false;
        char readChar = 0;
        boolean boldFlag = false;
        boolean italicFlag = false;
        boolean underlineFlag = false;
        int tagSkipCount = 0;
        for(int charIndex = 0; charIndex < charCount; charIndex++) {
            readChar = textBuffer.charAt(charIndex);
            // A '<' followed by b, i, f or u opens a tag, and "</b", "</i" or "</u" closes a
            // matching open one; the whole tag is stepped over by measureTag's length. A '<' that
            // matches none is measured as an ordinary character.
            if(readChar == '<' && charIndex + 1 < charCount) {
                tagSkipCount = 0;
                if(textBuffer.charAt(charIndex + 1) == 'b' && !boldFlag) {
                    tagSkipCount = measureTag(textBuffer, charIndex);
                    boldFlag = true;
                } else if(textBuffer.charAt(charIndex + 1) == 'i' && !italicFlag) {
                    tagSkipCount = measureTag(textBuffer, charIndex);
                    italicFlag = true;
                } else if(textBuffer.charAt(charIndex + 1) == 'f') {
                    tagSkipCount = measureTag(textBuffer, charIndex);
                }
                if(textBuffer.charAt(charIndex + 1) == 'u' && !underlineFlag) {
                    tagSkipCount = measureTag(textBuffer, charIndex);
                    underlineFlag = true;
                }
                if(boldFlag && textBuffer.charAt(charIndex + 1) == '/' && textBuffer.charAt(charIndex + 2) == 'b') {
                    tagSkipCount = measureTag(textBuffer, charIndex);
                    boldFlag = false;
                } else if(italicFlag && textBuffer.charAt(charIndex + 1) == '/' && textBuffer.charAt(charIndex + 2) == 'i') {
                    tagSkipCount = measureTag(textBuffer, charIndex);
                    italicFlag = false;
                }
                if(underlineFlag && textBuffer.charAt(charIndex + 1) == '/' && textBuffer.charAt(charIndex + 2) == 'u') {
                    tagSkipCount = measureTag(textBuffer, charIndex);
                    underlineFlag = false;
                }
                // holding marks a styled tag that starts right after a newline, so the next forced
                // cut steps back by tagSkipCount instead of splitting the tag.
                if((boldFlag || italicFlag || underlineFlag) && charIndex > 0 && textBuffer.charAt(charIndex - 1) == '\n') {
                    holding = true;
                }
                // A tag that ends the text leaves the index on its '>', so the last line is still
                // emitted.
                charIndex = Math.min(charIndex + tagSkipCount, charCount - 1);
                readChar = textBuffer.charAt(charIndex);
            }
            if(readChar != '\n') {
                charWidth = font.charWidth(readChar) + (boldFlag ? 1 : 0);
            }
            // The cut happens when the running width plus this character reaches lineWidth, or at
            // the last character. With lineWidth 100, running width 95 and a character width of 5,
            // 100 is not below 100, so the line is cut.
            if(wrapPosition + charWidth < lineWidth && charIndex != charCount - 1) {
                // remember the last position where the line may be broken
                if(readChar == '\n' || readChar == ' ' || readChar == ';' || readChar == '.' || readChar == ',' || readChar == '\t') {
                    // A newline sets the running width to lineWidth, so the next character forces
                    // a cut right after it.
                    wrapPosition = readChar == '\n' ? lineWidth : wrapPosition;
                    wrapLimit = charIndex;
                }
                wrapPosition += charWidth;
            } else {
                // Stepping back one makes the overflowing character be scanned again for the next
                // line, except at the end of the text.
                if(charIndex != charCount - 1) {
                    charIndex--;
                }
                String line;
                char lastChar = textBuffer.charAt(charIndex);
                // If the line would not end on punctuation, it is cut at the remembered break when
                // that lies inside the current line. Otherwise it is cut at the overflow point,
                // with wrapLimit one earlier. A line ending on punctuation, or at the end of the
                // text, keeps that character.
                if(lastChar != '.' && lastChar != ',' && lastChar != ';' && lastChar != '\t' && charIndex != charCount - 1) {
                    if(wrapLimit != 0 && wrapLimit > currentChar) {
                        charIndex = wrapLimit;
                    } else if(!holding) {
                        wrapLimit = charIndex - 1;
                    } else {
                        wrapLimit = charIndex - tagSkipCount;
                        charIndex -= tagSkipCount;
                        holding = false;
                        System.out.println("i2========" + charIndex);
                    }
                    line = expandedText.substring(currentChar, charIndex);
                } else {
                    line = expandedText.substring(currentChar, charIndex + 1);
                }
                // The next line starts just after wrapLimit, so a space at the break is in neither
                // line: "ab cd" broken at the space gives "ab" and a next line starting at "c".
                currentChar = wrapLimit + 1;
                lineVector.addElement(line);
                wrapPosition = 0;
            }
        }

        String wrappedLines[] = new String[lineVector.size()];
        lineVector.copyInto(wrappedLines);
        return wrappedLines;
    }

    /**
     * Counts characters from startIndex through the next '>', so "<b>" gives 3. For a tag starting
     * with 'f', the span through the following closing tag is counted too: "<fx>ab</f>" gives 10,
     * so the enclosed text takes no width. A tag with no closing '>' runs off the end and throws.
     */
    private static int measureTag(StringBuffer text, int startIndex) {
        int tagLength = 0;
        for(; text.charAt(startIndex) != '>'; startIndex++) {
            if(tagLength == 1 && text.charAt(startIndex) == 'f') {
                while(text.charAt(startIndex) != '<') {
                    startIndex++;
                    tagLength++;
                }
            }
            tagLength++;
        }

        tagLength++;
        return tagLength;
    }

    /**
     * Replaces each tab with four spaces and resumes the search just past the first inserted
     * space, so "a\tb" becomes "a    b".
     */
    private static String expandTabs(String text) {
        StringBuffer sb = new StringBuffer(text);
        int position = 0;
        int tabIndex;
        while((tabIndex = sb.toString().indexOf('\t', position)) != -1)  {
            sb.deleteCharAt(tabIndex);
            sb.insert(tabIndex, "    ");
            position = tabIndex + 1;
            if(position >= sb.length()) {
                break;
            }
        }
        return sb.toString();
    }
}
