package scannercore;

import br.com.renvavex.plataformamobc.R;

/** The barcode scanner view's layout attributes, in the order ZXingScannerView reads them by index. */
public final class ScannerStyleable {
  public static final int[] attrs = R.styleable.BarcodeScannerView;

  private ScannerStyleable() {}
}
