/*
 * Draws and measures text with a bitmap font held as one horizontal strip image. glyphAdvances
 * lists each glyph's left edge in the strip, so a character's width is the gap to the next edge,
 * and characters above '~' are moved 33 places down before lookup. load reads the strip through
 * UiUtil and the private constructor takes the font height from the image; drawString then applies
 * the anchor, walks the characters against the clip and calls drawGlyph, which clips to one cell
 * and draws the whole strip offset so only that glyph shows. The style value picks a variant: 1
 * doubles each glyph one pixel apart, 2 shifts the top half, 3 underlines.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageFont
{
    /**
     * 1 adds a second copy one pixel to the right and one pixel of width per character, 2 draws
     * the top half one pixel right, 3 underlines each glyph; any other value draws plainly.
     */
    private int style;
    /**
     * 191 ascending edges for 190 glyphs: the glyph for mapped code c spans from entry c - 32 to
     * entry c - 31, so entry 0 is the space's left edge and mapped codes 32 to 221 are covered.
     */
    private short[] glyphAdvances;
    private int underlineOffset;
    private int underlineColor;
    /**
     * Height of the strip image, used as the cell height and for the BOTTOM and VCENTER anchors;
     * it stays 0 in an instance made by the no-arg constructor.
     */
    public int fontHeight;
    /**
     * Strip holding every glyph side by side at one height; drawGlyph shows one slice of it at a
     * time.
     */
    private Image glyphImage;

    /**
     * Builds only the edge table; the image stays null and fontHeight 0.
     */
    public ImageFont()
    {
        // Left edge of each glyph in the font strip, indexed by character code minus 32
        this.style = 0;
        this.glyphAdvances = new short[191];
        // The space glyph spans edges 0 to 4, so it is 4 pixels wide.
        this.glyphAdvances[1] = 4;
        this.glyphAdvances[2] = 7;
        this.glyphAdvances[3] = 9;
        this.glyphAdvances[4] = 15;
        this.glyphAdvances[5] = 21;
        this.glyphAdvances[6] = 30;
        this.glyphAdvances[7] = 38;
        this.glyphAdvances[8] = 40;
        this.glyphAdvances[9] = 44;
        this.glyphAdvances[10] = 49;
        this.glyphAdvances[11] = 53;
        this.glyphAdvances[12] = 60;
        this.glyphAdvances[13] = 63;
        this.glyphAdvances[14] = 72;
        this.glyphAdvances[15] = 75;
        this.glyphAdvances[16] = 80;
        this.glyphAdvances[17] = 87;
        this.glyphAdvances[18] = 91;
        this.glyphAdvances[19] = 97;
        this.glyphAdvances[20] = 104;
        this.glyphAdvances[21] = 110;
        this.glyphAdvances[22] = 116;
        this.glyphAdvances[23] = 122;
        this.glyphAdvances[24] = 128;
        this.glyphAdvances[25] = 135;
        this.glyphAdvances[26] = 141;
        this.glyphAdvances[27] = 145;
        this.glyphAdvances[28] = 149;
        this.glyphAdvances[29] = 154;
        this.glyphAdvances[30] = 161;
        this.glyphAdvances[31] = 167;
        this.glyphAdvances[32] = 172;
        this.glyphAdvances[33] = 182;
        this.glyphAdvances[34] = 194;
        this.glyphAdvances[35] = 203;
        this.glyphAdvances[36] = 210;
        this.glyphAdvances[37] = 219;
        this.glyphAdvances[38] = 231;
        this.glyphAdvances[39] = 239;
        this.glyphAdvances[40] = 246;
        this.glyphAdvances[41] = 254;
        this.glyphAdvances[42] = 262;
        this.glyphAdvances[43] = 270;
        this.glyphAdvances[44] = 280;
        this.glyphAdvances[45] = 287;
        this.glyphAdvances[46] = 295;
        this.glyphAdvances[47] = 301;
        this.glyphAdvances[48] = 311;
        this.glyphAdvances[49] = 318;
        this.glyphAdvances[50] = 332;
        this.glyphAdvances[51] = 339;
        this.glyphAdvances[52] = 346;
        this.glyphAdvances[53] = 352;
        this.glyphAdvances[54] = 358;
        this.glyphAdvances[55] = 366;
        this.glyphAdvances[56] = 372;
        this.glyphAdvances[57] = 380;
        this.glyphAdvances[58] = 388;
        this.glyphAdvances[59] = 395;
        this.glyphAdvances[60] = 403;
        this.glyphAdvances[61] = 410;
        this.glyphAdvances[62] = 421;
        this.glyphAdvances[63] = 431;
        this.glyphAdvances[64] = 439;
        this.glyphAdvances[65] = 448;
        this.glyphAdvances[66] = 461;
        this.glyphAdvances[67] = 474;
        this.glyphAdvances[68] = 485;
        this.glyphAdvances[69] = 493;
        this.glyphAdvances[70] = 501;
        this.glyphAdvances[71] = 507;
        this.glyphAdvances[72] = 517;
        this.glyphAdvances[73] = 524;
        this.glyphAdvances[74] = 538;
        this.glyphAdvances[75] = 545;
        this.glyphAdvances[76] = 552;
        this.glyphAdvances[77] = 558;
        this.glyphAdvances[78] = 564;
        this.glyphAdvances[79] = 572;
        this.glyphAdvances[80] = 577;
        this.glyphAdvances[81] = 585;
        this.glyphAdvances[82] = 593;
        this.glyphAdvances[83] = 600;
        this.glyphAdvances[84] = 609;
        this.glyphAdvances[85] = 616;
        this.glyphAdvances[86] = 626;
        this.glyphAdvances[87] = 636;
        this.glyphAdvances[88] = 644;
        this.glyphAdvances[89] = 654;
        this.glyphAdvances[90] = 666;
        this.glyphAdvances[91] = 679;
        this.glyphAdvances[92] = 692;
        this.glyphAdvances[93] = 709;
        this.glyphAdvances[94] = 721;
        this.glyphAdvances[95] = 732;
        this.glyphAdvances[96] = 737;
        this.glyphAdvances[97] = 745;
        this.glyphAdvances[98] = 755;
        this.glyphAdvances[99] = 763;
        this.glyphAdvances[100] = 775;
        this.glyphAdvances[101] = 782;
        this.glyphAdvances[102] = 797;
        this.glyphAdvances[103] = 806;
        this.glyphAdvances[104] = 815;
        this.glyphAdvances[105] = 822;
        this.glyphAdvances[106] = 831;
        this.glyphAdvances[107] = 840;
        this.glyphAdvances[108] = 848;
        this.glyphAdvances[109] = 857;
        this.glyphAdvances[110] = 867;
        this.glyphAdvances[111] = 876;
        this.glyphAdvances[112] = 886;
        this.glyphAdvances[113] = 895;
        this.glyphAdvances[114] = 907;
        this.glyphAdvances[115] = 919;
        this.glyphAdvances[116] = 928;
        this.glyphAdvances[117] = 940;
        this.glyphAdvances[118] = 954;
        this.glyphAdvances[119] = 969;
        this.glyphAdvances[120] = 976;
        this.glyphAdvances[121] = 984;
        this.glyphAdvances[122] = 991;
        this.glyphAdvances[123] = 1000;
        this.glyphAdvances[124] = 1007;
        this.glyphAdvances[125] = 1021;
        this.glyphAdvances[126] = 1028;
        this.glyphAdvances[127] = 1034;
        this.glyphAdvances[128] = 1041;
        this.glyphAdvances[129] = 1047;
        this.glyphAdvances[130] = 1055;
        this.glyphAdvances[131] = 1060;
        this.glyphAdvances[132] = 1068;
        this.glyphAdvances[133] = 1076;
        this.glyphAdvances[134] = 1083;
        this.glyphAdvances[135] = 1092;
        this.glyphAdvances[136] = 1099;
        this.glyphAdvances[137] = 1109;
        this.glyphAdvances[138] = 1119;
        this.glyphAdvances[139] = 1127;
        this.glyphAdvances[140] = 1137;
        this.glyphAdvances[141] = 1149;
        this.glyphAdvances[142] = 1163;
        this.glyphAdvances[143] = 1172;
        this.glyphAdvances[144] = 1180;
        this.glyphAdvances[145] = 1187;
        this.glyphAdvances[146] = 1196;
        this.glyphAdvances[147] = 1204;
        this.glyphAdvances[148] = 1219;
        this.glyphAdvances[149] = 1228;
        this.glyphAdvances[150] = 1237;
        this.glyphAdvances[151] = 1243;
        this.glyphAdvances[152] = 1253;
        this.glyphAdvances[153] = 1260;
        this.glyphAdvances[154] = 1269;
        this.glyphAdvances[155] = 1278;
        this.glyphAdvances[156] = 1287;
        this.glyphAdvances[157] = 1296;
        this.glyphAdvances[158] = 1308;
        this.glyphAdvances[159] = 1316;
        this.glyphAdvances[160] = 1328;
        this.glyphAdvances[161] = 1339;
        this.glyphAdvances[162] = 1349;
        this.glyphAdvances[163] = 1360;
        this.glyphAdvances[164] = 1373;
        this.glyphAdvances[165] = 1380;
        this.glyphAdvances[166] = 1397;
        this.glyphAdvances[167] = 1410;
        this.glyphAdvances[168] = 1423;
        this.glyphAdvances[169] = 1430;
        this.glyphAdvances[170] = 1441;
        this.glyphAdvances[171] = 1450;
        this.glyphAdvances[172] = 1460;
        this.glyphAdvances[173] = 1473;
        this.glyphAdvances[174] = 1483;
        this.glyphAdvances[175] = 1494;
        this.glyphAdvances[176] = 1508;
        this.glyphAdvances[177] = 1520;
        this.glyphAdvances[178] = 1535;
        this.glyphAdvances[179] = 1543;
        this.glyphAdvances[180] = 1549;
        this.glyphAdvances[181] = 1559;
        this.glyphAdvances[182] = 1570;
        this.glyphAdvances[183] = 1585;
        this.glyphAdvances[184] = 1594;
        this.glyphAdvances[185] = 1601;
        this.glyphAdvances[186] = 1608;
        this.glyphAdvances[187] = 1617;
        this.glyphAdvances[188] = 1627;
        this.glyphAdvances[189] = 1631;
        this.glyphAdvances[190] = 1637;
    }

    /**
     * Supplies a bare, image-less instance as the third argument of loadImageResource.
     */
    private static ImageFont create()
    {
        return new ImageFont();
    }

    /**
     * Loads the resource at offset in tamilquranres.bin as the glyph strip and builds a font in the
     * given style.
     * A failure while loading returns null rather than throwing, so callers must check the result.
     */
    public static ImageFont load(final int offset, final int underlineColor, final int style)
    {
        // Stays null if loading fails; the catch below then returns before any font is built.
        Image image = null;
        try
        {
            // Catching Throwable also turns errors such as running out of memory into a null
            // result.
            image = UiUtil.loadImageResource("tamilquranres.bin", offset, create());
        }
        catch (Throwable t) {
            return null;
        }
        // If the loader returns null without throwing, the constructor throws
        // IllegalArgumentException, which escapes load.
        return new ImageFont(image, style, underlineColor);
    }

    /**
     * Fills the same edge table, then keeps the image, style and underline colour passed in.
     */
    private ImageFont(final Image glyphImage, final int style, final int underlineColor)
    {
        // This 0 is replaced by the style argument further down.
        this.style = 0;
        this.glyphAdvances = new short[191];
        this.glyphAdvances[1] = 4;
        this.glyphAdvances[2] = 7;
        this.glyphAdvances[3] = 9;
        this.glyphAdvances[4] = 15;
        this.glyphAdvances[5] = 21;
        this.glyphAdvances[6] = 30;
        this.glyphAdvances[7] = 38;
        this.glyphAdvances[8] = 40;
        this.glyphAdvances[9] = 44;
        this.glyphAdvances[10] = 49;
        this.glyphAdvances[11] = 53;
        this.glyphAdvances[12] = 60;
        this.glyphAdvances[13] = 63;
        this.glyphAdvances[14] = 72;
        this.glyphAdvances[15] = 75;
        this.glyphAdvances[16] = 80;
        this.glyphAdvances[17] = 87;
        this.glyphAdvances[18] = 91;
        this.glyphAdvances[19] = 97;
        this.glyphAdvances[20] = 104;
        this.glyphAdvances[21] = 110;
        this.glyphAdvances[22] = 116;
        this.glyphAdvances[23] = 122;
        this.glyphAdvances[24] = 128;
        this.glyphAdvances[25] = 135;
        this.glyphAdvances[26] = 141;
        this.glyphAdvances[27] = 145;
        this.glyphAdvances[28] = 149;
        this.glyphAdvances[29] = 154;
        this.glyphAdvances[30] = 161;
        this.glyphAdvances[31] = 167;
        this.glyphAdvances[32] = 172;
        this.glyphAdvances[33] = 182;
        this.glyphAdvances[34] = 194;
        this.glyphAdvances[35] = 203;
        this.glyphAdvances[36] = 210;
        this.glyphAdvances[37] = 219;
        this.glyphAdvances[38] = 231;
        this.glyphAdvances[39] = 239;
        this.glyphAdvances[40] = 246;
        this.glyphAdvances[41] = 254;
        this.glyphAdvances[42] = 262;
        this.glyphAdvances[43] = 270;
        this.glyphAdvances[44] = 280;
        this.glyphAdvances[45] = 287;
        this.glyphAdvances[46] = 295;
        this.glyphAdvances[47] = 301;
        this.glyphAdvances[48] = 311;
        this.glyphAdvances[49] = 318;
        this.glyphAdvances[50] = 332;
        this.glyphAdvances[51] = 339;
        this.glyphAdvances[52] = 346;
        this.glyphAdvances[53] = 352;
        this.glyphAdvances[54] = 358;
        this.glyphAdvances[55] = 366;
        this.glyphAdvances[56] = 372;
        this.glyphAdvances[57] = 380;
        this.glyphAdvances[58] = 388;
        this.glyphAdvances[59] = 395;
        this.glyphAdvances[60] = 403;
        this.glyphAdvances[61] = 410;
        this.glyphAdvances[62] = 421;
        this.glyphAdvances[63] = 431;
        this.glyphAdvances[64] = 439;
        this.glyphAdvances[65] = 448;
        this.glyphAdvances[66] = 461;
        this.glyphAdvances[67] = 474;
        this.glyphAdvances[68] = 485;
        this.glyphAdvances[69] = 493;
        this.glyphAdvances[70] = 501;
        this.glyphAdvances[71] = 507;
        this.glyphAdvances[72] = 517;
        this.glyphAdvances[73] = 524;
        this.glyphAdvances[74] = 538;
        this.glyphAdvances[75] = 545;
        this.glyphAdvances[76] = 552;
        this.glyphAdvances[77] = 558;
        this.glyphAdvances[78] = 564;
        this.glyphAdvances[79] = 572;
        this.glyphAdvances[80] = 577;
        this.glyphAdvances[81] = 585;
        this.glyphAdvances[82] = 593;
        this.glyphAdvances[83] = 600;
        this.glyphAdvances[84] = 609;
        this.glyphAdvances[85] = 616;
        this.glyphAdvances[86] = 626;
        this.glyphAdvances[87] = 636;
        this.glyphAdvances[88] = 644;
        this.glyphAdvances[89] = 654;
        this.glyphAdvances[90] = 666;
        this.glyphAdvances[91] = 679;
        this.glyphAdvances[92] = 692;
        this.glyphAdvances[93] = 709;
        this.glyphAdvances[94] = 721;
        this.glyphAdvances[95] = 732;
        this.glyphAdvances[96] = 737;
        this.glyphAdvances[97] = 745;
        this.glyphAdvances[98] = 755;
        this.glyphAdvances[99] = 763;
        this.glyphAdvances[100] = 775;
        this.glyphAdvances[101] = 782;
        this.glyphAdvances[102] = 797;
        this.glyphAdvances[103] = 806;
        this.glyphAdvances[104] = 815;
        this.glyphAdvances[105] = 822;
        this.glyphAdvances[106] = 831;
        this.glyphAdvances[107] = 840;
        this.glyphAdvances[108] = 848;
        this.glyphAdvances[109] = 857;
        this.glyphAdvances[110] = 867;
        this.glyphAdvances[111] = 876;
        this.glyphAdvances[112] = 886;
        this.glyphAdvances[113] = 895;
        this.glyphAdvances[114] = 907;
        this.glyphAdvances[115] = 919;
        this.glyphAdvances[116] = 928;
        this.glyphAdvances[117] = 940;
        this.glyphAdvances[118] = 954;
        this.glyphAdvances[119] = 969;
        this.glyphAdvances[120] = 976;
        this.glyphAdvances[121] = 984;
        this.glyphAdvances[122] = 991;
        this.glyphAdvances[123] = 1000;
        this.glyphAdvances[124] = 1007;
        this.glyphAdvances[125] = 1021;
        this.glyphAdvances[126] = 1028;
        this.glyphAdvances[127] = 1034;
        this.glyphAdvances[128] = 1041;
        this.glyphAdvances[129] = 1047;
        this.glyphAdvances[130] = 1055;
        this.glyphAdvances[131] = 1060;
        this.glyphAdvances[132] = 1068;
        this.glyphAdvances[133] = 1076;
        this.glyphAdvances[134] = 1083;
        this.glyphAdvances[135] = 1092;
        this.glyphAdvances[136] = 1099;
        this.glyphAdvances[137] = 1109;
        this.glyphAdvances[138] = 1119;
        this.glyphAdvances[139] = 1127;
        this.glyphAdvances[140] = 1137;
        this.glyphAdvances[141] = 1149;
        this.glyphAdvances[142] = 1163;
        this.glyphAdvances[143] = 1172;
        this.glyphAdvances[144] = 1180;
        this.glyphAdvances[145] = 1187;
        this.glyphAdvances[146] = 1196;
        this.glyphAdvances[147] = 1204;
        this.glyphAdvances[148] = 1219;
        this.glyphAdvances[149] = 1228;
        this.glyphAdvances[150] = 1237;
        this.glyphAdvances[151] = 1243;
        this.glyphAdvances[152] = 1253;
        this.glyphAdvances[153] = 1260;
        this.glyphAdvances[154] = 1269;
        this.glyphAdvances[155] = 1278;
        this.glyphAdvances[156] = 1287;
        this.glyphAdvances[157] = 1296;
        this.glyphAdvances[158] = 1308;
        this.glyphAdvances[159] = 1316;
        this.glyphAdvances[160] = 1328;
        this.glyphAdvances[161] = 1339;
        this.glyphAdvances[162] = 1349;
        this.glyphAdvances[163] = 1360;
        this.glyphAdvances[164] = 1373;
        this.glyphAdvances[165] = 1380;
        this.glyphAdvances[166] = 1397;
        this.glyphAdvances[167] = 1410;
        this.glyphAdvances[168] = 1423;
        this.glyphAdvances[169] = 1430;
        this.glyphAdvances[170] = 1441;
        this.glyphAdvances[171] = 1450;
        this.glyphAdvances[172] = 1460;
        this.glyphAdvances[173] = 1473;
        this.glyphAdvances[174] = 1483;
        this.glyphAdvances[175] = 1494;
        this.glyphAdvances[176] = 1508;
        this.glyphAdvances[177] = 1520;
        this.glyphAdvances[178] = 1535;
        this.glyphAdvances[179] = 1543;
        this.glyphAdvances[180] = 1549;
        this.glyphAdvances[181] = 1559;
        this.glyphAdvances[182] = 1570;
        this.glyphAdvances[183] = 1585;
        this.glyphAdvances[184] = 1594;
        this.glyphAdvances[185] = 1601;
        this.glyphAdvances[186] = 1608;
        this.glyphAdvances[187] = 1617;
        this.glyphAdvances[188] = 1627;
        this.glyphAdvances[189] = 1631;
        this.glyphAdvances[190] = 1637;
        this.glyphImage = glyphImage;
        this.style = style;
        this.underlineColor = underlineColor;
        try {
            // Reading the height is the first use of the image, so a null image fails here and is
            // reported as an IllegalArgumentException carrying the original exception's text.
            this.fontHeight = this.glyphImage.getHeight();
            this.underlineOffset = 8;
        }
        catch (Throwable t) {
            t.printStackTrace();
            throw new IllegalArgumentException(t + "");
        }
    }
    /**
     * Sums the widths of the first count characters as charWidth gives them, with one extra pixel
     * per character in style 1. A control code or a code beyond the table adds nothing.
     */
    private int measureChars(final char[] chars, final int count) {
        // Counts from index 0; drawChars is reached only through drawString, which passes offset
        // 0, so the measured width matches the drawn characters.
        int width = 0;
        for (int i = 0; i < count; ++i) {
            width += this.charWidth(chars[i]);
        }
        return width;
    }

    /**
     * Width of one character from the edge table: 'A' (65) gives 194 - 182 = 12, or 13 in style 1.
     */
    public final int charWidth(final char c) {
        char code = c;
        // Characters above '~' sit 33 positions earlier in the glyph strip
        if (c > '~') {
            code = (char)(c - '!');
        }
        // Control codes take no space.
        if (code < ' ') {
            return 0;
        }
        try {
            return this.glyphAdvances[code - 31] - this.glyphAdvances[code - 32] + ((this.style == 1) ? 1 : 0);
        }
        catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Measures the whole string; a null string throws NullPointerException.
     */
    public final int stringWidth(final String s) {
        return this.measureChars(s.toCharArray(), s.length());
    }

    /**
     * Draws count characters starting at offset, after shifting x and y by the Graphics anchor
     * bits. RIGHT (8) moves left by the full width and HCENTER (1) by half. BOTTOM (32) moves up by
     * fontHeight and VCENTER (2) by half. LEFT, TOP and BASELINE leave the point unchanged.
     */
    private void drawChars(final Graphics graphics, final char[] chars, final int offset, final int count, int x, int y, final int anchor) {
        // The shift uses measureChars over the same count, so with RIGHT the last glyph's right
        // edge lands at the given x.
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= this.measureChars(chars, count);
        }
        else if ((anchor & Graphics.HCENTER) != 0) {
            x -= this.measureChars(chars, count) / 2;
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= this.fontHeight;
        }
        else if ((anchor & Graphics.VCENTER) != 0) {
            y -= this.fontHeight / 2;
        }
        // The horizontal clip bounds are read once; each drawGlyph call puts the clip back, so
        // they stay valid for the whole loop.
        final int clipX = graphics.getClipX();
        final int clipWidth = graphics.getClipWidth();
        for (int i = 0; i < count; ++i) {
            try {
                char c;
                if ((c = chars[offset + i]) < '\u001f') {
                    continue;
                }
                if (c > '~') {
                    // Same remapping as charWidth, so measuring and drawing agree on which glyph a
                    // character uses.
                    c -= '!';
                }
                // Mapped codes of 256 or more are skipped without moving the pen.
                if (c >= '\u0100') {
                    continue;
                }
                // Once the pen x passes the clip's right edge, the rest of the string is neither
                // drawn nor advanced.
                if (x > clipX + clipWidth) {
                    break;
                }
                // Glyphs that start left of the clip are not drawn but still advance the pen, so
                // the visible ones land where a full draw would put them.
                if (x < clipX) {
                    // The advance equals charWidth for the mapped code: the cell width plus one
                    // pixel in style 1.
                    x += this.glyphAdvances[c - 31] - this.glyphAdvances[c - 32] + ((this.style == 1) ? 1 : 0);
                }
                else {
                    // (x, y) is the glyph's top-left corner.
                    this.drawGlyph(graphics, c, x, y, Graphics.TOP | Graphics.LEFT);
                    x += this.glyphAdvances[c - 31] - this.glyphAdvances[c - 32] + ((this.style == 1) ? 1 : 0);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Draws one glyph by clipping to its cell (cellWidth by fontHeight) at x, y and drawing the
     * whole strip shifted left by the glyph's left edge. For 'A' the strip goes to x - 182.
     * The caller's clip is saved first and put back after the glyph is drawn.
     */
    private void drawGlyph(final Graphics graphics, final char c, final int x, final int y, final int anchor) {
        try {
            final int clipX = graphics.getClipX();
            final int clipY = graphics.getClipY();
            final int clipWidth = graphics.getClipWidth();
            final int clipHeight = graphics.getClipHeight();
            // The cell width leaves out style 1's extra pixel, so the clip is the bare glyph
            // width.
            final int cellWidth = this.glyphAdvances[c - 31] - this.glyphAdvances[c - 32];
            graphics.setClip(x, y, cellWidth, this.fontHeight);
            if (this.style == 1) {
                // Drawing the strip at x minus the glyph's left edge puts exactly that glyph's
                // slice inside the clipped cell.
                graphics.drawImage(this.glyphImage, x - this.glyphAdvances[c - 32], y, anchor);
                // The second copy, one pixel right, is cut by the same clip, so both copies share
                // one cell.
                graphics.drawImage(this.glyphImage, x - this.glyphAdvances[c - 32] + 1, y, anchor);
            }
            else {
                if (this.style == 2) {
                    // Top half: the clip and the image both move one pixel right.
                    graphics.setClip(x + 1, y, cellWidth, this.fontHeight / 2);
                    graphics.drawImage(this.glyphImage, x - this.glyphAdvances[c - 32] + 1, y, anchor);
                    // The bottom half is then drawn at the normal position by the shared drawImage
                    // below.
                    graphics.setClip(x, y + this.fontHeight / 2, cellWidth, this.fontHeight / 2);
                }
                graphics.drawImage(this.glyphImage, x - this.glyphAdvances[c - 32], y, anchor);
            }
            // Restores the caller's clip before the underline, so the line is not cut to the cell.
            graphics.setClip(clipX, clipY, clipWidth, clipHeight);
            if (this.style == 3) {
                // Saves the caller's colour so the underline colour does not carry into later
                // drawing.
                final int color = graphics.getColor();
                graphics.setColor(this.underlineColor);
                // With underlineOffset 8 the line sits at y + 10 and spans x to x + cellWidth.
                graphics.drawLine(x, y + this.underlineOffset + 2, x + cellWidth, y + this.underlineOffset + 2);
                graphics.setColor(color);
            }
        }
        catch (Exception ex) {}
    }
    /**
     * Draws the whole string from index 0; a null string throws NullPointerException.
     */
    public final void drawString(final Graphics graphics, final String s, final int x, final int y, final int anchor) {
        this.drawChars(graphics, s.toCharArray(), 0, s.length(), x, y, anchor);
    }
}
