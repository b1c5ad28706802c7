/*
 * Holds two kinds of static tables: int constants whose values are zero-based positions, and int
 * arrays of identifier values. There are no methods and no state other than these fields. Nothing
 * in the class ties a position constant to a particular array, so a value only makes sense as an
 * index into an array that has more entries than that value. The int constants are compile-time
 * constants, so Java copies their values into any class that reads them; a changed value takes
 * effect there only after that class is recompiled.
 */
package app.styleable;

/**
 * The class is final and every member is static, so the tables are read through the class name and
 * never need an instance.
 */
public final class StyleableIds {
    /**
     * Position values in this block run from 0 to 66. A value is a valid index only in arrays
     * longer than it. For example, 29 fits attrIdsUpperW (42 entries), attrIdsI3 (35) and
     * attrIdsH5 (67), but no shorter array below.
     */
    public static final int indexA0 = 29;
    /**
     * indexA1 and indexA2 both hold 0, the first slot of whichever array they index. Equal values
     * under different names do not clash, because each array counts its positions from 0 on its
     * own.
     */
    public static final int indexA1 = 0;
    public static final int indexA2 = 0;
    public static final int indexA3 = 17;
    public static final int indexA4 = 9;
    /**
     * Names ending in 5 climb by one from 18 here to 43 at indexZ5, and the run continues as the
     * names ending in 6, from indexSmallA6 = 44 to indexSmallU6 = 66.
     */
    public static final int indexA5 = 18;
    /**
     * Names with no digit suffix climb by one from indexB = 0 to indexV = 20, and then indexX
     * restarts at 0. Those 21 consecutive positions fit only arrays with at least 21 entries:
     * attrIdsUpperA, attrIdsUpperW, attrIdsB1, attrIdsS1, attrIdsI3, attrIdsQ4 and attrIdsH5.
     */
    public static final int indexB = 0;
    /**
     * Names ending in 0 climb by one from indexA0 = 29 to indexL0 = 41, with a single skip at
     * indexJ0.
     */
    public static final int indexB0 = 30;
    public static final int indexB1 = 1;
    public static final int indexB2 = 1;
    public static final int indexB3 = 18;
    public static final int indexB4 = 10;
    public static final int indexB5 = 19;
    public static final int indexC = 1;
    public static final int indexC0 = 31;
    public static final int indexC2 = 2;
    public static final int indexC3 = 19;
    public static final int indexC4 = 11;
    public static final int indexC5 = 20;
    public static final int indexD = 2;
    public static final int indexD0 = 32;
    public static final int indexD1 = 0;
    public static final int indexD2 = 3;
    public static final int indexD3 = 20;
    public static final int indexD4 = 12;
    public static final int indexD5 = 21;
    public static final int indexE = 3;
    public static final int indexE0 = 33;
    public static final int indexE1 = 1;
    public static final int indexE2 = 4;
    public static final int indexE3 = 21;
    public static final int indexE4 = 13;
    public static final int indexE5 = 22;
    public static final int indexF = 4;
    public static final int indexF0 = 34;
    public static final int indexF2 = 5;
    public static final int indexF3 = 22;
    public static final int indexF4 = 14;
    public static final int indexF5 = 23;
    public static final int indexG = 5;
    public static final int indexG0 = 35;
    public static final int indexG1 = 0;
    public static final int indexG2 = 6;
    public static final int indexG3 = 23;
    public static final int indexG4 = 15;
    public static final int indexG5 = 24;
    public static final int indexH = 6;
    public static final int indexH0 = 36;
    public static final int indexH2 = 7;
    public static final int indexH3 = 24;
    public static final int indexH4 = 16;
    public static final int indexH5 = 25;
    public static final int indexI = 7;
    public static final int indexI0 = 37;
    public static final int indexI1 = 0;
    public static final int indexI2 = 8;
    public static final int indexI3 = 25;
    public static final int indexI4 = 17;
    public static final int indexI5 = 26;
    public static final int indexJ = 8;
    /**
     * This run of names ending in 0 jumps from 37 to 39, and none of them holds 38. Adding a name
     * for 38 would mean a new field and would leave every existing value unchanged.
     */
    public static final int indexJ0 = 39;
    public static final int indexJ1 = 1;
    public static final int indexJ2 = 9;
    public static final int indexJ3 = 26;
    public static final int indexJ4 = 18;
    public static final int indexJ5 = 27;
    public static final int indexK = 9;
    public static final int indexK0 = 40;
    public static final int indexK3 = 27;
    public static final int indexK4 = 19;
    public static final int indexK5 = 28;
    public static final int indexL = 10;
    /**
     * 41 is the last position of attrIdsUpperW, which has 42 entries. Among the arrays below, only
     * attrIdsH5 also reaches it.
     */
    public static final int indexL0 = 41;
    public static final int indexL1 = 0;
    public static final int indexL2 = 0;
    /**
     * Names ending in 3 climb from 17 to 27 (indexA3 to indexK3), resume here at 30 with 28 and 29
     * skipped, reach 34 at indexP3, and drop back to 0 at indexR3.
     */
    public static final int indexL3 = 30;
    public static final int indexL4 = 20;
    public static final int indexL5 = 29;
    public static final int indexM = 11;
    public static final int indexM1 = 1;
    public static final int indexM2 = 1;
    public static final int indexM3 = 31;
    public static final int indexM4 = 21;
    public static final int indexM5 = 30;
    public static final int indexN = 12;
    /**
     * The run of names ending in 0 restarts here at 0 and climbs to indexT0 = 6. It restarts again
     * at indexV0 and at indexY0, so values on opposite sides of a restart are not ordered against
     * each other.
     */
    public static final int indexN0 = 0;
    public static final int indexN1 = 2;
    public static final int indexN2 = 2;
    public static final int indexN3 = 32;
    public static final int indexN4 = 22;
    public static final int indexN5 = 31;
    public static final int indexO = 13;
    public static final int indexO0 = 1;
    public static final int indexO3 = 33;
    public static final int indexO4 = 23;
    public static final int indexO5 = 32;
    public static final int indexP = 14;
    public static final int indexP0 = 2;
    public static final int indexP1 = 0;
    public static final int indexP2 = 0;
    public static final int indexP3 = 34;
    public static final int indexP4 = 24;
    public static final int indexP5 = 33;
    public static final int indexQ = 15;
    public static final int indexQ0 = 3;
    public static final int indexQ1 = 1;
    public static final int indexQ2 = 1;
    public static final int indexQ4 = 25;
    public static final int indexQ5 = 34;
    public static final int indexR = 16;
    public static final int indexR0 = 4;
    public static final int indexR1 = 2;
    /**
     * Restarts the names ending in 3 at 0, followed by further 0s at indexT3, indexV3 and indexX3.
     * Only then does the series climb again, from indexY3 = 1.
     */
    public static final int indexR3 = 0;
    public static final int indexR5 = 35;
    public static final int indexS = 17;
    public static final int indexS0 = 5;
    public static final int indexS2 = 0;
    public static final int indexS4 = 0;
    public static final int indexS5 = 36;
    public static final int indexT = 18;
    public static final int indexT0 = 6;
    public static final int indexT1 = 0;
    public static final int indexT2 = 1;
    public static final int indexT3 = 0;
    public static final int indexT4 = 1;
    public static final int indexT5 = 37;
    public static final int indexU = 19;
    public static final int indexU1 = 1;
    public static final int indexU4 = 2;
    public static final int indexU5 = 38;
    public static final int indexV = 20;
    public static final int indexV0 = 0;
    public static final int indexV1 = 2;
    public static final int indexV2 = 0;
    public static final int indexV3 = 0;
    public static final int indexV4 = 3;
    public static final int indexV5 = 39;
    public static final int indexW0 = 1;
    public static final int indexW1 = 3;
    public static final int indexW2 = 1;
    public static final int indexW4 = 4;
    public static final int indexW5 = 40;
    public static final int indexX = 0;
    public static final int indexX1 = 4;
    public static final int indexX2 = 2;
    public static final int indexX3 = 0;
    public static final int indexX4 = 5;
    public static final int indexX5 = 41;
    public static final int indexY = 1;
    public static final int indexY0 = 0;
    public static final int indexY1 = 5;
    public static final int indexY3 = 1;
    public static final int indexY4 = 6;
    public static final int indexY5 = 42;
    public static final int indexZ = 2;
    public static final int indexZ0 = 1;
    public static final int indexZ1 = 6;
    public static final int indexZ2 = 0;
    public static final int indexZ3 = 2;
    public static final int indexZ4 = 7;
    public static final int indexZ5 = 43;
    /**
     * The lower-case-letter names follow the same suffix scheme with their own values.
     * indexSmallA0 continues the run of names ending in 0 that restarted at indexY0 = 0 and
     * indexZ0 = 1, skipping 2.
     */
    public static final int indexSmallA0 = 3;
    public static final int indexSmallA1 = 2;
    public static final int indexSmallA2 = 7;
    public static final int indexSmallA3 = 1;
    public static final int indexSmallA4 = 3;
    public static final int indexSmallA5 = 8;
    /**
     * Continues directly from indexZ5 = 43, so the names ending in 5 and 6 form one unbroken climb
     * up to indexSmallM6.
     */
    public static final int indexSmallA6 = 44;
    public static final int indexSmallB = 0;
    public static final int indexSmallB0 = 4;
    public static final int indexSmallB2 = 8;
    public static final int indexSmallB3 = 2;
    public static final int indexSmallB4 = 4;
    public static final int indexSmallB5 = 9;
    public static final int indexSmallB6 = 45;
    public static final int indexSmallC = 1;
    public static final int indexSmallC0 = 5;
    public static final int indexSmallC1 = 0;
    public static final int indexSmallC2 = 9;
    public static final int indexSmallC4 = 5;
    public static final int indexSmallC5 = 10;
    public static final int indexSmallC6 = 46;
    public static final int indexSmallD = 2;
    public static final int indexSmallD0 = 6;
    public static final int indexSmallD1 = 1;
    public static final int indexSmallD2 = 10;
    public static final int indexSmallD3 = 0;
    public static final int indexSmallD4 = 6;
    /**
     * Here the names ending in 5 step by two, from 10 at indexSmallC5 to 12 and then 14 at
     * indexSmallE5, before restarting at indexSmallG5.
     */
    public static final int indexSmallD5 = 12;
    public static final int indexSmallD6 = 47;
    public static final int indexSmallE = 3;
    public static final int indexSmallE0 = 7;
    public static final int indexSmallE1 = 2;
    public static final int indexSmallE2 = 11;
    public static final int indexSmallE3 = 1;
    public static final int indexSmallE4 = 7;
    public static final int indexSmallE5 = 14;
    public static final int indexSmallE6 = 48;
    public static final int indexSmallF = 4;
    public static final int indexSmallF0 = 8;
    public static final int indexSmallF1 = 3;
    public static final int indexSmallF2 = 12;
    public static final int indexSmallF3 = 2;
    public static final int indexSmallF4 = 8;
    public static final int indexSmallF6 = 49;
    public static final int indexSmallG = 5;
    public static final int indexSmallG0 = 9;
    public static final int indexSmallG1 = 4;
    public static final int indexSmallG2 = 13;
    public static final int indexSmallG3 = 3;
    public static final int indexSmallG4 = 9;
    /**
     * Restarts the names ending in 5 at 0. indexSmallI5 holds 0 as well, and the climb resumes
     * from indexSmallJ5 = 1 to indexSmallZ5 = 17.
     */
    public static final int indexSmallG5 = 0;
    public static final int indexSmallG6 = 50;
    public static final int indexSmallH = 6;
    public static final int indexSmallH0 = 10;
    public static final int indexSmallH1 = 5;
    public static final int indexSmallH2 = 14;
    public static final int indexSmallH3 = 4;
    public static final int indexSmallH6 = 51;
    public static final int indexSmallI = 7;
    public static final int indexSmallI0 = 11;
    public static final int indexSmallI1 = 6;
    public static final int indexSmallI2 = 15;
    public static final int indexSmallI4 = 0;
    public static final int indexSmallI5 = 0;
    public static final int indexSmallI6 = 52;
    public static final int indexSmallJ0 = 12;
    public static final int indexSmallJ1 = 7;
    public static final int indexSmallJ2 = 16;
    public static final int indexSmallJ3 = 0;
    public static final int indexSmallJ4 = 1;
    public static final int indexSmallJ5 = 1;
    public static final int indexSmallJ6 = 53;
    public static final int indexSmallK = 0;
    public static final int indexSmallK0 = 13;
    public static final int indexSmallK1 = 8;
    public static final int indexSmallK2 = 19;
    public static final int indexSmallK3 = 1;
    public static final int indexSmallK4 = 2;
    public static final int indexSmallK5 = 2;
    public static final int indexSmallK6 = 54;
    public static final int indexSmallL = 1;
    public static final int indexSmallL0 = 14;
    public static final int indexSmallL1 = 9;
    public static final int indexSmallL2 = 20;
    public static final int indexSmallL3 = 2;
    public static final int indexSmallL4 = 3;
    public static final int indexSmallL5 = 3;
    public static final int indexSmallL6 = 55;
    public static final int indexSmallM = 2;
    public static final int indexSmallM0 = 15;
    public static final int indexSmallM1 = 10;
    public static final int indexSmallM3 = 3;
    public static final int indexSmallM4 = 4;
    public static final int indexSmallM5 = 4;
    public static final int indexSmallM6 = 56;
    public static final int indexSmallN0 = 16;
    public static final int indexSmallN1 = 11;
    public static final int indexSmallN2 = 0;
    public static final int indexSmallN3 = 4;
    public static final int indexSmallN4 = 5;
    public static final int indexSmallN5 = 5;
    /**
     * The climb jumps from 56 at indexSmallM6 to 59 here. No constant anywhere in the class holds
     * 57 or 58.
     */
    public static final int indexSmallN6 = 59;
    public static final int indexSmallO = 0;
    public static final int indexSmallO0 = 17;
    public static final int indexSmallO1 = 12;
    public static final int indexSmallO2 = 1;
    public static final int indexSmallO3 = 5;
    public static final int indexSmallO4 = 6;
    public static final int indexSmallO5 = 6;
    public static final int indexSmallO6 = 60;
    public static final int indexSmallP = 1;
    public static final int indexSmallP0 = 18;
    public static final int indexSmallP1 = 13;
    public static final int indexSmallP2 = 2;
    public static final int indexSmallP3 = 6;
    public static final int indexSmallP4 = 7;
    public static final int indexSmallP5 = 7;
    public static final int indexSmallP6 = 61;
    public static final int indexSmallQ = 2;
    public static final int indexSmallQ0 = 19;
    public static final int indexSmallQ1 = 14;
    public static final int indexSmallQ3 = 7;
    public static final int indexSmallQ5 = 8;
    public static final int indexSmallQ6 = 62;
    public static final int indexSmallR = 3;
    public static final int indexSmallR0 = 20;
    public static final int indexSmallR1 = 15;
    public static final int indexSmallR2 = 1;
    public static final int indexSmallR3 = 8;
    public static final int indexSmallR4 = 0;
    public static final int indexSmallR5 = 9;
    public static final int indexSmallR6 = 63;
    public static final int indexSmallS = 4;
    public static final int indexSmallS0 = 21;
    public static final int indexSmallS1 = 16;
    public static final int indexSmallS2 = 2;
    public static final int indexSmallS3 = 9;
    public static final int indexSmallS4 = 1;
    public static final int indexSmallS5 = 10;
    public static final int indexSmallS6 = 64;
    public static final int indexSmallT = 5;
    public static final int indexSmallT0 = 22;
    public static final int indexSmallT1 = 17;
    public static final int indexSmallT2 = 3;
    public static final int indexSmallT3 = 10;
    public static final int indexSmallT4 = 2;
    public static final int indexSmallT5 = 11;
    public static final int indexSmallT6 = 65;
    public static final int indexSmallU = 6;
    public static final int indexSmallU0 = 23;
    public static final int indexSmallU1 = 18;
    public static final int indexSmallU2 = 4;
    public static final int indexSmallU3 = 11;
    public static final int indexSmallU4 = 3;
    public static final int indexSmallU5 = 12;
    /**
     * 66 is the largest position value in the class. Only attrIdsH5, whose 67 entries span
     * positions 0 to 66, is long enough for it. Reading it from any shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int indexSmallU6 = 66;
    public static final int indexSmallV = 7;
    public static final int indexSmallV0 = 24;
    public static final int indexSmallV1 = 19;
    public static final int indexSmallV2 = 6;
    public static final int indexSmallV3 = 12;
    public static final int indexSmallV4 = 4;
    public static final int indexSmallV5 = 13;
    public static final int indexSmallW = 8;
    public static final int indexSmallW0 = 25;
    public static final int indexSmallW1 = 20;
    public static final int indexSmallW2 = 7;
    public static final int indexSmallW3 = 13;
    public static final int indexSmallW4 = 5;
    public static final int indexSmallW5 = 14;
    /**
     * Restarts the names ending in 6 at 0 after the climb ended at 66 with indexSmallU6. Note that
     * no position constant is named indexSmallV6.
     */
    public static final int indexSmallW6 = 0;
    public static final int indexSmallX = 9;
    public static final int indexSmallX0 = 26;
    public static final int indexSmallX1 = 21;
    public static final int indexSmallX2 = 8;
    public static final int indexSmallX3 = 14;
    public static final int indexSmallX4 = 6;
    public static final int indexSmallX5 = 15;
    public static final int indexSmallX6 = 1;
    public static final int indexSmallY = 10;
    public static final int indexSmallY0 = 27;
    public static final int indexSmallY1 = 22;
    public static final int indexSmallY2 = 9;
    public static final int indexSmallY3 = 15;
    public static final int indexSmallY4 = 7;
    public static final int indexSmallY5 = 16;
    public static final int indexSmallY6 = 2;
    public static final int indexSmallZ = 11;
    public static final int indexSmallZ0 = 28;
    public static final int indexSmallZ3 = 16;
    public static final int indexSmallZ4 = 8;
    public static final int indexSmallZ5 = 17;
    /**
     * Every array from here on lists its values in ascending numeric order. Positions count into
     * that order, so inserting or removing an entry shifts every later entry by one and changes
     * what an unchanged position constant reads. attrIdsA has 8 entries, positions 0 to 7.
     */
    public static final int[] attrIdsA = new int[]{16842964, 16843919, 16844096, 2130903457, 2130903484, 2130903748, 2130903749, 2130904063};
    /**
     * Three consecutive values, at positions 0 to 2.
     */
    public static final int[] attrIdsJ = new int[]{2130903743, 2130903744, 2130903745};
    /**
     * 12 entries, positions 0 to 11.
     */
    public static final int[] attrIdsN = new int[]{2130903113, 2130903124, 2130903125, 2130903127, 2130903128, 2130903129, 2130903583, 2130903584, 2130903817, 2130903880, 2130904272, 2130904273};
    /**
     * 22 entries, positions 0 to 21. Its last two values, 2130904005 and 2130904008, are also the
     * whole of attrIdsUpperR2 and appear in several other arrays.
     */
    public static final int[] attrIdsUpperA = new int[]{16843039, 16843040, 16843840, 2130903121, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903142, 2130903143, 2130903144, 2130903562, 2130903774, 2130903775, 2130903776, 2130903895, 2130903897, 2130903898, 2130903901, 2130904005, 2130904008};
    /**
     * 42 entries, positions 0 to 41. A value shared between arrays sits at different positions in
     * each. For example, 2130904005 is at position 37 here but at position 0 in attrIdsUpperR2, so
     * a position is only valid for the array it was counted in.
     */
    public static final int[] attrIdsUpperW = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903208, 2130903209, 2130903213, 2130903214, 2130903216, 2130903217, 2130903218, 2130903220, 2130903221, 2130903222, 2130903223, 2130903224, 2130903225, 2130903226, 2130903231, 2130903232, 2130903233, 2130903235, 2130903264, 2130903265, 2130903266, 2130903267, 2130903268, 2130903269, 2130903270, 2130903473, 2130903574, 2130903587, 2130903592, 2130903978, 2130904005, 2130904008, 2130904016, 2130904170, 2130904185};
    /**
     * 7 entries. Its values 2130904002 and 2130904027 sit at positions 4 and 6 here, but at 1 and
     * 2 in attrIdsM2.
     */
    public static final int[] attrIdsM0 = new int[]{2130903207, 2130903227, 2130903228, 2130903229, 2130904002, 2130904025, 2130904027};
    public static final int[] attrIdsU0 = new int[]{2130903260, 2130903263};
    public static final int[] attrIdsX0 = new int[]{2130903261, 2130903805, 2130904003};
    /**
     * 23 entries, positions 0 to 22.
     */
    public static final int[] attrIdsB1 = new int[]{2130903275, 2130903276, 2130903277, 2130903357, 2130903486, 2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903493, 2130903500, 2130903557, 2130903820, 2130903988, 2130903990, 2130904064, 2130904210, 2130904212, 2130904213, 2130904220, 2130904225};
    public static final int[] attrIdsZ1 = new int[]{2130903666, 2130903667};
    /**
     * Two entries. The first is also the only entry of attrIdsF1.
     */
    public static final int[] attrIdsC1 = new int[]{2130903134, 2130903135};
    /**
     * A single entry equal to position 0 of attrIdsC1. Index 0 reads the same value in both
     * arrays, but index 1 is valid only in attrIdsC1.
     */
    public static final int[] attrIdsF1 = new int[]{2130903134};
    public static final int[] attrIdsH1 = new int[]{2130903640, 2130903752};
    public static final int[] attrIdsK1 = new int[]{16843017, 16843264, 2130903558};
    public static final int[] attrIdsO1 = new int[]{16843296, 2130904022, 2130904023};
    /**
     * 21 entries. It shares 16843191 to 16843194 with attrIdsZ2, at positions 1 to 4 here and 0 to
     * 3 there.
     */
    public static final int[] attrIdsS1 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903121, 2130903122, 2130903366, 2130903457, 2130903586, 2130903588, 2130903589, 2130903590, 2130903593, 2130903594, 2130903978, 2130904005, 2130904008, 2130904065, 2130904066};
    public static final int[] attrIdsM2 = new int[]{2130903206, 2130904002, 2130904027};
    public static final int[] attrIdsQ2 = new int[]{16843277, 2130903402, 2130903403, 2130903404, 2130903405, 2130903879, 2130903964, 2130904299, 2130904300, 2130904301};
    /**
     * 10 entries. It shares 2130903633, 2130903634 and 2130903646 with attrIdsI3, where they sit
     * at positions 17, 18 and 25.
     */
    public static final int[] attrIdsZ2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903621, 2130903633, 2130903634, 2130903641, 2130903642, 2130903646};
    /**
     * Three entries. The last, 2130904269, is at position 2 here.
     */
    public static final int[] attrIdsUpperK2 = new int[]{2130903179, 2130903199, 2130904269};
    /**
     * The same values as attrIdsUpperK2 without the middle one, so 2130904269 moves to position 1.
     * An index counted against one of the two arrays reads a different value in the other.
     */
    public static final int[] attrIdsUpperO2 = new int[]{2130903179, 2130904269};
    public static final int[] attrIdsUpperR2 = new int[]{2130904005, 2130904008};
    /**
     * Shares its last two values with attrIdsUpperY2 at the same positions 1 and 2; the arrays
     * differ only at position 0.
     */
    public static final int[] attrIdsUpperU2 = new int[]{16843958, 16844159, 2130903751};
    public static final int[] attrIdsUpperY2 = new int[]{16842804, 16844159, 2130903751};
    public static final int[] attrIdsC3 = new int[]{2130903770, 2130903772, 2130903872, 2130904074, 2130904211};
    /**
     * 35 entries, positions 0 to 34, the second-longest array after attrIdsH5.
     */
    public static final int[] attrIdsI3 = new int[]{16842931, 16842964, 16842973, 16843039, 2130903151, 2130903427, 2130903428, 2130903446, 2130903457, 2130903567, 2130903620, 2130903622, 2130903624, 2130903625, 2130903626, 2130903627, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903643, 2130903646, 2130903647, 2130903824, 2130904005, 2130904008, 2130904068, 2130904069, 2130904070, 2130904071, 2130904233};
    /**
     * A single entry, so 0 is its only valid position. The same holds for the two arrays that
     * follow.
     */
    public static final int[] attrIdsUpperQ3 = new int[]{2130903805};
    public static final int[] attrIdsUpperS3 = new int[]{2130903614};
    public static final int[] attrIdsUpperU3 = new int[]{2130903141};
    /**
     * 10 entries, positions 0 to 9.
     */
    public static final int[] attrIdsUpperW3 = new int[]{2130903361, 2130903362, 2130903363, 2130903364, 2130903365, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371};
    /**
     * 8 entries. Its first value, 16843039, also appears in attrIdsUpperA, attrIdsUpperW,
     * attrIdsI3 and attrIdsH5.
     */
    public static final int[] attrIdsH4 = new int[]{16843039, 2130903076, 2130903097, 2130903118, 2130903121, 2130903122, 2130903457, 2130903815};
    /**
     * 26 entries. The values are consecutive for the first 22 positions and then skip 2130904115
     * and 2130904117, so position 22 holds 2130904116. A position therefore cannot be worked out
     * as the value minus the first value.
     */
    public static final int[] attrIdsQ4 = new int[]{2130904093, 2130904094, 2130904095, 2130904096, 2130904097, 2130904098, 2130904099, 2130904100, 2130904101, 2130904102, 2130904103, 2130904104, 2130904105, 2130904106, 2130904107, 2130904108, 2130904109, 2130904110, 2130904111, 2130904112, 2130904113, 2130904114, 2130904116, 2130904118, 2130904119, 2130904120};
    /**
     * 16 entries, positions 0 to 15.
     */
    public static final int[] attrIdsUpperR4 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903546, 2130903555, 2130904125, 2130904180};
    /**
     * A single entry at position 0.
     */
    public static final int[] attrIdsF5 = new int[]{2130904175};
    /**
     * 67 entries, positions 0 to 66, the longest array here and the only one that indexSmallU6 =
     * 66 fits.
     */
    public static final int[] attrIdsH5 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164, 2130903165, 2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903465, 2130903466, 2130903467, 2130903468, 2130903469, 2130903470, 2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903485, 2130903569, 2130903570, 2130903571, 2130903572, 2130903577, 2130903578, 2130903579, 2130903580, 2130903905, 2130903906, 2130903907, 2130903908, 2130903909, 2130903929, 2130903930, 2130903931, 2130903949, 2130903950, 2130903951, 2130904005, 2130904008, 2130904050, 2130904051, 2130904052, 2130904053, 2130904054, 2130904078, 2130904079, 2130904080};
    /**
     * Three entries. Its first value, 16842804, is also at position 0 in attrIdsUpperW and
     * attrIdsUpperY2.
     */
    public static final int[] attrIdsV6 = new int[]{16842804, 2130903471, 2130903472};
}
