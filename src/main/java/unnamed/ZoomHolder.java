package unnamed;

/** Gives the scanner's zoom callback the analyzer. */
public class ZoomHolder {
    public final BarcodeAnalyzer analyzer;

    public ZoomHolder(BarcodeAnalyzer analyzer) {
        this.analyzer = analyzer;
    }
}
