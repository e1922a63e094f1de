/*
 * Holds two kinds of fixed int data: small position constants, and arrays of int ids that a
 * position is read against as an offset. Each non-empty array is in ascending order, so in a mixed
 * array the ids below 17 million come before those above 2.13 billion. One id can sit in several
 * arrays at different positions, so a position is valid only for the array it was counted in.
 * These are compile-time constants that users inline, so a changed value reaches them only when
 * they are recompiled.
 */
package app.res;

// Attribute index constants and the attribute id arrays they index into.
public abstract class StyleableIds {

	/**
	 * Values are positions, not ids, and they repeat freely: indexA, indexA2, indexI and indexR
	 * are all 2 because each counts within its own array, so a duplicate value here is expected.
	 */
	public static final int indexA = 2;

	public static final int indexA0 = 1;

	/**
	 * indexA1 through indexS1 run from 4 to 22 with no gaps. A position of 22 needs at least 23
	 * entries, which only idsA, idsV1, idsF2, idsR2 and idsY0 have, and 22 is the last position of
	 * idsV1.
	 */
	public static final int indexA1 = 4;

	public static final int indexA2 = 2;

	public static final int indexA3 = 1;

	public static final int indexB = 3;

	/**
	 * At 86 this can only be used with idsY0, the one array with more than 34 entries; with any
	 * other array here it throws ArrayIndexOutOfBoundsException.
	 */
	public static final int indexB0 = 86;

	public static final int indexB1 = 5;

	public static final int indexB2 = 3;

	public static final int indexB3 = 2;

	public static final int indexC = 4;

	/**
	 * indexC0 through indexM0 take the values 116 to 126, one apart, and 126 is the last of
	 * idsY0's 127 entries. Inserting an id into idsY0 at position p moves every entry from p on,
	 * so each of these at or above p must grow by one; with p = 120, that means indexG0 through
	 * indexM0.
	 */
	public static final int indexC0 = 116;

	public static final int indexC1 = 6;

	public static final int indexC2 = 4;

	public static final int indexD = 5;

	public static final int indexD0 = 117;

	public static final int indexD1 = 7;

	public static final int indexD3 = 0;

	public static final int indexE0 = 118;

	public static final int indexE1 = 8;

	public static final int indexE3 = 1;

	public static final int indexF0 = 119;

	public static final int indexF1 = 9;

	public static final int indexF2 = 0;

	public static final int indexF3 = 2;

	/**
	 * indexG through indexN count from 0 to 7 in order, so the array they address must hold at
	 * least eight entries.
	 */
	public static final int indexG = 0;

	public static final int indexG0 = 120;

	public static final int indexG1 = 10;

	public static final int indexG2 = 1;

	public static final int indexH = 1;

	public static final int indexH0 = 121;

	public static final int indexH1 = 11;

	public static final int indexH2 = 2;

	public static final int indexI = 2;

	public static final int indexI0 = 122;

	public static final int indexI1 = 12;

	public static final int indexI2 = 3;

	public static final int indexJ = 3;

	public static final int indexJ0 = 123;

	public static final int indexJ1 = 13;

	public static final int indexJ2 = 4;

	public static final int indexK = 4;

	public static final int indexK0 = 124;

	public static final int indexK1 = 14;

	public static final int indexK2 = 5;

	public static final int indexL = 5;

	public static final int indexL0 = 125;

	public static final int indexL1 = 15;

	/**
	 * The values jump from indexK2 = 5 to 10 here, and later from indexM2 = 11 to indexN2 = 14;
	 * the array can still have entries at the skipped positions without a constant naming them.
	 */
	public static final int indexL2 = 10;

	public static final int indexM = 6;

	public static final int indexM0 = 126;

	public static final int indexM1 = 16;

	public static final int indexM2 = 11;

	public static final int indexN = 7;

	public static final int indexN1 = 17;

	public static final int indexN2 = 14;

	/**
	 * Position 0 is the first entry and exists in every non-empty array here; idsX and idsO are
	 * empty, so even 0 is out of range for them.
	 */
	public static final int indexO0 = 0;

	public static final int indexO1 = 18;

	public static final int indexO2 = 15;

	public static final int indexP1 = 19;

	public static final int indexP2 = 16;

	public static final int indexQ = 1;

	public static final int indexQ0 = 0;

	public static final int indexQ1 = 20;

	public static final int indexQ2 = 17;

	public static final int indexR = 2;

	public static final int indexR0 = 1;

	public static final int indexR1 = 21;

	public static final int indexS = 3;

	public static final int indexS0 = 2;

	public static final int indexS1 = 22;

	public static final int indexS2 = 0;

	public static final int indexT0 = 3;

	public static final int indexT2 = 4;

	public static final int indexU = 0;

	public static final int indexU1 = 1;

	public static final int indexU2 = 7;

	public static final int indexV = 1;

	public static final int indexV0 = 0;

	public static final int indexV1 = 5;

	public static final int indexV2 = 8;

	public static final int indexW = 2;

	public static final int indexW0 = 1;

	public static final int indexW1 = 7;

	public static final int indexW2 = 9;

	public static final int indexX = 3;

	public static final int indexX0 = 2;

	public static final int indexX1 = 8;

	public static final int indexX2 = 10;

	public static final int indexY0 = 3;

	public static final int indexY2 = 11;

	public static final int indexZ = 0;

	public static final int indexZ1 = 0;

	public static final int indexZ2 = 12;

	public static final int indexLowerA0 = 1;

	public static final int indexLowerA2 = 2;

	/**
	 * indexLowerA3 through indexLowerU3 run from 13 to 33 without gaps. 33 fits only idsR2, where
	 * it is the last of 34 entries, and idsY0; a shorter array throws when read at that position.
	 */
	public static final int indexLowerA3 = 13;

	public static final int indexLowerB = 0;

	public static final int indexLowerB0 = 2;

	public static final int indexLowerB1 = 0;

	public static final int indexLowerB3 = 14;

	public static final int indexLowerC = 1;

	public static final int indexLowerC0 = 3;

	public static final int indexLowerC1 = 1;

	public static final int indexLowerC3 = 15;

	public static final int indexLowerD = 2;

	public static final int indexLowerD0 = 4;

	public static final int indexLowerD1 = 2;

	public static final int indexLowerD2 = 0;

	public static final int indexLowerD3 = 16;

	public static final int indexLowerE = 3;

	public static final int indexLowerE0 = 5;

	public static final int indexLowerE1 = 3;

	public static final int indexLowerE2 = 1;

	public static final int indexLowerE3 = 17;

	/**
	 * The plain indexLower values skip from 3 to 7 here and keep skipping until indexLowerS = 28.
	 * That top value is the last position of idsA's 29 entries, and apart from idsA it fits only
	 * idsR2 and idsY0.
	 */
	public static final int indexLowerF = 7;

	public static final int indexLowerF0 = 6;

	public static final int indexLowerF1 = 4;

	public static final int indexLowerF3 = 18;

	public static final int indexLowerG = 9;

	public static final int indexLowerG1 = 5;

	public static final int indexLowerG2 = 1;

	public static final int indexLowerG3 = 19;

	public static final int indexLowerH = 10;

	public static final int indexLowerH0 = 1;

	public static final int indexLowerH1 = 6;

	public static final int indexLowerH2 = 2;

	public static final int indexLowerH3 = 20;

	public static final int indexLowerI = 12;

	public static final int indexLowerI0 = 2;

	public static final int indexLowerI1 = 7;

	public static final int indexLowerI2 = 5;

	public static final int indexLowerI3 = 21;

	public static final int indexLowerJ = 13;

	public static final int indexLowerJ0 = 3;

	public static final int indexLowerJ1 = 8;

	public static final int indexLowerJ2 = 6;

	public static final int indexLowerJ3 = 22;

	public static final int indexLowerK = 14;

	public static final int indexLowerK0 = 4;

	public static final int indexLowerK2 = 10;

	public static final int indexLowerK3 = 23;

	public static final int indexLowerL = 15;

	public static final int indexLowerL0 = 5;

	public static final int indexLowerL2 = 11;

	public static final int indexLowerL3 = 24;

	public static final int indexLowerM = 17;

	public static final int indexLowerM0 = 6;

	public static final int indexLowerM1 = 0;

	public static final int indexLowerM2 = 12;

	public static final int indexLowerM3 = 25;

	public static final int indexLowerN = 20;

	public static final int indexLowerN0 = 7;

	public static final int indexLowerN1 = 1;

	public static final int indexLowerN2 = 13;

	public static final int indexLowerN3 = 26;

	public static final int indexLowerO = 22;

	public static final int indexLowerO0 = 8;

	public static final int indexLowerO2 = 16;

	public static final int indexLowerO3 = 27;

	public static final int indexLowerP = 25;

	public static final int indexLowerP0 = 9;

	public static final int indexLowerP1 = 0;

	public static final int indexLowerP2 = 17;

	public static final int indexLowerP3 = 28;

	public static final int indexLowerQ = 26;

	public static final int indexLowerQ0 = 10;

	public static final int indexLowerQ1 = 1;

	public static final int indexLowerQ2 = 18;

	public static final int indexLowerQ3 = 29;

	public static final int indexLowerR = 27;

	public static final int indexLowerR0 = 11;

	public static final int indexLowerR1 = 2;

	public static final int indexLowerR2 = 19;

	public static final int indexLowerR3 = 30;

	public static final int indexLowerS = 28;

	public static final int indexLowerS0 = 12;

	public static final int indexLowerS1 = 3;

	public static final int indexLowerS2 = 20;

	public static final int indexLowerS3 = 31;

	public static final int indexLowerT0 = 13;

	public static final int indexLowerT1 = 4;

	public static final int indexLowerT2 = 21;

	public static final int indexLowerT3 = 32;

	public static final int indexLowerU = 0;

	public static final int indexLowerU0 = 14;

	public static final int indexLowerU1 = 5;

	public static final int indexLowerU2 = 23;

	public static final int indexLowerU3 = 33;

	public static final int indexLowerV0 = 15;

	public static final int indexLowerV2 = 24;

	public static final int indexLowerW = 0;

	public static final int indexLowerW0 = 18;

	public static final int indexLowerW1 = 0;

	/**
	 * At 26 this needs 27 or more entries: idsF2, where it is the last position, or idsA, idsR2 or
	 * idsY0.
	 */
	public static final int indexLowerW2 = 26;

	/**
	 * The values ending in 3 restart at 0 here after indexLowerU3 = 33; the suffix alone does not
	 * tie a constant to one array.
	 */
	public static final int indexLowerW3 = 0;

	public static final int indexLowerX0 = 19;

	public static final int indexLowerX1 = 1;

	public static final int indexLowerX3 = 4;

	public static final int indexLowerY1 = 2;

	public static final int indexLowerY2 = 0;

	public static final int indexLowerZ = 0;

	public static final int indexLowerZ0 = 0;

	public static final int indexLowerZ1 = 3;

	public static final int indexLowerZ2 = 1;

	public static final int indexLowerZ3 = 0;

	/**
	 * Holds 29 ids at positions 0 to 28. A new id goes in at its sorted place, and every index
	 * counted in this array at or after that place must then grow by one.
	 */
	public static final int[] idsA = new int[]{
			2130903119,
			2130903126,
			2130903127,
			2130903449,
			2130903450,
			2130903451,
			2130903452,
			2130903453,
			2130903454,
			2130903493,
			2130903512,
			2130903513,
			2130903544,
			2130903662,
			2130903670,
			2130903676,
			2130903677,
			2130903681,
			2130903700,
			2130903722,
			2130903862,
			2130904031,
			2130904081,
			2130904088,
			2130904089,
			2130904260,
			2130904264,
			2130904396,
			2130904410
	};

	/**
	 * One entry, so 0 is its only valid position; the same id also heads idsK1.
	 */
	public static final int[] idsThemeT = new int[]{
			16842931
	};

	public static final int[] idsThemeV = new int[]{
			16843071
	};

	/**
	 * Length 0, so no position is valid and a loop over it runs zero times.
	 */
	public static final int[] idsX = new int[]{};

	/**
	 * Five of its six ids also appear in idsA, but not always at the same position: 2130903119 is
	 * at 0 in both, while 2130904410 is at 5 here and at 28 in idsA, so an index cannot be shared
	 * between the two.
	 */
	public static final int[] idsy = new int[]{
			2130903119,
			2130903126,
			2130903362,
			2130903662,
			2130904264,
			2130904410
	};

	public static final int[] idsE = new int[]{
			2130903571,
			2130903706
	};

	/**
	 * Its one id below 17 million sits at position 0, as ascending order requires; the other seven
	 * follow at 1 to 7.
	 */
	public static final int[] idsF = new int[]{
			16842994,
			2130903192,
			2130903195,
			2130903851,
			2130903852,
			2130904027,
			2130904162,
			2130904183
	};

	/**
	 * Empty like idsX, so no index applies to it.
	 */
	public static final int[] idsO = new int[]{};

	/**
	 * One small id at position 0, then three large ones at 1 to 3; idsT, idsP0 and idsU0 share
	 * this layout.
	 */
	public static final int[] idsP = new int[]{
			16843033,
			2130904201,
			2130904393,
			2130904394
	};

	public static final int[] idsT = new int[]{
			16843074,
			2130904387,
			2130904388,
			2130904389
	};

	/**
	 * All seven ids lie below 17 million; the first, 16842804, also heads idsG0 and idsF2.
	 */
	public static final int[] idsY = new int[]{
			16842804,
			16843117,
			16843118,
			16843119,
			16843120,
			16843666,
			16843667
	};

	/**
	 * Holds 22 entries at positions 0 to 21. Its last four ids match the last four of idsE2, but
	 * they sit at 16, 17, 20 and 21 here and at 14 to 17 there.
	 */
	public static final int[] idsG0 = new int[]{
			16842804,
			2130903113,
			2130903114,
			2130903115,
			2130903116,
			2130903117,
			2130903525,
			2130903526,
			2130903527,
			2130903528,
			2130903530,
			2130903531,
			2130903532,
			2130903533,
			2130903548,
			2130903604,
			2130903640,
			2130903649,
			2130903748,
			2130903844,
			2130904306,
			2130904361
	};

	/**
	 * Holds 127 ids at positions 0 to 126, far more than any other array here, so only this array
	 * can take indexB0 and the 116 to 126 run.
	 */
	public static final int[] idsY0 = new int[]{
			16842839,
			16842926,
			2130903049,
			2130903050,
			2130903051,
			2130903052,
			2130903053,
			2130903054,
			2130903055,
			2130903056,
			2130903057,
			2130903058,
			2130903059,
			2130903060,
			2130903061,
			2130903063,
			2130903064,
			2130903065,
			2130903066,
			2130903067,
			2130903068,
			2130903069,
			2130903070,
			2130903071,
			2130903072,
			2130903073,
			2130903074,
			2130903075,
			2130903076,
			2130903077,
			2130903078,
			2130903079,
			2130903080,
			2130903081,
			2130903085,
			2130903090,
			2130903091,
			2130903092,
			2130903093,
			2130903111,
			2130903165,
			2130903184,
			2130903185,
			2130903186,
			2130903187,
			2130903188,
			2130903197,
			2130903198,
			2130903309,
			2130903320,
			2130903375,
			2130903376,
			2130903377,
			2130903379,
			2130903380,
			2130903381,
			2130903382,
			2130903407,
			2130903409,
			2130903431,
			2130903464,
			2130903509,
			2130903510,
			2130903511,
			2130903515,
			2130903520,
			2130903537,
			2130903538,
			2130903541,
			2130903542,
			2130903543,
			2130903676,
			2130903694,
			2130903847,
			2130903848,
			2130903849,
			2130903850,
			2130903853,
			2130903854,
			2130903855,
			2130903856,
			2130903857,
			2130903858,
			2130903859,
			2130903860,
			2130903861,
			2130904058,
			2130904059,
			2130904060,
			2130904080,
			2130904082,
			2130904096,
			2130904098,
			2130904099,
			2130904100,
			2130904127,
			2130904128,
			2130904129,
			2130904130,
			2130904193,
			2130904194,
			2130904271,
			2130904329,
			2130904331,
			2130904332,
			2130904333,
			2130904335,
			2130904336,
			2130904337,
			2130904338,
			2130904349,
			2130904350,
			2130904413,
			2130904414,
			2130904416,
			2130904417,
			2130904455,
			2130904469,
			2130904470,
			2130904471,
			2130904472,
			2130904473,
			2130904474,
			2130904475,
			2130904476,
			2130904477,
			2130904478
	};

	public static final int[] idsN0 = new int[]{
			2130903095
	};

	/**
	 * Holds 16843016 at position 0 and three larger ids at 1 to 3; idsU0 below has the same
	 * layout, starting with 16843015.
	 */
	public static final int[] idsP0 = new int[]{
			16843016,
			2130903306,
			2130903307,
			2130903308
	};

	public static final int[] idsU0 = new int[]{
			16843015,
			2130903189,
			2130903199,
			2130903200
	};

	public static final int[] idsZ0 = new int[]{
			2130903107,
			2130903108,
			2130903145,
			2130903374,
			2130903529,
			2130903655,
			2130904192,
			2130904372
	};

	public static final int[] idsA1 = new int[]{
			16842927,
			16842948,
			16843046,
			16843047,
			16843048,
			2130903513,
			2130903518,
			2130903953,
			2130904158
	};

	public static final int[] idsK1 = new int[]{
			16842931,
			16842996,
			16842997,
			16843137
	};

	public static final int[] idsL1 = new int[]{
			16843436,
			16843437
	};

	/**
	 * Five of its six ids recur in idsV1 at shifted positions; for example, 16843156 is at 2 here
	 * and at 4 in idsV1.
	 */
	public static final int[] idsO1 = new int[]{
			16842766,
			16842960,
			16843156,
			16843230,
			16843231,
			16843232
	};

	/**
	 * Holds 23 entries, so 22 is the highest valid position and lands on its last id.
	 */
	public static final int[] idsV1 = new int[]{
			16842754,
			16842766,
			16842960,
			16843014,
			16843156,
			16843230,
			16843231,
			16843233,
			16843234,
			16843235,
			16843236,
			16843237,
			16843375,
			2130903062,
			2130903082,
			2130903084,
			2130903097,
			2130903448,
			2130903687,
			2130903688,
			2130904038,
			2130904156,
			2130904419
	};

	public static final int[] idsT1 = new int[]{
			16842926,
			16843052,
			16843053,
			16843054,
			16843055,
			16843056,
			16843057,
			2130904086,
			2130904254
	};

	public static final int[] idsY1 = new int[]{
			16843126,
			16843465,
			2130904048
	};

	public static final int[] idsB2 = new int[]{
			2130904211
	};

	public static final int[] idsC2 = new int[]{
			2130904050,
			2130904056
	};

	/**
	 * Holds 27 ids at positions 0 to 26; the seven below 17 million fill positions 0 to 6.
	 */
	public static final int[] idsF2 = new int[]{
			16842804,
			16842970,
			16843039,
			16843087,
			16843088,
			16843296,
			16843364,
			2130903100,
			2130903101,
			2130903112,
			2130903355,
			2130903438,
			2130903503,
			2130903657,
			2130903661,
			2130903669,
			2130903689,
			2130903750,
			2130904093,
			2130904094,
			2130904124,
			2130904125,
			2130904126,
			2130904259,
			2130904268,
			2130904449,
			2130904461
	};

	/**
	 * Its last id, 2130904081, also appears in idsA and idsR2, each time at a different position:
	 * 4 here, 22 in idsA and 21 in idsR2.
	 */
	public static final int[] idsX2 = new int[]{
			16842930,
			16843126,
			16843131,
			16843362,
			2130904081
	};

	public static final int[] idsD2 = new int[]{
			16843044,
			16843045,
			16843074,
			2130904161,
			2130904195,
			2130904269,
			2130904270,
			2130904272,
			2130904381,
			2130904382,
			2130904383,
			2130904424,
			2130904434,
			2130904435
	};

	public static final int[] idsE2 = new int[]{
			16842901,
			16842902,
			16842903,
			16842904,
			16842906,
			16842907,
			16843105,
			16843106,
			16843107,
			16843108,
			16843692,
			16844165,
			2130903223,
			2130903263,
			2130903640,
			2130903649,
			2130904306,
			2130904361
	};

	/**
	 * Holds 34 entries at positions 0 to 33. The six consecutive ids 2130903449 to 2130903454 sit
	 * at 9 to 14 here but at 3 to 8 in idsA.
	 */
	public static final int[] idsR2 = new int[]{
			16842927,
			16842964,
			16843072,
			16843087,
			2130903190,
			2130903218,
			2130903230,
			2130903363,
			2130903364,
			2130903449,
			2130903450,
			2130903451,
			2130903452,
			2130903453,
			2130903454,
			2130903862,
			2130903864,
			2130903917,
			2130903954,
			2130904028,
			2130904029,
			2130904081,
			2130904260,
			2130904262,
			2130904263,
			2130904396,
			2130904400,
			2130904401,
			2130904402,
			2130904403,
			2130904404,
			2130904405,
			2130904407,
			2130904408
	};

	/**
	 * Five entries; its first id, 16842752, is the smallest value in any array here.
	 */
	public static final int[] idsV3 = new int[]{
			16842752,
			16842970,
			2130904052,
			2130904055,
			2130904371
	};

	public static final int[] idsY3 = new int[]{
			16842964,
			2130903128,
			2130903129
	};

	/**
	 * Three ids, all below 17 million; 16842960 also appears in idsO1 and idsV1.
	 */
	public static final int[] idsC3 = new int[]{
			16842960,
			16842994,
			16842995
	};
}
