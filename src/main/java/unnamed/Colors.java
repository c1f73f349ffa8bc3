package unnamed;

/**
 * Colours of the live and result charts, for the app's light theme (white cards on #FFF4F5F7, text
 * #FF1B1C1F / #FF5A5F68). Series colours are told apart from each other and readable on white.
 */
public final class Colors {
    /** Text: primary and secondary (labels, axis ticks). */
    public static final int textPrimary = 0xFF1B1C1F;
    public static final int textSecondary = 0xFF5A5F68;

    /** Result scatter chart (ChartView): grid lines, axis labels, ring around the selected dot. */
    public static final int gridLine = 0xFFE3E6EB;
    public static final int labelText = textSecondary;
    public static final int highlight = textPrimary;

    /** CPU clock view: a busy core and its clock, a boosted cluster, an idle core and the empty track. */
    public static final int active = 0xFF1E6FD9;
    public static final int boost = 0xFFD9480F;
    public static final int idle = 0xFFDCDFE4;

    /** Temperature chart: grid, one colour per series, labels. CPU peak is CPU made translucent. */
    public static final int GRID = gridLine;
    public static final int CPU = 0xFFC92A2A;
    public static final int GPU = 0xFF7048E8;
    public static final int CASE = 0xFF2B8A3E;
    public static final int BATTERY = 0xFF0B7285;
    public static final int LABEL = textSecondary;

    /** Series chart (SeriesChartView): axis text; grid as above. */
    public static final int TEXT = textSecondary;

    private Colors() {
    }
}
