/*
 * Builds eight color lists and eight matching stop lists once, in the static initializer, and
 * exposes the red-orange pair as a linear gradient drawable. Each color list is made by narrowing
 * ARGB values written as longs to int. Narrowing keeps the low 32 bits, so values above
 * Integer.MAX_VALUE become negative ints. Each stop list holds exactly one float per color, rising
 * from 0 toward 1.
 */
package charts;

import android.graphics.drawable.Drawable;

import app.shader.LinearGradientDrawable;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartPalettes {

    /**
     * Color lists hold boxed Integer ARGB values; the raw List type gives callers no element type
     * check.
     */
    private static final List whiteColors;
    private static final List steelColors;
    private static final List redOrangeColors;
    private static final List blueColors;
    private static final List redColors;
    private static final List orangeColors;
    private static final List yellowColors;
    private static final List greenColors;

    /**
     * Stop lists are ascending positions in the range 0 to 1, each the same length as its color
     * list.
     */
    private static final List whiteStops;
    private static final List steelStops;
    private static final List redOrangeStops;
    private static final List blueStops;
    private static final List redStops;
    private static final List orangeStops;
    private static final List yellowStops;
    private static final List greenStops;

    static {
        // ARGB colors are written as longs and narrowed to int color values
        Long[] whiteColorsLong = new Long[]{4294967295L, 4294967295L, 4294967295L};
        Iterable whiteValues = (Iterable) CollectionsKt.listOf(whiteColorsLong);

        Iterable grouped = whiteValues;

        // collectionSizeOrDefault gives the source size when the source is a Collection and 10
        // otherwise; here the source is a three-element list, so the capacity is 3.
        ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(grouped, 10));

        for (Object element : grouped) {
            long colorLong = ((Number) element).longValue();
            // Worked example: 4294967295L is 0xFFFFFFFF, which narrows to the int -1.
            int colorInt = (int) colorLong;
            // The int is autoboxed to Integer when it is added to the raw list.
            destination.add(colorInt);
        }

        whiteColors = destination;
        whiteStops = CollectionsKt.listOf(new Float[]{0.0F, 0.5F, 1.0F});

        Iterable steelValues = (Iterable) CollectionsKt.listOf(new Long[]{4286792175L, 4282345721L, 4278190080L});
        ArrayList steelList = new ArrayList(CollectionsKt.collectionSizeOrDefault(steelValues, 10));
        for (Object element : steelValues) {
            steelList.add((int) ((Number) element).longValue());
        }
        steelColors = steelList;
        steelStops = CollectionsKt.listOf(new Float[]{0.0F, 0.5F, 1.0F});

        // Four colors pair with the four stops set two lines below.
        Iterable redOrangeValues = (Iterable) CollectionsKt.listOf(new Long[]{4294925389L, 4293609119L, 4286792175L, 4282345721L});
        ArrayList redOrangeList = new ArrayList(CollectionsKt.collectionSizeOrDefault(redOrangeValues, 10));
        for (Object element : redOrangeValues) {
            redOrangeList.add((int) ((Number) element).longValue());
        }
        redOrangeColors = redOrangeList;
        redOrangeStops = CollectionsKt.listOf(new Float[]{0.0F, 0.25F, 0.72F, 1.0F});

        // Two colors pair with two stops, so the gradient runs straight from the first color at 0
        // to the second at 1.
        Iterable blueValues = (Iterable) CollectionsKt.listOf(new Long[]{4286792175L, 4282345721L});
        ArrayList blueList = new ArrayList(CollectionsKt.collectionSizeOrDefault(blueValues, 10));
        for (Object element : blueValues) {
            blueList.add((int) ((Number) element).longValue());
        }
        blueColors = blueList;
        blueStops = CollectionsKt.listOf(new Float[]{0.0F, 1.0F});

        // Three colors with stops 0, 0.4 and 1 put the middle color slightly before the halfway
        // point.
        Iterable redValues = (Iterable) CollectionsKt.listOf(new Long[]{4294925389L, 4293609119L, 4286792175L});
        ArrayList redList = new ArrayList(CollectionsKt.collectionSizeOrDefault(redValues, 10));
        for (Object element : redValues) {
            redList.add((int) ((Number) element).longValue());
        }
        redColors = redList;
        redStops = CollectionsKt.listOf(new Float[]{0.0F, 0.4F, 1.0F});

        Iterable orangeValues = (Iterable) CollectionsKt.listOf(new Long[]{4294919219L, 4293472404L, 4285869037L, 4280307960L});
        ArrayList orangeList = new ArrayList(CollectionsKt.collectionSizeOrDefault(orangeValues, 10));
        for (Object element : orangeValues) {
            orangeList.add((int) ((Number) element).longValue());
        }
        orangeColors = orangeList;
        orangeStops = CollectionsKt.listOf(new Float[]{0.0F, 0.25F, 0.72F, 1.0F});

        Iterable yellowValues = (Iterable) CollectionsKt.listOf(new Long[]{4294919219L, 4293337740L, 4285275628L, 4279387384L});
        ArrayList yellowList = new ArrayList(CollectionsKt.collectionSizeOrDefault(yellowValues, 10));
        for (Object element : yellowValues) {
            yellowList.add((int) ((Number) element).longValue());
        }
        yellowColors = yellowList;
        yellowStops = CollectionsKt.listOf(new Float[]{0.0F, 0.25F, 0.72F, 1.0F});

        // Two colors pair with the two stops 0 and 1.
        Iterable greenValues = (Iterable) CollectionsKt.listOf(new Long[]{4294309882L, 4293652991L});
        ArrayList greenList = new ArrayList(CollectionsKt.collectionSizeOrDefault(greenValues, 10));
        for (Object element : greenValues) {
            greenList.add((int) ((Number) element).longValue());
        }
        greenColors = greenList;
        greenStops = CollectionsKt.listOf(new Float[]{0.0F, 1.0F});
    }

    /**
     * Each call builds a new drawable over the same shared red-orange lists, with angle argument
     * 90 and the four stops 0, 0.25, 0.72 and 1.
     */
    public static final Drawable createGradientDrawable() {
        return new LinearGradientDrawable(90.0F, redOrangeColors, redOrangeStops);
    }
}
