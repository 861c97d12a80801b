/*
 * Builds a GPU filter whose fragment-side source is the shared curve header followed by a
 * soft-curve body, and bakes a fixed 256-entry tone curve into a one-row bitmap. The constructor
 * reads both resources through the application singleton and joins them header first. It then
 * calls buildCurve, which writes the table into the red channel and passes the bitmap to a. Unlike
 * ContrastCurveFilter, it uses a single table with no CurveMapper step and does not assign a.
 */
package com.cyvolio.curve;

import com.cyvolio.meika.R;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.common.CommonUtility;

import jp.co.cyberagent.android.gpuimage.l;

/**
 * Each instance reads its own copy of the shader text and builds its own lookup bitmap at
 * construction.
 */
public class SoftCurveFilter extends l {
	public SoftCurveFilter() {
		super("");
		MeikaApplication meikaApplication = MeikaApplication.getInstance();
		// The two resources are concatenated directly, header first, into one string, so the
		// header's last line is followed immediately by the soft-curve body.
		b = CommonUtility.readRawResource(meikaApplication,
				R.raw.curve_shader_head)
				+ CommonUtility.readRawResource(
						meikaApplication,
						R.raw.soft_curve_shader);
		// buildCurve runs only after b has been assigned, so the source string is in place when
		// a(map) receives the bitmap.
		buildCurve();
	}
	
	/**
	 * The table is a fixed literal, so every call produces the same curve; only the Bitmap object
	 * differs between calls.
	 */
	public void buildCurve() {
		// Index 0 keeps Java's default of 0. Across the lower half the table rises faster than 1
		// per step, lifting outputs above their inputs: 3 gives 4, 64 gives 79 and 128 gives 150,
		// a gap of 22 at the midpoint.
		int anynumber[] = new int[256];
		anynumber[1] = 1;
		anynumber[2] = 2;
		anynumber[3] = 4;
		anynumber[4] = 5;
		anynumber[5] = 6;
		anynumber[6] = 7;
		anynumber[7] = 9;
		anynumber[8] = 10;
		anynumber[9] = 11;
		anynumber[10] = 12;
		anynumber[11] = 14;
		anynumber[12] = 15;
		anynumber[13] = 16;
		anynumber[14] = 17;
		anynumber[15] = 19;
		anynumber[16] = 20;
		anynumber[17] = 21;
		anynumber[18] = 22;
		anynumber[19] = 24;
		anynumber[20] = 25;
		anynumber[21] = 26;
		anynumber[22] = 27;
		anynumber[23] = 29;
		anynumber[24] = 30;
		anynumber[25] = 31;
		anynumber[26] = 32;
		anynumber[27] = 34;
		anynumber[28] = 35;
		anynumber[29] = 36;
		anynumber[30] = 37;
		anynumber[31] = 38;
		anynumber[32] = 40;
		anynumber[33] = 41;
		anynumber[34] = 42;
		anynumber[35] = 43;
		anynumber[36] = 45;
		anynumber[37] = 46;
		anynumber[38] = 47;
		anynumber[39] = 48;
		anynumber[40] = 50;
		anynumber[41] = 51;
		anynumber[42] = 52;
		anynumber[43] = 53;
		anynumber[44] = 54;
		anynumber[45] = 56;
		anynumber[46] = 57;
		anynumber[47] = 58;
		anynumber[48] = 59;
		anynumber[49] = 61;
		anynumber[50] = 62;
		anynumber[51] = 63;
		anynumber[52] = 64;
		anynumber[53] = 65;
		anynumber[54] = 67;
		anynumber[55] = 68;
		anynumber[56] = 69;
		anynumber[57] = 70;
		anynumber[58] = 71;
		anynumber[59] = 73;
		anynumber[60] = 74;
		anynumber[61] = 75;
		anynumber[62] = 76;
		anynumber[63] = 77;
		anynumber[64] = 79;
		anynumber[65] = 80;
		anynumber[66] = 81;
		anynumber[67] = 82;
		anynumber[68] = 83;
		anynumber[69] = 85;
		anynumber[70] = 86;
		anynumber[71] = 87;
		anynumber[72] = 88;
		anynumber[73] = 89;
		anynumber[74] = 90;
		anynumber[75] = 92;
		anynumber[76] = 93;
		anynumber[77] = 94;
		anynumber[78] = 95;
		anynumber[79] = 96;
		anynumber[80] = 97;
		anynumber[81] = 99;
		anynumber[82] = 100;
		anynumber[83] = 101;
		anynumber[84] = 102;
		anynumber[85] = 103;
		anynumber[86] = 104;
		anynumber[87] = 106;
		anynumber[88] = 107;
		anynumber[89] = 108;
		anynumber[90] = 109;
		anynumber[91] = 110;
		anynumber[92] = 111;
		anynumber[93] = 112;
		anynumber[94] = 113;
		anynumber[95] = 115;
		anynumber[96] = 116;
		anynumber[97] = 117;
		anynumber[98] = 118;
		anynumber[99] = 119;
		anynumber[100] = 120;
		anynumber[101] = 121;
		anynumber[102] = 122;
		anynumber[103] = 124;
		anynumber[104] = 125;
		anynumber[105] = 126;
		anynumber[106] = 127;
		anynumber[107] = 128;
		anynumber[108] = 129;
		anynumber[109] = 130;
		anynumber[110] = 131;
		anynumber[111] = 132;
		anynumber[112] = 133;
		anynumber[113] = 135;
		anynumber[114] = 136;
		anynumber[115] = 137;
		anynumber[116] = 138;
		anynumber[117] = 139;
		anynumber[118] = 140;
		anynumber[119] = 141;
		anynumber[120] = 142;
		anynumber[121] = 143;
		anynumber[122] = 144;
		anynumber[123] = 145;
		anynumber[124] = 146;
		anynumber[125] = 147;
		anynumber[126] = 148;
		anynumber[127] = 149;
		anynumber[128] = 150;
		anynumber[129] = 151;
		anynumber[130] = 152;
		anynumber[131] = 153;
		anynumber[132] = 155;
		anynumber[133] = 156;
		anynumber[134] = 157;
		anynumber[135] = 158;
		anynumber[136] = 159;
		anynumber[137] = 160;
		anynumber[138] = 161;
		anynumber[139] = 162;
		anynumber[140] = 163;
		anynumber[141] = 164;
		anynumber[142] = 165;
		anynumber[143] = 166;
		anynumber[144] = 167;
		// From 144 onward outputs repeat every few inputs (144 and 145 both give 167), and the
		// repeats come closer together toward the top. The gap above identity narrows as a result:
		// 200 gives 215 and 250 gives 252.
		anynumber[145] = 167;
		anynumber[146] = 168;
		anynumber[147] = 169;
		anynumber[148] = 170;
		anynumber[149] = 171;
		anynumber[150] = 172;
		anynumber[151] = 173;
		anynumber[152] = 174;
		anynumber[153] = 175;
		anynumber[154] = 176;
		anynumber[155] = 177;
		anynumber[156] = 178;
		anynumber[157] = 179;
		anynumber[158] = 180;
		anynumber[159] = 181;
		anynumber[160] = 182;
		anynumber[161] = 183;
		anynumber[162] = 184;
		anynumber[163] = 184;
		anynumber[164] = 185;
		anynumber[165] = 186;
		anynumber[166] = 187;
		anynumber[167] = 188;
		anynumber[168] = 189;
		anynumber[169] = 190;
		anynumber[170] = 191;
		anynumber[171] = 192;
		anynumber[172] = 192;
		anynumber[173] = 193;
		anynumber[174] = 194;
		anynumber[175] = 195;
		anynumber[176] = 196;
		anynumber[177] = 197;
		anynumber[178] = 198;
		anynumber[179] = 198;
		anynumber[180] = 199;
		anynumber[181] = 200;
		anynumber[182] = 201;
		anynumber[183] = 202;
		anynumber[184] = 203;
		anynumber[185] = 203;
		anynumber[186] = 204;
		anynumber[187] = 205;
		anynumber[188] = 206;
		anynumber[189] = 207;
		anynumber[190] = 207;
		anynumber[191] = 208;
		anynumber[192] = 209;
		anynumber[193] = 210;
		anynumber[194] = 211;
		anynumber[195] = 211;
		anynumber[196] = 212;
		anynumber[197] = 213;
		anynumber[198] = 214;
		anynumber[199] = 214;
		anynumber[200] = 215;
		anynumber[201] = 216;
		anynumber[202] = 217;
		anynumber[203] = 218;
		anynumber[204] = 218;
		anynumber[205] = 219;
		anynumber[206] = 220;
		anynumber[207] = 221;
		anynumber[208] = 221;
		anynumber[209] = 222;
		anynumber[210] = 223;
		anynumber[211] = 224;
		anynumber[212] = 224;
		anynumber[213] = 225;
		anynumber[214] = 226;
		anynumber[215] = 227;
		anynumber[216] = 227;
		anynumber[217] = 228;
		anynumber[218] = 229;
		anynumber[219] = 229;
		anynumber[220] = 230;
		anynumber[221] = 231;
		anynumber[222] = 232;
		anynumber[223] = 232;
		anynumber[224] = 233;
		anynumber[225] = 234;
		anynumber[226] = 235;
		anynumber[227] = 235;
		anynumber[228] = 236;
		anynumber[229] = 237;
		anynumber[230] = 237;
		anynumber[231] = 238;
		anynumber[232] = 239;
		anynumber[233] = 240;
		anynumber[234] = 240;
		anynumber[235] = 241;
		anynumber[236] = 242;
		anynumber[237] = 242;
		anynumber[238] = 243;
		anynumber[239] = 244;
		anynumber[240] = 244;
		anynumber[241] = 245;
		anynumber[242] = 246;
		anynumber[243] = 247;
		anynumber[244] = 247;
		anynumber[245] = 248;
		anynumber[246] = 249;
		anynumber[247] = 249;
		anynumber[248] = 250;
		anynumber[249] = 251;
		anynumber[250] = 252;
		anynumber[251] = 252;
		anynumber[252] = 253;
		anynumber[253] = 254;
		anynumber[254] = 254;
		// The top input keeps its full value here, whereas ContrastCurveFilter's anySrc table
		// stops at 250.
		anynumber[255] = 255;
		// 256x1 lookup texture, the curve value is stored in the red channel
		Bitmap map = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
		// Every literal in the table lies between 0 and 255, so each value is a valid component
		// for Color.rgb. Column i stores the output for input level i in red, with alpha at 255.
		for (int i = 0; i < 256; i++) {
			map.setPixel(i, 0, Color.rgb(anynumber[i], 0, 0));
		}
		// Each call builds a new Bitmap and passes that object to a.
		a(map);
	}
	
}
