/*
 * Attribute ids grouped into int arrays, plus int constants that give positions inside those
 * arrays. A caller passes one array to obtainStyledAttributes and reads each value from the
 * returned TypedArray at that attribute's position in the array. An index constant is therefore
 * valid only for the array it was counted against, and only while that array keeps its order and
 * length. ViewAttrs reads viewAttrsFull this way with the animation, inset, ripple, tint and
 * padding indices. Several arrays hold identical contents under different names.
 */
package app.ui.attr;

/**
 * Styleable attribute arrays and the indices into them.
 */
public abstract class StyleableAttrs {

  /**
   * These five positions fit inside textAttrs, which has ten entries; nothing in the constants
   * ties them to that array, so the pairing rests on the caller.
   */
  public static final int textAttrsIndex0 = 0;
  public static final int textAttrsIndex1 = 1;
  public static final int textAttrsIndex2 = 2;
  public static final int textAttrsIndex3 = 3;
  public static final int textAttrsIndex4 = 4;

  /**
   * Value 4 selects a fifth entry; against viewAttrsFull it would pick 2130903211, well before the
   * run of positions ViewAttrs reads from 8 upward.
   */
  public static final int viewAttrsFullIndex4 = 4;
  /**
   * ViewAttrs.applyFlipAnimations reads this position of viewAttrsFull as an integer that becomes
   * an enum ordinal; outAnimationIndex at 15 is its pair.
   */
  public static final int inAnimationIndex = 8;
  /**
   * When this position has a value it overrides the four per-side insets that follow, from 10 for
   * bottom through 14 for top.
   */
  public static final int insetAllIndex = 9;
  public static final int insetBottomIndex = 10;
  /**
   * Inset color sits between the bottom and left sides because positions follow the order of
   * viewAttrsFull, not the order in which setInsets takes its arguments.
   */
  public static final int insetColorIndex = 11;
  public static final int insetLeftIndex = 12;
  public static final int insetRightIndex = 13;
  public static final int insetTopIndex = 14;
  public static final int outAnimationIndex = 15;
  /**
   * A ripple color read here as 0 makes ViewAttrs.applyRipple create no ripple at all.
   */
  public static final int rippleColorIndex = 16;
  /**
   * Clickable and type, at 18 and 19, are read only when the color at 16 is non-zero.
   */
  public static final int rippleClickableIndex = 18;
  public static final int rippleTypeIndex = 19;
  /**
   * Tint is read as a color state list rather than a single color, and the padding run follows at
   * 35 to 39.
   */
  public static final int tintIndex = 34;
  /**
   * A value above zero at this position sets all four sides at once in ViewAttrs.applyPadding, and
   * the per-side values are then not read.
   */
  public static final int paddingAllIndex = 35;
  public static final int paddingBottomIndex = 36;
  public static final int paddingLeftIndex = 37;
  public static final int paddingRightIndex = 38;
  /**
   * 39 is the last valid position, since viewAttrsFull holds 40 entries counted from 0.
   */
  public static final int paddingTopIndex = 39;

  /**
   * imageAttrs has a single entry, so 0 is its only valid position.
   */
  public static final int imageAttrsIndex0 = 0;

  /**
   * headerAttrs holds three entries, covering positions 0 to 2.
   */
  public static final int headerAttrsIndex0 = 0;
  public static final int headerAttrsIndex1 = 1;

  /**
   * switchAttrs and pagerAttrs hold the same two ids in the same order, so positions 0 and 1
   * select the same attributes in either.
   */
  public static final int switchAttrsIndex0 = 0;
  public static final int switchAttrsIndex1 = 1;

  /**
   * No constant names position 4 in this run, and searchAttrs holds 11 entries, so positions 6 to
   * 10 have no name either.
   */
  public static final int searchAttrsIndex0 = 0;
  public static final int searchAttrsIndex1 = 1;
  public static final int searchAttrsIndex2 = 2;
  public static final int searchAttrsIndex3 = 3;
  public static final int searchAttrsIndex5 = 5;

  /**
   * stateAttrs, headerAttrs and stepperAttrs hold the same three ids in the same order, so these
   * positions mean the same in each.
   */
  public static final int stateAttrsIndex0 = 0;
  public static final int stateAttrsIndex1 = 1;

  /**
   * sheetAttrs holds 15 entries; only positions 3 to 5 are named here.
   */
  public static final int sheetAttrsIndex3 = 3;
  public static final int sheetAttrsIndex4 = 4;
  public static final int sheetAttrsIndex5 = 5;

  /**
   * Positions 0 and 1 fit inside stepperAttrs, which holds three entries.
   */
  public static final int stepperAttrsIndex0 = 0;
  public static final int stepperAttrsIndex1 = 1;

  public static final int pagerAttrsIndex0 = 0;
  public static final int pagerAttrsIndex1 = 1;

  /**
   * Against appBarAttrs, which holds 18 entries, 12 and 13 pick 16844165 and 2130903223.
   */
  public static final int appBarAttrsIndex12 = 12;
  public static final int appBarAttrsIndex13 = 13;

  /**
   * snackbarAttrs holds exactly four entries, so these four positions cover all of it.
   */
  public static final int snackbarAttrsIndex0 = 0;
  public static final int snackbarAttrsIndex1 = 1;
  public static final int snackbarAttrsIndex2 = 2;
  public static final int snackbarAttrsIndex3 = 3;

  /**
   * viewAttrsA holds 29 entries and shares its first two ids with chipAttrs.
   */
  public static final int[] viewAttrsA = new int[]{
      2130903119, 2130903126, 2130903127, 2130903449, 2130903450, 2130903451, 2130903452, 2130903453,
      2130903454, 2130903493, 2130903512, 2130903513, 2130903544, 2130903662, 2130903670, 2130903676,
      2130903677, 2130903681, 2130903700, 2130903722, 2130903862, 2130904031, 2130904081, 2130904088,
      2130904089, 2130904260, 2130904264, 2130904396, 2130904410
  };

  /**
   * A one-entry array, so a TypedArray obtained with it has length 1 and only index 0 can be read.
   */
  public static final int[] buttonAttrs = new int[] {
      16842931
  };
  public static final int[] checkableAttrs = new int[] {
      16843071
  };

  /**
   * Holds no ids, so a TypedArray obtained with it has no readable position.
   */
  public static final int[] emptyAttrs = new int[0];


  public static final int[] chipAttrs = new int[]{
      2130903119, 2130903126, 2130903362, 2130903662, 2130904264, 2130904410
  };


  public static final int[] groupAttrs = new int[]{
      2130903571, 2130903706
  };


  public static final int[] spinnerAttrs = new int[]{
      16842994, 2130903192, 2130903195, 2130903851, 2130903852, 2130904027, 2130904162, 2130904183
  };


  public static final int[] toolbarAttrs = new int[]{
      16842804, 2130903113, 2130903114, 2130903115, 2130903116, 2130903117, 2130903525, 2130903526,
      2130903527, 2130903528, 2130903530, 2130903531, 2130903532, 2130903533, 2130903548, 2130903604,
      2130903640, 2130903649, 2130903748, 2130903844, 2130904306, 2130904361
  };


  /**
   * textAttrs holds ten entries; its first id also opens toolbarAttrs, tabAttrs, menuAttrs,
   * rowAttrs, cardViewAttrs and snackbarAttrs.
   */
  public static final int[] textAttrs = new int[]{
      16842804, 2130903210, 2130903218, 2130903223, 2130903263, 2130903280, 2130903281, 2130903282,
      2130903283, 2130903284
  };

  public static final int[] dividerAttrs = new int[]{
      2130903095
  };

  /**
   * Ids rise in value along this array, and every index ViewAttrs uses counts positions here, so
   * inserting an id shifts every later index.
   */
  public static final int[] viewAttrsFull = new int[]{
      2130903206, 2130903207, 2130903208, 2130903209, 2130903211, 2130903212, 2130903215, 2130903231,
      2130903233, 2130903235, 2130903236, 2130903237, 2130903238, 2130903239, 2130903240, 2130903246,
      2130903255, 2130903256, 2130903257, 2130903258, 2130903264, 2130903265, 2130903266, 2130903267,
      2130903268, 2130903269, 2130903270, 2130903271, 2130903272, 2130903273, 2130903274, 2130903275,
      2130903276, 2130903277, 2130903278, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284
  };

  /**
   * tabAttrs and rowAttrs are identical three-entry arrays.
   */
  public static final int[] tabAttrs = new int[]{
      16842804, 2130903223, 2130903263
  };



  public static final int[] progressAttrs = new int[]{
      16843015, 2130903189, 2130903199, 2130903200
  };


  public static final int[] imageAttrs = new int[]{
      16842964
  };


  public static final int[] badgeAttrs = new int[] {
    2130903107, 2130903108, 2130903145, 2130903374, 2130903529, 2130903655, 2130904192, 2130904372
  };

  public static final int[] cardAttrs = new int[]{
      2130903210, 2130903218, 2130903255, 2130903544
  };

  public static final int[] menuAttrs = new int[]{
      16842804, 2130903219, 2130903222, 2130903223, 2130903242, 2130903243, 2130903244, 2130903249,
      2130903263
  };



  public static final int[] buttonBarAttrs = new int[]{
      16842766, 16842964, 2130903128, 2130903129, 2130903164, 2130903210, 2130903544, 2130903560,
      2130903597, 2130903598, 2130903668, 2130903680, 2130903920, 2130904087, 2130904112, 2130904142,
      2130904150, 2130904159, 2130904447
  };

  public static final int[] headerAttrs = new int[]{
      2130903210, 2130903218, 2130903255
  };

  public static final int[] switchAttrs = new int[]{
      2130903201, 2130903202
  };



  public static final int[] seekBarAttrs = new int[]{
      2130903094, 2130903210, 2130903218, 2130903255, 2130903436, 2130903437, 2130904047, 2130904116,
      2130904117, 2130904448
  };


  public static final int[] motionAttrs = new int[]{
      16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 2130903760, 2130903761,
      2130903762, 2130903819, 2130903832, 2130903833, 2130903834
  };

  /**
   * sliderAttrs and dotAttrs both hold the same single id, as radioAttrs and chipGroupAttrs do
   * with another.
   */
  public static final int[] sliderAttrs = new int[]{
      2130903247
  };

  public static final int[] radioAttrs = new int[]{
      2130903210
  };

  /**
   * searchAttrs ends with the same five ids that close textAttrs, viewAttrsFull and toggleAttrs.
   */
  public static final int[] searchAttrs = new int[]{
      16842766, 16843033, 2130903210, 2130903218, 2130903255, 2130903261, 2130903280, 2130903281,
      2130903282, 2130903283, 2130903284
  };


  public static final int[] stateAttrs = new int[]{
      2130903210, 2130903218, 2130903255
  };

  public static final int[] pickerAttrs = new int[] {
    16842927, 16842948, 16843046, 16843047, 16843048, 2130903513, 2130903518, 2130903953, 2130904158
  };


  public static final int[] sliderThumbAttrs = new int[] {
    16842931, 16842996, 16842997, 16843137
  };

  public static final int[] listAttrs = new int[]{
      16843436, 16843437
  };

  public static final int[] gridAttrs = new int[]{
      16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };

  public static final int[] expandableAttrs = new int[]{
      16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
      16843235, 16843236, 16843237, 16843375, 2130903062, 2130903082, 2130903084, 2130903097, 2130903448,
      2130903687, 2130903688, 2130904038, 2130904156, 2130904419
  };



  public static final int[] scrollAttrs = new int[]{
      16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130904086, 2130904254
  };

  /**
   * panelAttrs holds 35 entries, and no index constant here names a position in it.
   */
  public static final int[] panelAttrs = new int[]{
      16842931, 16842964, 16842973, 16843039, 2130903167, 2130903516, 2130903517, 2130903535,
      2130903544, 2130903661, 2130903713, 2130903715, 2130903717, 2130903718, 2130903719, 2130903720,
      2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732,
      2130903736, 2130903739, 2130903740, 2130903954, 2130904142, 2130904150, 2130904255, 2130904256,
      2130904257, 2130904258, 2130904420
  };

  public static final int[] anchorAttrs = new int[]{
      2130903221, 2130903234
  };

  public static final int[] rangeAttrs = new int[]{
      16843126, 16843465, 2130904048
  };
  public static final int[] tooltipAttrs = new int[]{
      2130904211
  };

  public static final int[] ratingAttrs = new int[]{
      2130903203, 2130903251
  };

  public static final int[] rowAttrs = new int[]{
      16842804, 2130903223, 2130903263
  };

  public static final int[] sheetAttrs = new int[]{
      16842948, 16842987, 16842993, 2130903226, 2130903227, 2130903228, 2130903599, 2130903600,
      2130903601, 2130903602, 2130903603, 2130903753, 2130904111, 2130904191, 2130904202
  };

  public static final int[] stepperAttrs = new int[]{
      2130903210, 2130903218, 2130903255
  };
  public static final int[] pagerAttrs = new int[]{
      2130903201, 2130903202
  };
  public static final int[] chipGroupAttrs = new int[]{
      2130903210
  };

  public static final int[] toggleAttrs = new int[]{
      2130903255, 2130903261, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284
  };

  public static final int[] iconAttrs = new int[]{
      2130903226, 2130903227, 2130903228, 2130903247
  };

  /**
   * cardViewAttrs holds 27 entries.
   */
  public static final int[] cardViewAttrs = new int[]{
      16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903100, 2130903101,
      2130903112, 2130903355, 2130903438, 2130903503, 2130903657, 2130903661, 2130903669, 2130903689,
      2130903750, 2130904093, 2130904094, 2130904124, 2130904125, 2130904126, 2130904259, 2130904268,
      2130904449, 2130904461
  };

  public static final int[] fabAttrs = new int[]{
      16842930, 16843126, 16843131, 16843362, 2130904081
  };

  public static final int[] bottomNavAttrs = new int[]{
      16843044, 16843045, 16843074, 2130904161, 2130904195, 2130904269, 2130904270, 2130904272,
      2130904381, 2130904382, 2130904383, 2130904424, 2130904434, 2130904435
  };

  public static final int[] appBarAttrs = new int[]{
      16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
      16843108, 16843692, 16844165, 2130903223, 2130903263, 2130903640, 2130903649, 2130904306, 2130904361
  };

  /**
   * Its four entries line up with the snackbar index constants 0 to 3.
   */
  public static final int[] snackbarAttrs = new int[]{
      16842804, 2130903210, 2130903223, 2130903263
  };

  /**
   * floatingAttrs holds 34 entries, including the same six consecutive ids, 2130903449 to
   * 2130903454, that appear in viewAttrsA.
   */
  public static final int[] floatingAttrs = new int[]{
      16842927, 16842964, 16843072, 16843087, 2130903190, 2130903218, 2130903230, 2130903363,
      2130903364, 2130903449, 2130903450, 2130903451, 2130903452, 2130903453, 2130903454, 2130903862,
      2130903864, 2130903917, 2130903954, 2130904028, 2130904029, 2130904081, 2130904260, 2130904262,
      2130904263, 2130904396, 2130904400, 2130904401, 2130904402, 2130904403, 2130904404, 2130904405,
      2130904407, 2130904408
  };

  public static final int[] navAttrs = new int[]{
      16842752, 16842970, 2130904052, 2130904055, 2130904371
  };

  public static final int[] tabLayoutAttrs = new int[]{
      16842964, 2130903128, 2130903129
  };

  public static final int[] dotAttrs = new int[]{
      2130903247
  };

  /**
   * chipInputAttrs holds three entries.
   */
  public static final int[] chipInputAttrs = new int[]{
      16842960, 16842994, 16842995
  };

}
