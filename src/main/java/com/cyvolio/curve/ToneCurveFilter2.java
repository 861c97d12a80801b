/*
 * Builds a GPU filter from shader text stored as raw resources plus a 256-entry lookup bitmap
 * computed in Java. The constructor reads the vertex and fragment shader texts through the
 * application instance and stores their concatenation in the inherited field b. It then calls
 * buildCurveTable, which fills a 256 by 1 image where pixel x carries the red and green outputs
 * for input level x, and passes that image to a. The shader text is therefore in place before the
 * table is handed over, and the blue channel of the table is always zero.
 */
package com.cyvolio.curve;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvolio.meika.R;
import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.common.CommonUtility;

import jp.co.cyberagent.android.gpuimage.l;

/**
 * Holds no state of its own; the curves are rebuilt from constants each time buildCurveTable runs,
 * so every call produces the same table.
 */
public class ToneCurveFilter2 extends l {

	public ToneCurveFilter2() {
		super("");
		// The application instance serves as the context for resource reading, so the filter can
		// be built without an Activity, but that instance must already exist when this constructor
		// runs.
		MeikaApplication context = MeikaApplication.getInstance();
		// The vertex text goes first and the fragment text is appended straight after it with
		// nothing inserted between them. Both therefore end up in one string in this order, and
		// any separator between them has to come from the resource contents.
		b = CommonUtility.readRawResource(context, R.raw.vertex3_shader);
		b += CommonUtility.readRawResource(context, R.raw.frament3_shader);
		// Runs last, once b holds the shader text; being public, it can also be called again
		// later, and each call allocates a new 256 by 1 bitmap rather than reusing the old one.
		buildCurveTable();
	}

	/**
	 * Builds a 256x1 lookup bitmap whose red channel holds the red curve and
	 * whose green channel holds the green curve, and hands it to the filter.
	 */
	public void buildCurveTable() {
		// Red curve with exactly 256 entries, one per input level. It starts at 8, ends at 218 and
		// never rises by more than 1 per step, so red output is squeezed into 8..218; for example,
		// input 128 reads index 128 and yields 110.
		int redtable[] = new int[]{
				8,9,10,10,11,12,12,13,13,14,14,15,15,16,16,16,17,18,18,19,20,21,21,22,23,23,24,25,26,27,27,28,29,30,31,31,32,33,34,35,35,36,37,38,39,40,40,41,42,43,44,45,45,46,47,48,49,50,50,51,52,53,54,55,55,56,57,58,59,60,60,61,62,63,64,65,66,66,67,68,69,70,71,71,72,73,74,75,76,77,77,78,79,80,81,82,82,83,84,85,86,87,88,88,89,90,91,92,93,94,94,95,96,97,98,99,99,100,101,102,103,104,105,105,106,107,108,109,110,111,111,112,113,114,115,116,116,117,118,119,120,121,122,122,123,124,125,126,127,128,128,129,130,131,132,133,134,134,135,136,137,138,139,139,140,141,142,143,144,145,145,146,147,148,149,150,151,151,152,153,154,155,156,157,157,158,159,160,161,162,162,163,164,165,166,167,168,168,169,170,171,172,173,174,174,175,176,177,178,179,180,180,181,182,183,184,185,186,186,187,188,189,190,191,191,192,193,194,195,196,197,197,198,199,200,201,202,203,203,204,205,206,207,208,209,209,210,211,212,213,214,215,215,216,217,218
		};
		// Java zero-fills the array and index 0 is never assigned, so black maps to 0; the
		// assignments below cover indices 1 through 255. The green curve is S-shaped: dark inputs
		// fall (50 gives 35), 127 and 128 map to themselves, brighter inputs rise (200 gives 215)
		// and 255 stays 255, which raises contrast in green.
		int greentable[] = new int[256];
		greentable[1] = 1;
		greentable[2] = 1;
		greentable[3] = 2;
		greentable[4] = 2;
		greentable[5] = 3;
		greentable[6] = 3;
		greentable[7] = 4;
		greentable[8] = 4;
		greentable[9] = 5;
		greentable[10] = 5;
		greentable[11] = 6;
		greentable[12] = 7;
		greentable[13] = 7;
		greentable[14] = 8;
		greentable[15] = 8;
		greentable[16] = 9;
		greentable[17] = 10;
		greentable[18] = 10;
		greentable[19] = 11;
		greentable[20] = 12;
		greentable[21] = 12;
		greentable[22] = 13;
		greentable[23] = 14;
		greentable[24] = 14;
		greentable[25] = 15;
		greentable[26] = 16;
		greentable[27] = 16;
		greentable[28] = 17;
		greentable[29] = 18;
		greentable[30] = 19;
		greentable[31] = 19;
		greentable[32] = 20;
		greentable[33] = 21;
		greentable[34] = 22;
		greentable[35] = 22;
		greentable[36] = 23;
		greentable[37] = 24;
		greentable[38] = 25;
		greentable[39] = 26;
		greentable[40] = 26;
		greentable[41] = 27;
		greentable[42] = 28;
		greentable[43] = 29;
		greentable[44] = 30;
		greentable[45] = 31;
		greentable[46] = 31;
		greentable[47] = 32;
		greentable[48] = 33;
		greentable[49] = 34;
		greentable[50] = 35;
		greentable[51] = 36;
		greentable[52] = 37;
		greentable[53] = 38;
		greentable[54] = 39;
		greentable[55] = 40;
		greentable[56] = 40;
		greentable[57] = 41;
		greentable[58] = 42;
		greentable[59] = 43;
		greentable[60] = 44;
		greentable[61] = 45;
		greentable[62] = 46;
		greentable[63] = 47;
		greentable[64] = 48;
		greentable[65] = 49;
		greentable[66] = 50;
		greentable[67] = 51;
		greentable[68] = 52;
		greentable[69] = 53;
		greentable[70] = 54;
		greentable[71] = 55;
		greentable[72] = 57;
		greentable[73] = 58;
		greentable[74] = 59;
		greentable[75] = 60;
		greentable[76] = 61;
		greentable[77] = 62;
		greentable[78] = 63;
		greentable[79] = 64;
		greentable[80] = 65;
		greentable[81] = 66;
		greentable[82] = 68;
		greentable[83] = 69;
		greentable[84] = 70;
		greentable[85] = 71;
		greentable[86] = 72;
		greentable[87] = 73;
		greentable[88] = 75;
		greentable[89] = 76;
		greentable[90] = 77;
		greentable[91] = 78;
		greentable[92] = 79;
		greentable[93] = 81;
		greentable[94] = 82;
		greentable[95] = 83;
		greentable[96] = 84;
		greentable[97] = 86;
		greentable[98] = 87;
		greentable[99] = 88;
		greentable[100] = 89;
		greentable[101] = 91;
		greentable[102] = 92;
		greentable[103] = 93;
		greentable[104] = 95;
		greentable[105] = 96;
		greentable[106] = 97;
		greentable[107] = 99;
		greentable[108] = 100;
		greentable[109] = 101;
		greentable[110] = 103;
		greentable[111] = 104;
		greentable[112] = 105;
		greentable[113] = 107;
		greentable[114] = 108;
		greentable[115] = 109;
		greentable[116] = 111;
		greentable[117] = 112;
		greentable[118] = 114;
		greentable[119] = 115;
		greentable[120] = 117;
		greentable[121] = 118;
		greentable[122] = 119;
		greentable[123] = 121;
		greentable[124] = 122;
		greentable[125] = 124;
		greentable[126] = 125;
		greentable[127] = 127;
		greentable[128] = 128;
		greentable[129] = 130;
		greentable[130] = 131;
		greentable[131] = 133;
		greentable[132] = 134;
		greentable[133] = 136;
		greentable[134] = 137;
		greentable[135] = 138;
		greentable[136] = 140;
		greentable[137] = 141;
		greentable[138] = 143;
		greentable[139] = 144;
		greentable[140] = 146;
		greentable[141] = 147;
		greentable[142] = 148;
		greentable[143] = 150;
		greentable[144] = 151;
		greentable[145] = 152;
		greentable[146] = 154;
		greentable[147] = 155;
		greentable[148] = 156;
		greentable[149] = 158;
		greentable[150] = 159;
		greentable[151] = 160;
		greentable[152] = 162;
		greentable[153] = 163;
		greentable[154] = 164;
		greentable[155] = 166;
		greentable[156] = 167;
		greentable[157] = 168;
		greentable[158] = 169;
		greentable[159] = 171;
		greentable[160] = 172;
		greentable[161] = 173;
		greentable[162] = 174;
		greentable[163] = 176;
		greentable[164] = 177;
		greentable[165] = 178;
		greentable[166] = 179;
		greentable[167] = 180;
		greentable[168] = 182;
		greentable[169] = 183;
		greentable[170] = 184;
		greentable[171] = 185;
		greentable[172] = 186;
		greentable[173] = 187;
		greentable[174] = 189;
		greentable[175] = 190;
		greentable[176] = 191;
		greentable[177] = 192;
		greentable[178] = 193;
		greentable[179] = 194;
		greentable[180] = 195;
		greentable[181] = 196;
		greentable[182] = 197;
		greentable[183] = 198;
		greentable[184] = 200;
		greentable[185] = 201;
		greentable[186] = 202;
		greentable[187] = 203;
		greentable[188] = 204;
		greentable[189] = 205;
		greentable[190] = 206;
		greentable[191] = 207;
		greentable[192] = 208;
		greentable[193] = 209;
		greentable[194] = 210;
		greentable[195] = 211;
		greentable[196] = 212;
		greentable[197] = 213;
		greentable[198] = 214;
		greentable[199] = 215;
		greentable[200] = 215;
		greentable[201] = 216;
		greentable[202] = 217;
		greentable[203] = 218;
		greentable[204] = 219;
		greentable[205] = 220;
		greentable[206] = 221;
		greentable[207] = 222;
		greentable[208] = 223;
		greentable[209] = 224;
		greentable[210] = 224;
		greentable[211] = 225;
		greentable[212] = 226;
		greentable[213] = 227;
		greentable[214] = 228;
		greentable[215] = 229;
		greentable[216] = 229;
		greentable[217] = 230;
		greentable[218] = 231;
		greentable[219] = 232;
		greentable[220] = 233;
		greentable[221] = 233;
		greentable[222] = 234;
		greentable[223] = 235;
		greentable[224] = 236;
		greentable[225] = 236;
		greentable[226] = 237;
		greentable[227] = 238;
		greentable[228] = 239;
		greentable[229] = 239;
		greentable[230] = 240;
		greentable[231] = 241;
		greentable[232] = 241;
		greentable[233] = 242;
		greentable[234] = 243;
		greentable[235] = 243;
		greentable[236] = 244;
		greentable[237] = 245;
		greentable[238] = 245;
		greentable[239] = 246;
		greentable[240] = 247;
		greentable[241] = 247;
		greentable[242] = 248;
		greentable[243] = 248;
		greentable[244] = 249;
		greentable[245] = 250;
		greentable[246] = 250;
		greentable[247] = 251;
		greentable[248] = 251;
		greentable[249] = 252;
		greentable[250] = 252;
		greentable[251] = 253;
		greentable[252] = 253;
		greentable[253] = 254;
		greentable[254] = 254;
		greentable[255] = 255;
		// A 256 by 1 ARGB_8888 bitmap gives one texel per input level; Color.rgb makes every pixel
		// fully opaque, and the blue component is fixed at 0.
		Bitmap bitmap = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 256; i++){
			// Column i receives entry i of each table. Every value must lie in 0..255 because
			// Color.rgb packs each component into a single byte, and all entries in both tables
			// do.
			bitmap.setPixel(i, 0, Color.rgb(redtable[i], greentable[i],0));
		}
		// Passed on only after all 256 columns have been filled.
		a(bitmap);
	}
}
