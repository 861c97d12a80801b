/*
 * Builds a GPU filter from two shader strings read from raw resources and bakes a contrast tone
 * curve into a one-row bitmap. The fragment-side string is a shared curve header with a contrast
 * body appended, and a vertex string is read from a third resource. The constructor sets both
 * strings and then calls buildCurve, so each instance gets its texture once at construction;
 * buildCurve is public and can be called again to produce a fresh bitmap. buildCurve fills two
 * hand-written 256-entry tables and passes both to CurveMapper.combine. It then samples only the
 * first table into the red channel of the bitmap it hands to a.
 */
package com.cyvolio.curve;

import com.cyvolio.meika.R;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyvolio.image.filter.CurveMapper;
import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.common.CommonUtility;

import jp.co.cyberagent.android.gpuimage.l;

/**
 * Each instance holds its own shader strings and its own lookup bitmap; the only thing its
 * construction shares with other filters is the application singleton used for resource reads.
 */
public class ContrastCurveFilter extends l {
	public ContrastCurveFilter() {
		super("");
		// Both resource reads in the constructor go through this singleton, so it has to be
		// available before any filter of this class is constructed.
		MeikaApplication meikaApplication = MeikaApplication.getInstance();
		// The header and body are joined into one string with nothing inserted between them,
		// header first, so the end of the header runs straight into the start of the contrast
		// body.
		this.b = CommonUtility.readRawResource(meikaApplication,
				R.raw.curve_shader_head)
				+ CommonUtility.readRawResource(meikaApplication,
						R.raw.contrast_curve_shader);
		// Unlike SoftCurveFilter, this constructor also assigns a, using its own vertex source
		// from contrast_vertex_shader.
		this.a = CommonUtility.readRawResource(
				MeikaApplication.getInstance(),
				R.raw.contrast_vertex_shader);
		// buildCurve runs last, so both source strings are already set by the time a(map) receives
		// the bitmap.
		buildCurve();
	}
	
	/**
	 * Output depends only on the literal tables and on CurveMapper.combine, so repeated calls give
	 * the same curve but a new Bitmap object each time.
	 */
	public void buildCurve() {
		// Entries not assigned below keep Java's default of 0, so inputs 0 through 20 all map to
		// 0. From 21 the table climbs in steps of 1 or 2: for example, 21 gives 2, 100 gives 120
		// and 200 gives 204.
		int[] anySrc = new int[256];
		anySrc[21] = 2;
		anySrc[22] = 3;
		anySrc[23] = 5;
		anySrc[24] = 7;
		anySrc[25] = 8;
		anySrc[26] = 10;
		anySrc[27] = 12;
		anySrc[28] = 13;
		anySrc[29] = 15;
		anySrc[30] = 17;
		anySrc[31] = 18;
		anySrc[32] = 20;
		anySrc[33] = 22;
		anySrc[34] = 23;
		anySrc[35] = 25;
		anySrc[36] = 27;
		anySrc[37] = 28;
		anySrc[38] = 30;
		anySrc[39] = 32;
		anySrc[40] = 33;
		anySrc[41] = 35;
		anySrc[42] = 37;
		anySrc[43] = 38;
		anySrc[44] = 40;
		anySrc[45] = 41;
		anySrc[46] = 43;
		anySrc[47] = 45;
		anySrc[48] = 46;
		anySrc[49] = 48;
		anySrc[50] = 49;
		// Input 51 maps to itself. Below it outputs are lower than the input (40 gives 33), and
		// above it they are higher (52 gives 53), so 51 is where this table crosses identity.
		anySrc[51] = 51;
		anySrc[52] = 53;
		anySrc[53] = 54;
		anySrc[54] = 56;
		anySrc[55] = 57;
		anySrc[56] = 59;
		anySrc[57] = 61;
		anySrc[58] = 62;
		anySrc[59] = 64;
		anySrc[60] = 65;
		anySrc[61] = 67;
		anySrc[62] = 68;
		anySrc[63] = 70;
		anySrc[64] = 71;
		anySrc[65] = 73;
		anySrc[66] = 74;
		anySrc[67] = 76;
		anySrc[68] = 77;
		anySrc[69] = 79;
		anySrc[70] = 80;
		anySrc[71] = 82;
		anySrc[72] = 83;
		anySrc[73] = 85;
		anySrc[74] = 86;
		anySrc[75] = 87;
		anySrc[76] = 89;
		anySrc[77] = 90;
		anySrc[78] = 92;
		anySrc[79] = 93;
		anySrc[80] = 94;
		anySrc[81] = 96;
		anySrc[82] = 97;
		anySrc[83] = 98;
		anySrc[84] = 100;
		anySrc[85] = 101;
		anySrc[86] = 102;
		anySrc[87] = 104;
		anySrc[88] = 105;
		anySrc[89] = 106;
		anySrc[90] = 108;
		anySrc[91] = 109;
		anySrc[92] = 110;
		anySrc[93] = 111;
		anySrc[94] = 113;
		anySrc[95] = 114;
		anySrc[96] = 115;
		anySrc[97] = 116;
		anySrc[98] = 117;
		anySrc[99] = 118;
		anySrc[100] = 120;
		anySrc[101] = 121;
		anySrc[102] = 122;
		anySrc[103] = 123;
		anySrc[104] = 124;
		anySrc[105] = 125;
		anySrc[106] = 126;
		anySrc[107] = 127;
		anySrc[108] = 128;
		anySrc[109] = 129;
		anySrc[110] = 130;
		anySrc[111] = 131;
		anySrc[112] = 132;
		anySrc[113] = 133;
		anySrc[114] = 134;
		anySrc[115] = 135;
		anySrc[116] = 136;
		anySrc[117] = 137;
		anySrc[118] = 138;
		anySrc[119] = 139;
		anySrc[120] = 140;
		// From about 121 the table starts repeating values every few entries (121 and 122 both
		// give 141, 127 and 128 both give 146), so the slope drops below 1 in this band.
		anySrc[121] = 141;
		anySrc[122] = 141;
		anySrc[123] = 142;
		anySrc[124] = 143;
		anySrc[125] = 144;
		anySrc[126] = 145;
		anySrc[127] = 146;
		anySrc[128] = 146;
		anySrc[129] = 147;
		anySrc[130] = 148;
		anySrc[131] = 149;
		anySrc[132] = 150;
		anySrc[133] = 150;
		anySrc[134] = 151;
		anySrc[135] = 152;
		anySrc[136] = 153;
		anySrc[137] = 154;
		anySrc[138] = 154;
		anySrc[139] = 155;
		anySrc[140] = 156;
		anySrc[141] = 157;
		anySrc[142] = 157;
		anySrc[143] = 158;
		anySrc[144] = 159;
		anySrc[145] = 160;
		anySrc[146] = 160;
		anySrc[147] = 161;
		anySrc[148] = 162;
		anySrc[149] = 162;
		anySrc[150] = 163;
		anySrc[151] = 164;
		anySrc[152] = 165;
		anySrc[153] = 165;
		anySrc[154] = 166;
		anySrc[155] = 167;
		anySrc[156] = 168;
		anySrc[157] = 168;
		anySrc[158] = 169;
		anySrc[159] = 170;
		anySrc[160] = 170;
		anySrc[161] = 171;
		anySrc[162] = 172;
		anySrc[163] = 173;
		anySrc[164] = 173;
		anySrc[165] = 174;
		anySrc[166] = 175;
		anySrc[167] = 176;
		anySrc[168] = 176;
		anySrc[169] = 177;
		anySrc[170] = 178;
		anySrc[171] = 179;
		anySrc[172] = 179;
		anySrc[173] = 180;
		anySrc[174] = 181;
		anySrc[175] = 182;
		anySrc[176] = 182;
		anySrc[177] = 183;
		anySrc[178] = 184;
		anySrc[179] = 185;
		anySrc[180] = 186;
		anySrc[181] = 186;
		anySrc[182] = 187;
		anySrc[183] = 188;
		anySrc[184] = 189;
		anySrc[185] = 190;
		anySrc[186] = 191;
		anySrc[187] = 191;
		anySrc[188] = 192;
		// From 188 through 210 each step is exactly 1 (188 gives 192, 210 gives 214); after that,
		// steps of 2 return until 237 gives 249.
		anySrc[189] = 193;
		anySrc[190] = 194;
		anySrc[191] = 195;
		anySrc[192] = 196;
		anySrc[193] = 197;
		anySrc[194] = 198;
		anySrc[195] = 199;
		anySrc[196] = 200;
		anySrc[197] = 201;
		anySrc[198] = 202;
		anySrc[199] = 203;
		anySrc[200] = 204;
		anySrc[201] = 205;
		anySrc[202] = 206;
		anySrc[203] = 207;
		anySrc[204] = 208;
		anySrc[205] = 209;
		anySrc[206] = 210;
		anySrc[207] = 211;
		anySrc[208] = 212;
		anySrc[209] = 213;
		anySrc[210] = 214;
		anySrc[211] = 216;
		anySrc[212] = 217;
		anySrc[213] = 218;
		anySrc[214] = 219;
		anySrc[215] = 220;
		anySrc[216] = 222;
		anySrc[217] = 223;
		anySrc[218] = 224;
		anySrc[219] = 225;
		anySrc[220] = 227;
		anySrc[221] = 228;
		anySrc[222] = 229;
		anySrc[223] = 230;
		anySrc[224] = 232;
		anySrc[225] = 233;
		anySrc[226] = 234;
		anySrc[227] = 235;
		anySrc[228] = 237;
		anySrc[229] = 238;
		anySrc[230] = 239;
		anySrc[231] = 241;
		anySrc[232] = 242;
		anySrc[233] = 243;
		anySrc[234] = 245;
		anySrc[235] = 246;
		anySrc[236] = 247;
		anySrc[237] = 249;
		anySrc[238] = 250;
		// From 238 the output stops rising, so every input of 238 or more yields 250. Input 250 is
		// therefore a second fixed point, and 251 to 255 come out below their input.
		anySrc[239] = 250;
		anySrc[240] = 250;
		anySrc[241] = 250;
		anySrc[242] = 250;
		anySrc[243] = 250;
		anySrc[244] = 250;
		anySrc[245] = 250;
		anySrc[246] = 250;
		anySrc[247] = 250;
		anySrc[248] = 250;
		anySrc[249] = 250;
		anySrc[250] = 250;
		anySrc[251] = 250;
		anySrc[252] = 250;
		anySrc[253] = 250;
		anySrc[254] = 250;
		anySrc[255] = 250;
		// anyDest is a near-identity table, with its offset from the input changing in bands.
		// Index 0 stays 0 by default and inputs 1 to 6 are unchanged. Inputs 7 to 24 come out one
		// lower and 25 to 103 two lower (100 gives 98). Inputs 104 to 120 are one lower again, and
		// 121 to 134 are unchanged. Inputs 135 to 151 come out one higher, 152 to 230 two higher
		// and 231 to 248 one higher.
		int[] anyDest = new int[256];
		anyDest[1] = 1;
		anyDest[2] = 2;
		anyDest[3] = 3;
		anyDest[4] = 4;
		anyDest[5] = 5;
		anyDest[6] = 6;
		anyDest[7] = 6;
		anyDest[8] = 7;
		anyDest[9] = 8;
		anyDest[10] = 9;
		anyDest[11] = 10;
		anyDest[12] = 11;
		anyDest[13] = 12;
		anyDest[14] = 13;
		anyDest[15] = 14;
		anyDest[16] = 15;
		anyDest[17] = 16;
		anyDest[18] = 17;
		anyDest[19] = 18;
		anyDest[20] = 19;
		anyDest[21] = 20;
		anyDest[22] = 21;
		anyDest[23] = 22;
		anyDest[24] = 23;
		anyDest[25] = 23;
		anyDest[26] = 24;
		anyDest[27] = 25;
		anyDest[28] = 26;
		anyDest[29] = 27;
		anyDest[30] = 28;
		anyDest[31] = 29;
		anyDest[32] = 30;
		anyDest[33] = 31;
		anyDest[34] = 32;
		anyDest[35] = 33;
		anyDest[36] = 34;
		anyDest[37] = 35;
		anyDest[38] = 36;
		anyDest[39] = 37;
		anyDest[40] = 38;
		anyDest[41] = 39;
		anyDest[42] = 40;
		anyDest[43] = 41;
		anyDest[44] = 42;
		anyDest[45] = 43;
		anyDest[46] = 44;
		anyDest[47] = 45;
		anyDest[48] = 46;
		anyDest[49] = 47;
		anyDest[50] = 48;
		anyDest[51] = 49;
		anyDest[52] = 50;
		anyDest[53] = 51;
		anyDest[54] = 52;
		anyDest[55] = 53;
		anyDest[56] = 54;
		anyDest[57] = 55;
		anyDest[58] = 56;
		anyDest[59] = 57;
		anyDest[60] = 58;
		anyDest[61] = 59;
		anyDest[62] = 60;
		anyDest[63] = 61;
		anyDest[64] = 62;
		anyDest[65] = 63;
		anyDest[66] = 64;
		anyDest[67] = 65;
		anyDest[68] = 66;
		anyDest[69] = 67;
		anyDest[70] = 68;
		anyDest[71] = 69;
		anyDest[72] = 70;
		anyDest[73] = 71;
		anyDest[74] = 72;
		anyDest[75] = 73;
		anyDest[76] = 74;
		anyDest[77] = 75;
		anyDest[78] = 76;
		anyDest[79] = 77;
		anyDest[80] = 78;
		anyDest[81] = 79;
		anyDest[82] = 80;
		anyDest[83] = 81;
		anyDest[84] = 82;
		anyDest[85] = 83;
		anyDest[86] = 84;
		anyDest[87] = 85;
		anyDest[88] = 86;
		anyDest[89] = 87;
		anyDest[90] = 88;
		anyDest[91] = 89;
		anyDest[92] = 90;
		anyDest[93] = 91;
		anyDest[94] = 92;
		anyDest[95] = 93;
		anyDest[96] = 94;
		anyDest[97] = 95;
		anyDest[98] = 96;
		anyDest[99] = 97;
		anyDest[100] = 98;
		anyDest[101] = 99;
		anyDest[102] = 100;
		anyDest[103] = 101;
		anyDest[104] = 103;
		anyDest[105] = 104;
		anyDest[106] = 105;
		anyDest[107] = 106;
		anyDest[108] = 107;
		anyDest[109] = 108;
		anyDest[110] = 109;
		anyDest[111] = 110;
		anyDest[112] = 111;
		anyDest[113] = 112;
		anyDest[114] = 113;
		anyDest[115] = 114;
		anyDest[116] = 115;
		anyDest[117] = 116;
		anyDest[118] = 117;
		anyDest[119] = 118;
		anyDest[120] = 119;
		// This is the first entry of the unchanged middle band: 121 through 134 each map to
		// themselves.
		anyDest[121] = 121;
		anyDest[122] = 122;
		anyDest[123] = 123;
		anyDest[124] = 124;
		anyDest[125] = 125;
		anyDest[126] = 126;
		anyDest[127] = 127;
		anyDest[128] = 128;
		anyDest[129] = 129;
		anyDest[130] = 130;
		anyDest[131] = 131;
		anyDest[132] = 132;
		anyDest[133] = 133;
		anyDest[134] = 134;
		anyDest[135] = 136;
		anyDest[136] = 137;
		anyDest[137] = 138;
		anyDest[138] = 139;
		anyDest[139] = 140;
		anyDest[140] = 141;
		anyDest[141] = 142;
		anyDest[142] = 143;
		anyDest[143] = 144;
		anyDest[144] = 145;
		anyDest[145] = 146;
		anyDest[146] = 147;
		anyDest[147] = 148;
		anyDest[148] = 149;
		anyDest[149] = 150;
		anyDest[150] = 151;
		anyDest[151] = 152;
		// The offset widens here to two above the input (152 gives 154) and stays there through
		// 230.
		anyDest[152] = 154;
		anyDest[153] = 155;
		anyDest[154] = 156;
		anyDest[155] = 157;
		anyDest[156] = 158;
		anyDest[157] = 159;
		anyDest[158] = 160;
		anyDest[159] = 161;
		anyDest[160] = 162;
		anyDest[161] = 163;
		anyDest[162] = 164;
		anyDest[163] = 165;
		anyDest[164] = 166;
		anyDest[165] = 167;
		anyDest[166] = 168;
		anyDest[167] = 169;
		anyDest[168] = 170;
		anyDest[169] = 171;
		anyDest[170] = 172;
		anyDest[171] = 173;
		anyDest[172] = 174;
		anyDest[173] = 175;
		anyDest[174] = 176;
		anyDest[175] = 177;
		anyDest[176] = 178;
		anyDest[177] = 179;
		anyDest[178] = 180;
		anyDest[179] = 181;
		anyDest[180] = 182;
		anyDest[181] = 183;
		anyDest[182] = 184;
		anyDest[183] = 185;
		anyDest[184] = 186;
		anyDest[185] = 187;
		anyDest[186] = 188;
		anyDest[187] = 189;
		anyDest[188] = 190;
		anyDest[189] = 191;
		anyDest[190] = 192;
		anyDest[191] = 193;
		anyDest[192] = 194;
		anyDest[193] = 195;
		anyDest[194] = 196;
		anyDest[195] = 197;
		anyDest[196] = 198;
		anyDest[197] = 199;
		anyDest[198] = 200;
		anyDest[199] = 201;
		anyDest[200] = 202;
		anyDest[201] = 203;
		anyDest[202] = 204;
		anyDest[203] = 205;
		anyDest[204] = 206;
		anyDest[205] = 207;
		anyDest[206] = 208;
		anyDest[207] = 209;
		anyDest[208] = 210;
		anyDest[209] = 211;
		anyDest[210] = 212;
		anyDest[211] = 213;
		anyDest[212] = 214;
		anyDest[213] = 215;
		anyDest[214] = 216;
		anyDest[215] = 217;
		anyDest[216] = 218;
		anyDest[217] = 219;
		anyDest[218] = 220;
		anyDest[219] = 221;
		anyDest[220] = 222;
		anyDest[221] = 223;
		anyDest[222] = 224;
		anyDest[223] = 225;
		anyDest[224] = 226;
		anyDest[225] = 227;
		anyDest[226] = 228;
		anyDest[227] = 229;
		anyDest[228] = 230;
		anyDest[229] = 231;
		anyDest[230] = 232;
		anyDest[231] = 232;
		anyDest[232] = 233;
		anyDest[233] = 234;
		anyDest[234] = 235;
		anyDest[235] = 236;
		anyDest[236] = 237;
		anyDest[237] = 238;
		anyDest[238] = 239;
		anyDest[239] = 240;
		anyDest[240] = 241;
		anyDest[241] = 242;
		anyDest[242] = 243;
		anyDest[243] = 244;
		anyDest[244] = 245;
		anyDest[245] = 246;
		anyDest[246] = 247;
		anyDest[247] = 248;
		anyDest[248] = 249;
		// Input 249 repeats 248's value of 249, bringing the table back to identity, so 249
		// through 255 map to themselves.
		anyDest[249] = 249;
		anyDest[250] = 250;
		anyDest[251] = 251;
		anyDest[252] = 252;
		anyDest[253] = 253;
		anyDest[254] = 254;
		anyDest[255] = 255;
		// Both tables go to CurveMapper.combine, but only anySrc is read after it returns. Any
		// effect anyDest has on the texture therefore reaches the bitmap through what combine
		// leaves in anySrc.
		CurveMapper.combine(anySrc, anyDest);
		// 256x1 lookup texture, the curve value is stored in the red channel
		Bitmap map = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
		// Column i of the bitmap holds the table value for input level i in red, with green and
		// blue at 0 and alpha at 255 from Color.rgb. Each value is expected to be in 0 to 255.
		for (int i = 0; i < 256; i++) {
			map.setPixel(i, 0, Color.rgb(anySrc[i], 0, 0));
		}
		// A new Bitmap is created on every call, so each call to buildCurve passes a different
		// object to a.
		a(map);
	}
	
}
