/*
 * Holds two attribute identifier arrays and nine index constants, all fixed once in a static
 * initializer.
 */
package app.leaderboard.resources;

public final class StyleableIds {
    public static final int indexEighth;

    public static final int indexFifth;

    public static final int indexFirst;

    public static final int indexFourth;

    public static final int indexNinth;

    public static final int indexSecond;

    public static final int indexSeventh;

    public static final int indexSixth;

    public static final int indexThird;

    public static final int[] firstAttrIds;

    public static final int[] secondAttrIds;

    static {
        // indexFirst to indexThird run from 0 to 2, matching the three entries of firstAttrIds.
        indexFirst = 0;
        indexSecond = 1;
        indexThird = 2;
        // indexFourth to indexNinth restart at 0 and run to 5, matching the six entries of
        // secondAttrIds.
        indexFourth = 0;
        indexFifth = 1;
        indexSixth = 2;
        indexSeventh = 3;
        indexEighth = 4;
        indexNinth = 5;
        firstAttrIds = new int[]{2130903914, 2130903915, 2130903917};
        secondAttrIds = new int[]{2130903912, 2130903913, 2130903916, 2130903918, 2130903919, 2130903920};
    }
}
